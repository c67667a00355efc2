/*
 * Shows one video with its details and a web comment list beneath it. When a finished download
 * matches the video id, that local file is played; otherwise the player waits for the video info
 * that the presenter returns. The activity is the presenter's viewer: each request method forwards
 * to the presenter, and the matching on* callback updates views, shows a toast or calls a
 * JavaScript function in the comment page. The bean field stays null until onGetInfo stores a
 * result, so click handlers that read it check for null first. A day/night toggle recolours the
 * native views and asks the web page to switch theme too.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.framework.generate.greendao.pojo.DBVideo;
import com.vellarex.framework.utils.CommonUtil;
import com.vellarex.tzy.newsinfo.widget.CommentDialog;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.VideoInfoPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoInfoViewer;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;
import java.util.Map;

/**
 * Every VideoInfoViewer request method here only forwards its arguments to the presenter; the
 * results come back through the matching on* callback on this activity.
 */
public class VideoPlayActivity extends BaseActivity implements VideoInfoViewer {

    /**
     * Intent extra key written by startActivity and read back in init, where a missing extra gives
     * id 0.
     */
    private static String VIDEO_ID = "video_id";

    @BindView(R.id.activity_video_play_mobile_wb)
    WebView mWebView;
    @BindView(R.id.activity_video_paly_tv_msv)
    MultipleStatusView msv;
    @BindView(R.id.include_title_bar_layout_rl)
    RelativeLayout includeTitleBarLayout;
    @BindView(R.id.include_title_bar_left_ibtn)
    ImageButton leftIbtn;
    @BindView(R.id.include_title_bar_right_ibtn)
    ImageButton rightIbtn;
    @BindView(R.id.activity_video_paly_video_player)
    JCVideoPlayerStandard videoplayer;
    @BindView(R.id.activity_video_paly_root)
    LinearLayout rootLayout;
    @BindView(R.id.activity_video_play_name_iv)
    CircleImageView columnIv;
    @BindView(R.id.activity_video_play_name_tv)
    TextView columnNameTv;
    @BindView(R.id.activity_video_play_date_tv)
    TextView dateTv;
    @BindView(R.id.activity_video_play_agree_tv)
    TextView agreeTv;
    @BindView(R.id.activity_video_play_comment_tv)
    TextView commentTv;
    @BindView(R.id.activity_video_play_download_tv)
    TextView downloadTv;
    @BindView(R.id.activity_video_play_style_tv)
    TextView styleTv;
    @BindView(R.id.activity_video_play_summary_tv)
    TextView summaryTv;
    @BindView(R.id.activity_video_play_title_tv)
    TextView reportTv;
    @BindView(R.id.activity_video_play_title_tv2)
    TextView titleTv;

    private Unbinder unbinder;
    /**
     * Video id from the intent; 0 means no id was passed, and then no local download is matched.
     */
    private int id;
    /**
     * Null until onGetInfo receives a non-null result; share, the column click and onLike depend
     * on it.
     */
    private VideoBean bean;
    /**
     * False means day theme; changeStyle flips it and init uses it for the first window tint.
     */
    private boolean isNight = false;
    /**
     * Path of a finished local download, set only in init; while it is null, onGetInfo sets up the
     * player with the server's video path.
     */
    private String url;

    private VideoInfoPresenter presenter;
    /**
     * Puts the id under VIDEO_ID so that init can read it back with getIntExtra.
     */
    public static void startActivity(Context context, int id) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        intent.putExtra(VIDEO_ID,id);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        setContentView(R.layout.activity_video_paly);
        // Views must be bound before init, which configures the player and title bar; the unbinder
        // is released in onDestroy.
        unbinder = ButterKnife.bind(this);

