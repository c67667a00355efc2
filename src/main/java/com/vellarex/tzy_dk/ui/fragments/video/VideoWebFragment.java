/*
 * Loads a video page into an X5WebView once the fragment first becomes visible. It asks
 * VideoWebPresenter for the address and shows loading, content or error states on a
 * MultipleStatusView. Views are bound in initView, while the presenter, retry handler and web
 * settings are set up in onActivityCreated. getUrl needs the presenter, so it must run after init.
 * The presenter answers through onGetUrl or onError, and the retry button repeats the request. A
 * share routine opens the Umeng share panel for a titled web link.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.VideoWebPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoWebViewer;
import com.tencent.smtt.sdk.WebChromeClient;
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

/**
 * Description : 360视频播放页
 */

public class VideoWebFragment extends LazyFragment implements VideoWebViewer {

    MultipleStatusView webMsv;
    X5WebView mWebView;
    Unbinder unbinder;

    private VideoWebPresenter presenter;
    /**
     * Set to false on the first visible callback so the address is fetched automatically only
     * once; any later fetch comes from the retry button.
     */
    private boolean isFirst = true;

    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.fragment_360_video);
        unbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        if(isVisibleToUser&&isFirst){
            isFirst=false;
            // The request goes out before the loading state is shown. If onGetUrl replies at once,
            // this call turns the view back to loading until progress reaches 100.
            getUrl();
            webMsv.showLoading();
        }
    }

    private void init() {
        presenter = new VideoWebPresenter();
        presenter.setViewer(this);

        webMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getUrl();
            }
        });

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        // 支持缩放，默认为true；是下面那个的前提
        webSetting.setSupportZoom(false);
        // 设置内置的缩放控件
        webSetting.setBuiltInZoomControls(false);
        // 隐藏原生缩放控件
        webSetting.setDisplayZoomControls(false);
        // The single-column layout is applied only from API level 19 upward.
        if (Build.VERSION.SDK_INT > 18) {
            webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSetting.supportMultipleWindows();
        // Cached copies are used whenever they exist, even if expired, and the network is used
        // only otherwise.
        webSetting.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSetting.setAllowFileAccess(true);
        webSetting.setNeedInitialFocus(true);
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        webSetting.setLoadsImagesAutomatically(true);
        webSetting.setDefaultTextEncodingName("utf-8");

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                super.onProgressChanged(webView, newProgress);
                // At 100 percent the page counts as loaded and the content is shown. Below that,
                // the loading view comes back only while isVisibleToUser() is true, so a hidden
                // fragment's progress never switches it to loading.
                if(newProgress==100){
                    webMsv.showContent();
                }else if(isVisibleToUser()){
                    webMsv.showLoading();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding clears webMsv and mWebView, so they must not be used after this point.
        unbinder.unbind();
    }

    @Override
    public void getUrl() {
        presenter.getUrl();
    }

    @Override
    public void onGetUrl(String url) {
        // Content is shown before loading starts. onProgressChanged then switches to loading while
        // the page is below 100 percent and the fragment is visible.
        webMsv.showContent();
        mWebView.loadUrl(url);
    }

    private class shareInterface {
        @JavascriptInterface
        public void shareTitleshareContentshareURLshareImg(String title, String content, String url, String imgUrl) {
            Logger.i("msg", "msg = "+title+" "+content+" "+url);
            share(title, content, url, imgUrl);
        }
    }

    /**
     * Reports the share outcome as toasts for success, failure and cancel, and logs the error
     * message on failure when there is one. The start callback does nothing.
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
        public void onStart(SHARE_MEDIA share_media) {
        }
    };

    private void share(String title,String content, String url,String imgUrl) {
        // If the WEIXIN_CIRCLE target is not installed, only a toast appears and nothing is
        // shared.
        if(UMShareAPI.get(getContext()).isInstall(getActivity(), SHARE_MEDIA.WEIXIN_CIRCLE)){

            ShareAction shareAction = new ShareAction(getActivity());
            shareAction.setCallback(umShareListener);
            // The link becomes a web card with a title, a thumbnail from imgUrl and a description,
            // offered on the WEIXIN and WEIXIN_CIRCLE targets.
            UMWeb web = new UMWeb(url);
            web.setTitle(title);//标题
            UMImage img=new UMImage(context,imgUrl);
            web.setThumb(img);  //缩略图
            web.setDescription(content);//描述

            shareAction.withMedia(web);
            shareAction.setDisplayList(SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE);
            shareAction.open();

        }else{
            showToastMessage("未安装微信");
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        super.onError(errorCode, errorMessage);
        // After the superclass handles the error, the error state is shown, and its retry button
        // calls getUrl again.
        webMsv.showError();
    }
}
