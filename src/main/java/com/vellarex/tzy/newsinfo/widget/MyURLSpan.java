/*
 * Clickable span that opens its stored URL through NewsInfoActivity.start instead of the default
 * link handling, drawn in the paint's link color without an underline.
 */
package com.vellarex.tzy.newsinfo.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.vellarex.tzy.newsinfo.ui.NewsInfoActivity;

/**
 * 描述：自定义GX_URLSpan，修改了默认的点击事件
 */

public class MyURLSpan extends ClickableSpan {

    private String mUrl;

    /**
     * Package-private constructor; TextViewUtil.setLink creates one of these for each URLSpan it
     * replaces.
     */
    MyURLSpan(String url) {
        mUrl = url;
    }

    @Override
    public void onClick(View widget) {
        NewsInfoActivity.start(widget.getContext(), mUrl, true);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);   //去除超链接的下划线
    }
}
