/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.sdk), not served here: a small working replacement written from this project's callers; it hands on to android.webkit.WebView. */
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

/**
 * Page callbacks of {@link WebView}; called from the platform's WebViewClient. Returning false
 * from shouldOverrideUrlLoading loads the URL in the view, as with android.webkit.
 */
public class WebViewClient {

    public static final int ERROR_UNKNOWN = android.webkit.WebViewClient.ERROR_UNKNOWN;
    public static final int ERROR_CONNECT = android.webkit.WebViewClient.ERROR_CONNECT;
    public static final int ERROR_TIMEOUT = android.webkit.WebViewClient.ERROR_TIMEOUT;
    public static final int ERROR_FILE_NOT_FOUND = android.webkit.WebViewClient.ERROR_FILE_NOT_FOUND;

    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }
}
