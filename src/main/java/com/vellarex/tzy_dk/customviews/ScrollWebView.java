/*
 * WebView that classifies each scroll change as reaching the bottom, reaching the top, or ordinary
 * scrolling, and reports it through OnScrollChangeListener. onScrollChanged calls the listener
 * without a null check, so setOnScrollChangeListener must be called before any scrolling happens.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class ScrollWebView extends WebView {

    public OnScrollChangeListener listener;

    public ScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context) {
        super(context);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // The bottom is detected when the content height scaled to screen pixels is within one
        // pixel of the visible bottom edge (view height plus scrollY). For example, content of
        // 1000 at scale 2.0 is 2000, so a 600-high view at scrollY 1400 counts as the end. Because
        // the bottom is tested before the top, content that exactly fills the view reports
        // onPageEnd at scroll 0.
        if (Math.abs(getContentHeight() * getScale() - (getHeight() + getScrollY())) < 1) {
            //到达底部
            listener.onPageEnd(l, t, oldl, oldt);
        } else if (getScrollY() == 0) {
            //到达顶部处
            listener.onPageTop(l, t, oldl, oldt);
        } else {
            // Any position between top and bottom passes the new and old scroll coordinates
            // through unchanged.
            listener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setOnScrollChangeListener(OnScrollChangeListener listener) {
        this.listener = listener;
    }

    public interface OnScrollChangeListener {
        public void onPageEnd(int l, int t, int oldl, int oldt);

        public void onPageTop(int l, int t, int oldl, int oldt);

        public void onScrollChanged(int l, int t, int oldl, int oldt);
    }

}
