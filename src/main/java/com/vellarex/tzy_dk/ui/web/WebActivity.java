/*
 * Loads one web address in an X5WebView inside a status view. newIntent packs the address and
 * title as extras, and onCreate finds the views and calls init, which sets the title, configures
 * the page, wires the retry button and loads. Subclasses change what is shown by overriding
 * getUrl, getPageTitle and getHeaders, which loadPage reads afresh on each call. Loading and error
 * states from the base class appear in the status view instead of a dialog.
 */
package com.vellarex.tzy_dk.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.R;

import java.util.Map;

/**
 * 网页：在应用内打开一个网页地址（不带登录信息），页面内的链接在本页打开
 */
public class WebActivity extends BaseWebViewActivity {
    protected static final String KEY_URL = "url";
    protected static final String KEY_TITLE = "title";

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected MultipleStatusView mMultipleStatusView;
    protected X5WebView mWebView;

    /**
     * @param url   网页地址
     * @param title 标题，为空时不显示标题
     */
    public static Intent newIntent(Context context, String url, String title) {
        return newIntent(context, WebActivity.class, url, title);
    }

    /**
     * Subclasses pass their own class so the same two extras start them. The keys are shared with
     * getUrl and getPageTitle.
     */
    protected static Intent newIntent(Context context, Class<? extends WebActivity> cls, String url, String title) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(KEY_URL, url);
        intent.putExtra(KEY_TITLE, title);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.content_view);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.webview_multsv);
        mWebView = (X5WebView) findViewById(R.id.webView);
        init();
    }

    protected void init() {
        showBackView();
        String title = getPageTitle();
        // A null title becomes empty text on the bar.
        setTitleBar(title != null ? title : "");
        initWebViewSetting();
        // WebView在下拉控件的状态布局里，下拉控件无法判断页面是否在顶部，关闭下拉刷新
        mSwipeRefreshLayout.setEnabled(false);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
        // With a null or empty address the error state is shown and no page is requested.
        if (TextUtils.isEmpty(getUrl())) {
            mMultipleStatusView.showError("网页地址为空");
        } else {
            loadPage();
        }
    }

    /**
     * 网页地址
     */
    protected String getUrl() {
        return getIntent().getStringExtra(KEY_URL);
    }

    /**
     * 标题
     */
    protected String getPageTitle() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * 加载页面时带的请求头，null为不带
     */
    protected Map<String, String> getHeaders() {
        return null;
    }

    protected void loadPage() {
        // Called at start and on each retry, so the headers go with every request made here.
        loadSampleUrl(getUrl(), getHeaders());
    }

    @Override
    protected X5WebView getWebView() {
        return mWebView;
    }

    @Override
    public void showLoadingDialog() {
        // The status view shows its loading state in place of a dialog, and cancelLoadingDialog
        // returns it to the page.
        mMultipleStatusView.showLoading();
    }

    @Override
    public void cancelLoadingDialog() {
        mMultipleStatusView.showContent();
    }

    @Override
    public void onError(String message, String code) {
        // The base class handles the error first, then the message is shown in the status view
        // next to its retry button.
        super.onError(message, code);
        mMultipleStatusView.showError(message);
    }
}
