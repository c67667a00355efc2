/*
 * A WebView on the Tencent X5 SDK; both constructors apply the same settings. JavaScript, DOM
 * storage and database storage are on, and pinch zoom works without on-screen buttons. Pages are
 * fitted to the screen width, the default text encoding is UTF-8, and links stay inside this view.
 */
package com.vellarex.framework.customviews.webview;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * X5内核WebView：默认开启JavaScript、DOM存储，页面内链接在本WebView中打开
 */
public class X5WebView extends WebView {

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setAllowFileAccess(true);
        webSetting.setSupportZoom(true);
        webSetting.setBuiltInZoomControls(true);
        webSetting.setDisplayZoomControls(false);
        // A wide viewport plus overview mode lays pages out at their viewport width, then zooms
        // out so the whole width fits the screen.
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setDefaultTextEncodingName("utf-8");
        // 设置了WebViewClient后，页面内的链接在本WebView中打开而不是交给系统浏览器
        setWebViewClient(new WebViewClient());
    }
}
