/*
 * Shows a fixed page in an X5 web view and lets that page's scripts open a share panel. onCreate
 * binds the views, registers a bridge object under "androidtzy", starts the load, stops the
 * refresh spinner, shows the content state and then sets up the web settings. The page calls the
 * bridge's share method, which forwards to share. share opens a panel with two WeChat targets, and
 * umShareListener reports each outcome as a toast.
 */
package com.vellarex.tzy_dk.ui.setting.aboutus;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.JavascriptInterface;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.utils.Log;
import com.wangjie.androidbucket.log.Logger;

public class TestVideoActivity extends BaseWebViewActivity {
    @BindView(R.id.webView)
    X5WebView mWebView;
    @BindView(R.id.content_view)
    SwipeRefreshLayout contentView;
    @BindView(R.id.webview_multsv)
    MultipleStatusView webviewMultsv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);

        // Registered before loadUrl so the bridge exists for this page load; scripts reach it as
        // window.androidtzy.
        mWebView.addJavascriptInterface(new refreshInterface(this), "androidtzy");

        mWebView.loadUrl("https://web.portal.example/league.html");
        // The spinner is switched off and the content state shown at once, without waiting for the
        // page to finish loading.
        contentView.setRefreshing(false);
        webviewMultsv.showContent();

        // getWebView returns mWebView, so these settings apply to the same view that is already
        // loading the page.
        WebSettings webSetting = getWebView().getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);

        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        webSetting.setSupportZoom(false);
        webSetting.setBuiltInZoomControls(false);
        webSetting.setDisplayZoomControls(false);
        // SINGLE_COLUMN layout is applied only on API levels above 18; older devices keep the
        // default layout.
        if (Build.VERSION.SDK_INT > 18) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSetting.supportMultipleWindows();
        webSetting.setCacheMode(1);
        webSetting.setAllowFileAccess(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }


    /**
     * Turns share results into toasts for success, failure and cancel. On failure the throwable's
     * message is also logged when one is given. onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            showToastMessage("分享成功啦");

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToastMessage("分享失败啦");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToastMessage("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {
        }
    };
    private void share(String title,String content,String url,String imgUrl){
        // Only WEIXIN_CIRCLE is checked; if it is not installed the user sees a toast and no panel
        // opens.
        if (UMShareAPI.get(this).isInstall(this, SHARE_MEDIA.WEIXIN_CIRCLE)) {
            ShareAction action = new ShareAction(this);
            action.setCallback(umShareListener);
            // Title, description and thumbnail all hang on this one web link, which both targets
            // share.
            UMWeb web = new UMWeb(url);
            web.setTitle(title);
            web.setThumb(new UMImage(context, imgUrl));
            web.setDescription(content);
            action.withMedia(web);

            // Limits the panel to the WEIXIN and WEIXIN_CIRCLE targets.
            action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE);

            action.open();


        } else {
            showToastMessage("未安装微信");
        }

    }

    private class refreshInterface {
        private Activity mContext;

        public refreshInterface(Activity context) {
            mContext = context;
        }

        /**
         * 分享
         */
        @JavascriptInterface
        public void shareTitleshareContentshareURLshareImg(String title,String content,String url,String imgUrl) {

            Logger.i("msg","msg = "+title+" "+content+" "+url);
            // The page's four strings go to share unchanged, in the order title, content, url,
            // imgUrl.
            share(title,content,url,imgUrl);

        }
    }
}
