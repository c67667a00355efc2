/* Stand-in for the Tencent X5 WebView SDK (com.tencent.smtt.sdk), not served here: a small working replacement written from this project's callers; it hands on to android.webkit.WebView. */
package com.tencent.smtt.sdk;

/** Progress and title callbacks of {@link WebView}; called from the platform's WebChromeClient. */
public class WebChromeClient {

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }
}
