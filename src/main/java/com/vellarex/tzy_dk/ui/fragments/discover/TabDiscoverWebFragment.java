/*
 * Shows a remote page in a WebView inside a pull-to-refresh frame, with a status view switching
 * between loading, content and error. initView binds the views, configures the WebView, wires the
 * title fade, retry and JavaScript bridge, starts the first load, then sets up pulling. Each load
 * sends the stored session token as a header. After a page finishes, its body is handed back
 * through the bridge so a not-logged-in message can raise an error. Load progress, page errors and
 * the bridge all end in the loading, content or error state, and errors also stop a running pull
 * refresh.
 */
package com.vellarex.tzy_dk.ui.fragments.discover;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.ScrollWebView;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.Map;

public class TabDiscoverWebFragment extends LazyFragment {

    /**
     * The four views below are assigned by ButterKnife in initView and stay null before that call.
     */
    MultipleStatusView discoverMsv;

    ScrollWebView discoverWv;

    TextView titleTv;

    MyPtrFrameLayout mPtr;

    private int orientation;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_discover_webview);
        // Binding must come first, because every following setup step dereferences the bound
        // views.
        ButterKnife.bind(this, mContentView);
        initWebview();
        init();
        initPtr();

        orientation = getActivity().getWindowManager().getDefaultDisplay().getOrientation();
    }

    @SuppressWarnings("deprecation")
    private void initWebview() {
        WebSettings settings = discoverWv.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setUseWideViewPort(true); // 关键点
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false); // 禁止缩放
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        if (Build.VERSION.SDK_INT > 18) {
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }

        settings.supportMultipleWindows();
        // Serves cached resources whenever they are present, even stale ones; init clears the
        // cache once before the first load.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setNeedInitialFocus(true);
        // 设置Javascript是否能打开window
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否自动加载图片(网络)
        settings.setLoadsImagesAutomatically(true);
        // 设置默认的文本字体编码
        settings.setDefaultTextEncodingName("utf-8");
        // The same directory serves as both the database path and the app cache path.
        String appCachePath = getActivity().getCacheDir().getAbsolutePath() + "/webViewCache ";
        settings.setDatabaseEnabled(true);
        settings.setDatabasePath(appCachePath);
        settings.setAppCacheEnabled(true);
        settings.setAppCachePath(appCachePath);

        settings.setDomStorageEnabled(true);
    }

    private void init() {
        // The title starts fully transparent, matching the page-top state; the scroll listener
        // below moves alpha between 0 at the top, 100 while scrolling and 255 at the end.
        titleTv.setTextColor(Color.argb(0, 255, 255, 255));
        titleTv.setBackgroundColor(Color.argb(0, 94, 177, 208));
        discoverMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadDataView();
            }
        });
        discoverMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the cache first makes the reload fetch from the network instead of
                // reusing the cache-first copy.
                discoverWv.clearCache(true);
                discoverWv.reload();
            }
        });
        // The name local_obj must match the object that the script injected in onPageFinished
        // calls.
        discoverWv.addJavascriptInterface(new TabDiscoverWebFragment.WebSessionErrorInterface(), "local_obj");
        discoverWv.clearCache(true);
        discoverWv.setOnScrollChangeListener(new ScrollWebView.OnScrollChangeListener() {

            @Override
            public void onPageTop(int l, int t, int oldl, int oldt) {
                titleTv.setTextColor(Color.argb(0, 255, 255, 255));
                titleTv.setBackgroundColor(Color.argb(0, 94, 177, 208));
            }

            @Override
            public void onPageEnd(int l, int t, int oldl, int oldt) {
                titleTv.setTextColor(Color.argb(255, 255, 255, 255));
                titleTv.setBackgroundColor(Color.argb(255, 94, 177, 208));
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                titleTv.setTextColor(Color.argb(100, 255, 255, 255));
                titleTv.setBackgroundColor(Color.argb(100, 94, 177, 208));
            }
        });
        loadDataView();
    }

    /**
     * 填充WebView内容
     */
    private void loadDataView() {
        // prefsUtil is fetched lazily from the shared instance. The token falls back to an empty
        // string when none is stored, so the sessionToken header is sent on every load.
        Map headers = new ArrayMap();
        if (prefsUtil == null) {
            prefsUtil = ABPrefsUtil.getInstance();
        }
        headers.put("sessionToken", prefsUtil.getString("pre_sessionToken", ""));
        loadSampleUrl("https://app.example/t-gj-tzy-mobile/mobile/check/findPage", headers);
    }

    /**
     * @param uri     uri
     * @param headers 头部
     */
    protected void loadSampleUrl(String uri, final Map headers) {
        // Every call installs fresh chrome and page clients, and the headers are captured for the
        // link handler below.
        discoverWv.loadUrl(uri, headers);
        discoverWv.setWebChromeClient(new ChromeClient());
        discoverWv.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Cancelling stops the load on any certificate error, so such a page is not
                // displayed.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                //如果url是电话号码
                if (url.startsWith("tel:")) {
                    // tel: links open the dialer with the number filled in rather than loading in
                    // the WebView.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }

                // 其他url交给loadOverrideUrl处理
                loadOverrideUrl(view, url, headers);

                // Returning true for every URL keeps links from navigating this WebView in place;
                // each one opens elsewhere.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // 处理session错误
                view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String errorMsg = null;
                // Only these four codes get a message; any other error code leaves errorMsg null
                // and shows no error view.
                switch (errorCode) {
                    case ERROR_FILE_NOT_FOUND:
                    case ERROR_UNKNOWN:
                        errorMsg = "您访问的页面不存在！";
                        break;
                    case ERROR_CONNECT:
                        errorMsg = "连接不到服务器！";
                        break;
                    case ERROR_TIMEOUT:
                        errorMsg = "连接超时，请刷新重试！";
                        break;
                }
                if (errorMsg != null) {// 加载的错误页面不存在/连接不到服务器！/连接超时
                    onError(errorMsg, null);
                }
            }
        });
    }

    /**
     * 配置下拉刷新控件
     */
    private void initPtr() {
        mPtr.disableWhenHorizontalMove(true);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadDataView();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts only when the WebView cannot scroll further up, so pulling inside
                // a scrolled page scrolls the page instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, discoverWv, header);
            }
        });
        mPtr.setResistance(1.7f);//阻力系数
        // The header must be dragged to 1.2 times its height; with pull-to-refresh off, the
        // refresh starts on release rather than on reaching that distance.
        mPtr.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtr.setDurationToClose(200);
        mPtr.setDurationToCloseHeader(1000);
        mPtr.setPullToRefresh(false);
        mPtr.setKeepHeaderWhenRefresh(true);
    }

    /**
     * 用WebWithHeadActivity打开url
     *
     * @param view 当前WebView
     * @param url  资源URL
     */
    protected void loadOverrideUrl(WebView view, String url, Map headers) {
        // Opens the URL in WebWithHeadActivity, passing null as its third argument.
        WebWithHeadActivity.start(context, url, null);
    }

    @Override
    public void showLoadingDialog() {
        // Uses the status view's loading state in place of a dialog; ChromeClient calls this on
        // every progress update below 100.
        discoverMsv.showLoading();
    }

    @Override
    public void cancelLoadingDialog() {
        discoverMsv.showContent();
    }


    @Override
    public void onError(String errorMsg, String errorCode) {
        // Also ends a running pull refresh so the header closes when a load fails; page errors and
        // the session bridge both land here.
        super.onError(errorMsg, errorCode);
        discoverMsv.showError(errorMsg);
        mPtr.refreshComplete();
    }

    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Progress 100 means the load completed; any lower value keeps the loading view up.
            // Example: updates 10, 70, 100 show loading twice, then the content.
            if (newProgress == 100) {//加载完成
                cancelLoadingDialog();
                mPtr.refreshComplete();
            } else {//加载中
                showLoadingDialog();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    public class WebSessionErrorInterface {
        @JavascriptInterface
        public void showSource(String html) {
            // Splitting on the exact JSON fragment yields more than one piece only if the fragment
            // occurs. A body containing it once splits into two parts and triggers onError with
            // code "5"; a body without it stays one part.
            String[] retStr = html.split("\"message\":\"用户未登录或在其他地方登录\"");
            if (retStr.length > 1) {
                onError("用户未登录或在其他地方登录", "5");
            }
        }
    }
}
