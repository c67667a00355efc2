/*
 * Shows the completion status for one number as a server-rendered page in an X5 web view, and
 * sends the stored session token as a request header. onCreate binds the views with ButterKnife
 * before init reads the number id and token, so loadDataView runs only after both are set. Loading
 * and error states are shown through the MultipleStatusView. Links tapped inside the page open in
 * separate web activities instead of replacing this page.
 */
package com.vellarex.tzy_dk.ui.command.checklist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.web.WebActivity;
import com.vellarex.tzy_dk.ui.web.WebSessionErrorInterface;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.tencent.smtt.sdk.WebView;

import java.util.Map;

/**
 * 完成情况
 */

public class CheckListActivity extends BaseWebViewActivity {

    private static final String KEY_NUMBER_ID = "number_id";

    @BindView(R.id.content_view)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.webView)
    X5WebView mWebView;

    @BindView(R.id.webview_multsv)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.include_title_bar_right_ibtn)
    ImageButton mTitleBarRightIbtn;

    private String mNumberId;
    private String mSessionToken;

    /**
     * The number id travels as a String extra under KEY_NUMBER_ID. If it is missing,
     * getStringExtra returns null and the URL ends in the text "null", because Java string
     * concatenation writes null that way.
     */
    public static void start(Context context, String number_id) {
        Intent starter = new Intent(context, CheckListActivity.class);
        starter.putExtra(KEY_NUMBER_ID, number_id);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        initWebViewSetting();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary,
                R.color.color_accent_green,
                R.color.font_text_primary);
        mNumberId = getIntent().getStringExtra(KEY_NUMBER_ID);
        setTitleBar("完成情况");

        // The token defaults to an empty string when none is stored, so the sessionToken header is
        // still sent, just empty.
        mSessionToken = prefsUtil.getString("pre_sessionToken", "");

        loadDataView();

        // The cache is cleared after the first load has been started, so later reloads do not
        // reuse cached copies of the page.
        mWebView.clearCache(true);
        // Pull-to-refresh is turned off, so the refresh layout is touched only by
        // setRefreshing(false) in cancelLoadingDialog.
        mSwipeRefreshLayout.setEnabled(false);


        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDataView();
            }
        });

        // On retry, the cache is cleared and the web view reloads its current URL with no fresh
        // header map.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mWebView.clearCache(true);
                mWebView.reload();
            }
        });

    }

    private void loadDataView() {
        String commandListUrl = "https://www.service-portal.example/t-gj-tzy-mobile/mobile/check/commandListPage?numberId=" + mNumberId;
        Map<String, String> mHeaderMap = new ArrayMap<>();
        mHeaderMap.put("sessionToken", mSessionToken);
        // The page can reach this object as local_obj. It is added again each time loadDataView
        // runs, before the URL is loaded, so it is there when the page's scripts start.
        mWebView.addJavascriptInterface(new WebSessionErrorInterface(this), "local_obj");
        loadSampleUrl(commandListUrl, mHeaderMap);
    }


    @Override
    public void showLoadingDialog() {
        mMultipleStatusView.showLoading();
    }

    /**
     * Ending the load both shows the content and stops any refresh spinner.
     */
    @Override
    public void cancelLoadingDialog() {
        mMultipleStatusView.showContent();
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected X5WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        mMultipleStatusView.showError(msg);
    }

    @Override
    protected void loadOverrideUrl(WebView webView, String url, Map<String, String> headersMap) {
        // URLs containing the same backend path segment as this page open in WebWithHeadActivity.
        // Every other URL opens in WebActivity. Both receive null as their third argument.
        if (url.contains("t-gj-tzy-mobile")) {
            WebWithHeadActivity.start(context, url, null);
        } else {
            startActivity(WebActivity.newIntent(context, url, null));
        }
    }

    @Override
    public void onBackPressed() {
        // Back finishes the activity directly instead of stepping back through the web view's
        // history.
        finish();
    }
}