        init();
        initWebView();
    }

    private void init() {
        showBackView();

        presenter = new VideoInfoPresenter();
        presenter.setViewer(this);

        id = getIntent().getIntExtra(VIDEO_ID,0);

        videoplayer.thumbImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        videoplayer.backButton.setVisibility(View.GONE);
        videoplayer.tinyBackImageView.setVisibility(View.GONE);
        includeTitleBarLayout.setBackgroundColor(Color.WHITE);
        leftIbtn.setImageResource(R.drawable.top_icon_back);

        setTitleBar("");
        rightIbtn.setVisibility(View.VISIBLE);
        // The right title button becomes the share button, handled by onViewClicked.
        rightIbtn.setImageResource(R.drawable.video_icon_share);

        // play a finished download of this video locally if there is one
        List<Progress> progresses = DownloadManager.getInstance().getFinished();
        for (Progress progress : progresses) {
            // A download matches only when its extra1, cast to Integer, equals this id and the id
            // is non-zero; break keeps the first match.
            if((Integer) progress.extra1 == id && id!=0) {
                url = progress.filePath;
                break;
            }
        }
        // A local file starts playing at once, whatever the network, and the non-null url stops
        // onGetInfo from setting up the stream.
        if(!TextUtils.isEmpty(url)){
            videoplayer.setUp(url, JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            videoplayer.startButton.performClick();
        }

        setWindowTintColor(isNight?R.color.black:R.color.white);
        // Runs after the player is set up, so onGetInfo can tell from url whether a local file is
        // already loaded.
        getInfo(id);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops any playing video before the WebView and bindings are torn down.
        JCVideoPlayer.releaseAllVideos();

        // All child views are removed before destroy, and the field is nulled so later code can
        // see the WebView is gone.
        if (mWebView != null) {
            mWebView.removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        unbinder.unbind();
        // A comment dialog that is still open is dismissed before the reference is dropped.
        if(mCommentDialog != null && mCommentDialog.isShowing()){
            mCommentDialog.dismiss();
        }
        mCommentDialog = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Playback is released on every stop; onResume only calls super, so the video does not
        // restart by itself on return.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick({R.id.activity_video_play_agree_tv, R.id.activity_video_play_comment_tv, R.id.activity_video_play_download_tv,
            R.id.activity_video_play_style_tv, R.id.include_title_bar_right_ibtn,R.id.activity_video_play_name_iv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.include_title_bar_right_ibtn:
                // share reads name, paths and panUrl from bean, so the button does nothing until
                // info has arrived.
                if(bean == null) return;
                share();
                break;
            case R.id.activity_video_play_style_tv:
                changeStyle();
                break;
            case R.id.activity_video_play_download_tv:
                presenter.downloadVideo(bean);
                break;
            case R.id.activity_video_play_agree_tv:
                // Likes need a logged-in user; otherwise a toast asks the user to log in and no
                // request is sent.
                if(!CommonUtil.checkUserLogin()){
                    showToastMessage("请先登录");
                    return;
                }
                // The like uses the intent id, so it works even before bean is loaded.
                like(id);
                break;
            case R.id.activity_video_play_comment_tv:
                showCommentDialog();
                break;
            case R.id.activity_video_play_name_iv:
                if(bean != null){
                    VideoColumnListActivity.start(context,bean.getColumnId());
                }
                break;
        }
    }

    /**
     * Toggles the theme and applies it to every themed view. Example: from day, the first call
     * makes the title bar and root black, sets text to color_999999, shows the moon icon with the
     * label 夜间, tints the window black and calls night() in the page.
     */
    private void changeStyle() {
        isNight = !isNight;
        includeTitleBarLayout.setBackgroundColor(isNight ? Color.BLACK : Color.WHITE);
        rootLayout.setBackgroundColor(isNight ? Color.BLACK : Color.WHITE);
        leftIbtn.setImageResource(isNight ? R.drawable.icon_back : R.drawable.top_icon_back);

        agreeTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.color_666666));
        commentTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.color_666666));
        downloadTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.color_666666));
        styleTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.color_666666));
        summaryTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.color_home_grid_item_text));
        columnNameTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.color_666666));
        dateTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.color_666666));
        titleTv.setTextColor(getResources().getColor(isNight ? R.color.color_999999 : R.color.black));

        styleTv.setCompoundDrawablesWithIntrinsicBounds(isNight ? R.drawable.vedio_xqicon_moon : R.drawable.vedio_xqicon_sun, 0, 0, 0);
        styleTv.setText(isNight ? "夜间" : "白昼");
        setWindowTintColor(isNight ? R.color.black : R.color.white);
        // The comment page keeps its own styling, so the theme is sent to it as a call to a page
        // function named night or day.
        mWebView.loadUrl(isNight ? "javascript:night()" : "javascript:day()");
    }

    @Override
    public void getInfo(int id) {
        presenter.getInfo(id);
    }

    @Override
    public void onGetInfo(VideoBean bean) {
        // A null result leaves bean and all views unchanged.
        if(bean == null) return;
        this.bean = bean;

        // The session token from preferences goes with the page request as a sessionToken header.
        Map<String, String> headers = new ArrayMap<>();
        headers.put("sessionToken", prefsUtil.getString("pre_sessionToken"));

        // The comment page is loaded only here, once the video info is known, using the bean's id
        // as the query value.
        mWebView.loadUrl("https://www.videoportal.example/t-gj-tzy-mobile/mobile/pages/videoCommentListPage?id="+bean.getId(),headers);

        // Saves a DBVideo record built from the bean's fields, stamped with the current time in
        // milliseconds.
        presenter.insertDBVideo(new DBVideo(Long.valueOf(bean.getId()), bean.getName(), bean.getImagePath(), "" + bean.getVideoId(), bean.getReadCount(), bean.getLikeCount(), bean.getReplyCount(), 0, System.currentTimeMillis()));

        columnNameTv.setText(bean.getColumnName());
        titleTv.setText(bean.getName());
        Glide.with(context).load(bean.getImagePath())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.url_image_loading)
                .centerCrop()
                .into(videoplayer.thumbImageView);

        // The column avatar is loaded at 30dp square into a custom target that sets the drawable
        // on the circle image view; the default user icon is used while loading and on error.
        Glide.with(context).load(bean.getColumnImagePath())
                .placeholder(R.mipmap.icon_user_default)
                .error(R.mipmap.icon_user_default)
                .override(ABTextUtil.dip2px(context, 30), ABTextUtil.dip2px(context, 30))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        columnIv.setImageDrawable(resource);
                    }
                });
        dateTv.setText(ABTimeUtil.millisToStringDate(bean.getCreateTime()));
        agreeTv.setText(bean.getLikeCount());
        commentTv.setText(bean.getReplyCount());
        // The summary always starts with the 简介: label; an empty remark leaves just the label.
        summaryTv.setText("简介:" + (TextUtils.isEmpty(bean.getRemark()) ? "" : bean.getRemark()));
        // Only when no local file was found: the stream path is set up, but it starts on its own
        // only when the network type is Wi-Fi; otherwise the user presses start.
        if(url == null) {
            videoplayer.setUp(bean.getVideoPath(), JCVideoPlayer.SCREEN_LAYOUT_NORMAL, "");
            if (ABAppUtil.getNetWorkStatus(context) == ConnectivityManager.TYPE_WIFI) {
                videoplayer.startButton.performClick();
            }
        }
    }

    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        // The single-column layout algorithm is set only above API level 18.
        if (Build.VERSION.SDK_INT > 18) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        }
        webSettings.supportMultipleWindows();
        // Cached content is preferred over the network, yet clearCache(true) below empties the
        // cache each time this method runs.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        // The same directory serves as both the database path and the app cache path.
        String dir = this.getCacheDir().getAbsolutePath() + "/webViewCache ";
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        webSettings.setDatabasePath(dir);
        webSettings.setAppCacheEnabled(true);
        webSettings.setAppCachePath(dir);
        webSettings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //Android 5.0 以上默认不支持Maxied Content
            webSettings.setMixedContentMode(0);
        }
        mWebView.clearCache(true);
        // ChromeClient switches the status view between loading and content as the page loads.
        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
                if(url.startsWith("onlike://")) {
                    // The comment id is read from index 12 to the end of the URL; Integer.valueOf
                    // throws NumberFormatException if that text is not a number.
                    int commentId = Integer.valueOf(url.substring(12,url.length()));
                    commentLike(commentId);
                    return true;
                }
                if (!url.startsWith("http://") && !url.startsWith("https://")) {
                    return false;
                } else {
                    return false;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each page load, a script passes the page body's HTML to showSource on
                // window.local_obj.
                view.loadUrl("javascript:window.local_obj.showSource(document.body.innerHTML);");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                String toast = null;
                switch (errorCode) {
                    case WebViewClient.ERROR_FILE_NOT_FOUND:                 // 文件未找到
                        toast = "您访问的页面不存在！";
                        break;
                    case WebViewClient.ERROR_CONNECT:                        // 连接服务器失败
                        toast = "连接不到服务器！";
                        break;
                    case WebViewClient.ERROR_TIMEOUT:                        // 服务器连接超时
                        toast = "连接超时，请刷新重试！";
                        break;
                    case WebViewClient.ERROR_UNKNOWN:                        // 未知错误
                        toast = "您访问的页面不存在！";
                        break;
                }
                if(toast != null) {
                    onError(toast, null);
                }
            }
        });

    }

    /**
     * A progress of exactly 100 shows the content; any lower value shows the loading state of the
     * MultipleStatusView.
     */
    private class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            if (newProgress == 100) {
                msv.showContent();
            } else {
                isFinishing();
                msv.showLoading();
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }


    @Override
    public void onDownload(String message) {
        showToastMessage(message);
    }

    @Override
    public void like(int  videoId) {
        presenter.like(videoId);
    }

    @Override
    public void onLike(String message) {
        showToastMessage(message);
        if (bean == null) return;
        bean.setLike(true);
        checkLikeStatu();
    }

    @Override
    public void commentLike(int  commentId) {
        presenter.commentLike(commentId);
    }

    @Override
    public void onCommentLike(int commentId,String message) {
        mWebView.loadUrl("javascript:toLight("+commentId+")");
    }

    @Override
    public void addComment(String  videoId, String content) {
        presenter.addComment(videoId, content);
    }

    @Override
    public void onAddComment(String message) {
        showToastMessage(message);
    }

    /**
     * Callers must make sure bean is non-null. setBounds is required because setCompoundDrawables
     * uses the drawable's own bounds, and without them the icon would draw at zero size.
     */
    private void checkLikeStatu() {
        Drawable drawable= getResources().getDrawable(bean.isLike()?R.drawable.icon_dz_pre:R.drawable.icon_dz_nor);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        agreeTv.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * 友盟第三方分享
     */
    private void share() {
        // The share board shows the two WeChat targets plus a custom copy-link button. Copy-link
        // puts panUrl on the clipboard (null becomes the text "null" through the string
        // concatenation); any other choice shares a web link to the video path, using the name as
        // title, description and text.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("复制链接", "复制链接", "share_copyurl", "share_copyurl")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mKeyword.equals("复制链接")) {
                            showToastMessage("已复制");
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setPrimaryClip(ClipData.newPlainText("链接地址", bean.getPanUrl() + ""));
                        } else {
                            ShareAction shareAction = new ShareAction(VideoPlayActivity.this);
                            UMWeb umWeb = new UMWeb(bean.getVideoPath());
                            umWeb.setTitle(bean.getName());
                            umWeb.setDescription(bean.getName());
                            shareAction.withMedia(umWeb)
                                    .withText(bean.getName())
                                    .setPlatform(share_media)//传入平台
                                    .setCallback(umShareListener)//回调监听器
                            ;

                            if (!TextUtils.isEmpty(bean.getImagePath())) {
                                // The share is sent once the cover image has loaded as a 100×100
                                // bitmap, which becomes the share thumbnail (ic_logo if it fails).
                                Glide.with(context).load(bean.getImagePath()).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        umWeb.setThumb(new UMImage(context, resource));
                                        shareAction.share();
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        umWeb.setThumb(new UMImage(context, BitmapFactory.decodeResource(getResources(),
                                                getResources().getIdentifier("ic_logo", "mipmap", getPackageName()))));
                                        shareAction.share();
                                    }
                                });
                            } else {
                                // With no cover image, the share uses the ic_logo mipmap at once,
                                // looked up by name at runtime.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                        getResources().getIdentifier("ic_logo", "mipmap", getPackageName()));
                                umWeb.setThumb(new UMImage(context, bitmap));
                                shareAction.share();
                            }
                        }
                    }
                }).open();
    }

    /**
     * A new dialog is created on every comment click; the field is kept so onDestroy can dismiss
     * one that is still open.
     */
    private CommentDialog mCommentDialog;
    private void showCommentDialog() {
        mCommentDialog = new CommentDialog(context);
        mCommentDialog.show();
        mCommentDialog.setOnCommentSubmitListener(new CommentDialog.OnCommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                // Empty text keeps the dialog open with a toast; otherwise the dialog closes and
                // the comment is sent with the intent id as a string.
                if (!TextUtils.isEmpty(comment)) {
                    mCommentDialog.dismiss();
                    addComment(id + "", comment);
                } else {
                    showToastMessage("内容不能为空");
                }
            }
        });
    }

    /**
     * Each share result only shows a toast, and errors also log the throwable's message when there
     * is one; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA plat) {
            Logger.d("plat", "platform" + plat);
            showToastMessage("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToastMessage("分享失败");
            if (t != null) {
                Logger.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToastMessage("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA medias) {

        }
    };
}
