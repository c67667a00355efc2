package com.vellarex.framework.base;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.vellarex.framework.ui.img.ImgPreviewActivity;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 带WebView的Activity基类：统一的WebView设置、带请求头加载页面、页面内链接跳转、
 * 加载状态回调（showLoadingDialog/cancelLoadingDialog/onError）、点击图片预览和页面点赞回调
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    /**
     * 图片点击的js接口名
     */
    private static final String IMAGE_INTERFACE_NAME = "imagelistner";
    /**
     * 页面点赞链接，如 onlike://12
     */
    private static final String SCHEME_LIKE = "onlike://";
    /**
     * Captures the last run of digits and allows trailing non-digits after it. For "12" it takes
     * 12, for "12/" the slash is skipped and it is still 12, and for "3b45" it is 45.
     */
    private static final Pattern LIKE_ID_PATTERN = Pattern.compile("(\\d+)\\D*$");

    /**
     * Set by setWebViewListener. While it is null, like links are still consumed but nobody is
     * notified.
     */
    private WebViewListener webViewListener;
    /**
     * 加载页面时带的请求头，页面内跳转时继续带上
     */
    private Map<String, String> mHeaders;
    /**
     * Becomes true once addImageJavascriptInterface has registered the bridge. onPageFinished
     * injects the image click script only when it is true, because that script calls the bridge by
     * name.
     */
    private boolean imageInterfaceAdded;
    /**
     * Shared by both clients: it is reset when a page starts and set by onReceivedError. It is
     * checked before cancelling the loading dialog, so a later 100% progress or finish event for a
     * failed page does not cancel it a second time.
     */
    private boolean loadError;

    /**
     * 页面中的操作回调
     */
    public interface WebViewListener {
        /**
         * 页面中点赞
         *
         * @param id 被点赞的评论id
         */
        void onLike(int id);
    }

    /**
     * Must return the WebView this class configures. initWebViewSetting and
     * addImageJavascriptInterface use it without a null check, while onBackPressed and onDestroy
     * accept null.
     */
    protected abstract WebView getWebView();

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    /**
     * WebView通用设置
     */
    protected void initWebViewSetting() {
        WebView webView = getWebView();
        WebSettings webSettings = webView.getSettings();
        // JavaScript must be on for the image and local_obj scripts that onPageFinished injects.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // A wide viewport with overview mode lays the page out at its declared width and then
        // zooms it to fit the screen.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 支持缩放，隐藏原生缩放控件
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0 以上默认不支持Mixed Content
            webSettings.setMixedContentMode(0);
        }
        // Progress 100 is a second completion signal alongside onPageFinished, and both check
        // loadError before cancelling the dialog.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                if (newProgress == 100) {//加载完成
                    if (!loadError) {
                        cancelLoadingDialog();
                    }
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Empty URLs are swallowed: returning true stops the WebView from loading them.
                if (TextUtils.isEmpty(url)) {
                    return true;
                }
                // 页面中的点赞
                if (url.startsWith(SCHEME_LIKE)) {
                    Matcher matcher = LIKE_ID_PATTERN.matcher(url.substring(SCHEME_LIKE.length()));
                    if (matcher.find() && webViewListener != null) {
                        webViewListener.onLike(Integer.parseInt(matcher.group(1)));
                    }
                    return true;
                }
                // http(s)链接交给loadOverrideUrl处理
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // The link is loaded here and true is returned, so the headers given to
                    // loadSampleUrl are sent again on in-page navigation. Subclasses can override
                    // loadOverrideUrl to handle such links differently.
                    loadOverrideUrl(view, url, mHeaders);
                    return true;
                }
                // 电话号码等其他协议交给系统处理
                try {
                    // tel: links open the dialer with the number filled in instead of placing a
                    // call, and other schemes use ACTION_VIEW. If no app handles the intent, a
                    // toast is shown and the link still counts as consumed.
                    Intent intent = new Intent(url.startsWith("tel:") ? Intent.ACTION_DIAL : Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    showToastMessage("无法打开该链接");
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Cleared on every start, so an error on an earlier page does not stop the dialog
                // from being cancelled on this one.
                loadError = false;
                showLoadingDialog();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!loadError) {
                    cancelLoadingDialog();
                }
                // The script sets onclick on every img element present when the page finishes, and
                // each handler calls openImage with that image's src. Images the page adds later
                // get no handler.
                if (imageInterfaceAdded) {
                    // 给页面中的图片加上点击事件，点击时打开图片预览
                    view.loadUrl("javascript:(function(){var objs=document.getElementsByTagName(\"img\");"
                            + "for(var i=0;i<objs.length;i++){objs[i].onclick=function(){window."
                            + IMAGE_INTERFACE_NAME + ".openImage(this.src);};}})()");
                }
                // 处理session错误：页面注册了local_obj时交给它检查页面内容
                view.loadUrl("javascript:if(window.local_obj){window.local_obj.showSource(document.body.innerHTML);}");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String errorMsg;
                // Maps a few known error codes to fixed messages. Any other code uses the
                // WebView's description, or a generic message when that description is empty.
                switch (errorCode) {
                    case ERROR_CONNECT:
                        errorMsg = "连接不到服务器！";
                        break;
                    case ERROR_TIMEOUT:
                        errorMsg = "连接超时，请刷新重试！";
                        break;
                    case ERROR_FILE_NOT_FOUND:
                    case ERROR_UNKNOWN:
                        errorMsg = "您访问的页面不存在！";
                        break;
                    default:
                        errorMsg = TextUtils.isEmpty(description) ? "页面加载失败！" : description;
                        break;
                }
                // Set before the dialog is cancelled, so later progress and finish callbacks for
                // the failed page leave the dialog alone. onError receives the message and a null
                // second argument.
                loadError = true;
                cancelLoadingDialog();
                onError(errorMsg, null);
            }
        });
    }

    /**
     * 给页面加上点击图片预览的js接口，页面加载完成后为图片绑定点击事件
     */
    protected void addImageJavascriptInterface() {
        // Call this before loading the page, because onPageFinished reads the flag. The injected
        // script reaches the bridge under IMAGE_INTERFACE_NAME.
        getWebView().addJavascriptInterface(new ImageJavascriptInterface(), IMAGE_INTERFACE_NAME);
        imageInterfaceAdded = true;
    }

    /**
     * 带请求头加载页面
     *
     * @param url     页面地址
     * @param headers 请求头，页面内跳转时同样带上
     */
    protected void loadSampleUrl(String url, Map<String, String> headers) {
        // The headers are stored even when null, so a later load without headers also stops
        // shouldOverrideUrlLoading from forwarding the old ones.
        mHeaders = headers;
        if (headers == null) {
            getWebView().loadUrl(url);
        } else {
            getWebView().loadUrl(url, headers);
        }
    }

    /**
     * 页面内点击的http(s)链接，默认在当前WebView中带着请求头打开
     *
     * @param webView 当前WebView
     * @param url     链接地址
     * @param headers 加载页面时的请求头
     */
    protected void loadOverrideUrl(WebView webView, String url, Map<String, String> headers) {
        // A null map falls back to the plain loadUrl overload.
        if (headers == null) {
            webView.loadUrl(url);
        } else {
            webView.loadUrl(url, headers);
        }
    }

    @Override
    public void onBackPressed() {
        // 页面有历史记录时先在页面内返回
        WebView webView = getWebView();
        // Back steps through the page history first, and the activity handles back only when there
        // is no history left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        WebView webView = getWebView();
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * 页面js调用，运行在非UI线程
     */
    public class ImageJavascriptInterface {
        @JavascriptInterface
        public void openImage(final String url) {
            // JavaScript calls arrive off the UI thread, so opening the preview is posted to the
            // UI thread. By the time it runs the activity may be finishing, so that is checked
            // inside the Runnable, along with an empty src.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing() && !TextUtils.isEmpty(url)) {
                        ImgPreviewActivity.start(BaseWebViewActivity.this, url);
                    }
                }
            });
        }
    }
}
