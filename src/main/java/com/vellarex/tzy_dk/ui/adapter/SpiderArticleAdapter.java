/*
 * Shows each SpiderArticle as its content text plus a tappable site link. WebsitesUtils builds the
 * link from the site URL and the site name prefixed with @, and the row uses the
 * item_stub_task_receive_lv layout.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.utils.WebsitesUtils;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class SpiderArticleAdapter extends SimpleBaseAdapter<SpiderArticle> {

    public SpiderArticleAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_stub_task_receive_lv;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        TextView urlTv = ABViewUtil.obtainView(convertView, R.id.item_stub_spider_site_tv);
        TextView contentTv = ABViewUtil.obtainView(convertView, R.id.item_stub_spider_content_tv);
        // LinkMovementMethod lets the clickable spans in the link text respond to taps; without it
        // the spans render but do nothing.
        urlTv.setMovementMethod(LinkMovementMethod.getInstance());
        SpiderArticle spiderArticle = getItem(position);
        contentTv.setText(spiderArticle.content);

        // For example, a siteName of "News" makes the link label read "@News".
        SpannableString spannableString = WebsitesUtils.getUrlSpannableStr(spiderArticle.siteUrl,
                "@"+spiderArticle.siteName);
        urlTv.setText(spannableString);
    }
}
