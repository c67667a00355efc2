/*
 * Shows a web page of this service with the login attached. Every request carries the User-Agent
 * and the stored sessionToken. The local_obj interface reports session errors, and an optional
 * title bar colour is set before the base init. Links that leave the current host or lack the
 * service path are opened in a plain WebActivity instead of this page.
 */
package com.vellarex.tzy_dk.ui.web;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.ColorRes;
import android.support.v4.util.ArrayMap;

import com.tencent.smtt.sdk.WebView;
import com.vellarex.tzy_dk.R;

import java.util.Map;

/**
 * 带登录信息的网页：请求头带上User-Agent和sessionToken，页面报session错误时注销重新登录；
 * 本服务的链接在本页打开，其他网站的链接用WebActivity打开（不把sessionToken带给其他网站）
 */
public class WebWithHeadActivity extends WebActivity {
    private static final String KEY_TITLE_BAR_COLOR = "title_bar_color";
    /**
     * 本服务的网页地址都含有该路径
     */
    private static final String SERVICE_PATH = "t-gj-tzy-mobile";

    /**
     * @param url   网页地址
     * @param title 标题，为空时不显示标题
     */
    public static void start(Context context, String url, String title) {
        context.startActivity(newIntent(context, WebWithHeadActivity.class, url, title));
    }

    /**
     * @param titleBarColor 标题栏背景色
     */
    public static void start(Context context, String url, String title, @ColorRes int titleBarColor) {
        context.startActivity(newIntent(context, WebWithHeadActivity.class, url, title)
                .putExtra(KEY_TITLE_BAR_COLOR, titleBarColor));
    }

    @Override
    protected void init() {
        // 0 means no colour was passed, because only the four-argument start puts this extra.
        int titleBarColor = getIntent().getIntExtra(KEY_TITLE_BAR_COLOR, 0);
        if (titleBarColor != 0) {
            findViewById(R.id.include_title_bar_layout).setBackgroundResource(titleBarColor);
        }
        super.init();
    }

    @Override
    protected Map<String, String> getHeaders() {
        // The token is read from preferences on every call, so a re-login is picked up by the next
        // request. With no stored token the header is sent empty.
        Map<String, String> headers = new ArrayMap<>();
        headers.put("User-Agent", "Android");
        headers.put("sessionToken", prefsUtil.getString("pre_sessionToken", ""));
        return headers;
    }

    @Override
    protected void loadPage() {
        // 页面加载完成后BaseWebViewActivity调用local_obj.showSource检查session错误
        mWebView.addJavascriptInterface(new WebSessionErrorInterface(this), "local_obj");
        super.loadPage();
    }

    @Override
    protected void loadOverrideUrl(WebView webView, String url, Map<String, String> headers) {
        // The headers passed in are ignored. A link that stays in the service is reloaded here
        // with freshly built headers.
        if (isServiceUrl(url, webView.getUrl())) {
            super.loadOverrideUrl(webView, url, getHeaders());
        } else {
            startActivity(WebActivity.newIntent(context, url, null));
        }
    }

    private static boolean isServiceUrl(String url, String currentUrl) {
        if (url == null || currentUrl == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String path = uri.getPath();
        return host != null && host.equalsIgnoreCase(Uri.parse(currentUrl).getHost())
                && path != null && path.contains(SERVICE_PATH);
    }
}
