/*
 * Shows the comment list of one video in a WebView page, with a bottom bar for sharing the video
 * and writing a comment. The video passed to starter is read in loadWebview and then supplies the
 * page address, the share content and the id sent with a new comment. New comments and likes go
 * through VideoCommentPresenter, which reports back through onAddComment or onLike(int, String):
 * the first reloads the page and the second runs a script in it. init must run before loadWebview,
 * because the WebView field is only assigned in init.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.framework.utils.CommonUtil;
import com.vellarex.tzy.newsinfo.pojo.NewsComment;
import com.vellarex.tzy.newsinfo.widget.CommentDialog;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.VideoCommentPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoCommentViewer;
import com.tencent.smtt.sdk.WebView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.wangjie.androidbucket.log.Logger;

import java.util.Map;

public class VideoCommentActivity extends BaseWebViewActivity implements View.OnClickListener, VideoCommentViewer, BaseWebViewActivity.WebViewListener {

    private static final String KEY_NEWS = "KEY_NEWS";
    private static final String KEY_COMMENT = "KEY_COMMENT";

    private WebView mWebView;
    private ImageView mShareIv;
    private TextView mCommentCountTv;

    private VideoBean bean;
    private VideoCommentPresenter presenter;

    /**
     * The video must not be null, because loadWebview reads its id without a check.
     */
    public static void starter(Context context, VideoBean bean, NewsComment comment) {
        Intent intent = new Intent(context, VideoCommentActivity.class);
        intent.putExtra(KEY_NEWS, bean);
        intent.putExtra(KEY_COMMENT, comment);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        setTitleBarColorAndWindowTintColor(R.color.white);

        init();
        loadWebview();
    }

    private void init() {
        showBackView();
        // The star icon in the comment bar has no use on this screen, so it is hidden.
        findViewById(R.id.comment_bar_star_iv).setVisibility(View.GONE);
        mWebView = (WebView) findViewById(R.id.comment_info_webview);
        mShareIv = (ImageView) findViewById(R.id.comment_bar_share_iv);
        mCommentCountTv = (TextView) findViewById(R.id.comment_bar_comment_tag_tv);

        mShareIv.setOnClickListener(this);
        findViewById(R.id.comment_bar_add_comment_tv).setOnClickListener(this);

        // Registering this activity as viewer makes the presenter's results come back to
        // onAddComment and onLike.
        presenter = new VideoCommentPresenter();
        presenter.setViewer(this);
    }

    private void loadWebview() {
        initWebViewSetting();
        addImageJavascriptInterface();
        // The video is kept in a field because share() and the comment dialog read its id, name,
        // video path and image path later.
        bean = getIntent().getParcelableExtra(KEY_NEWS);
        Map<String, String> header = new ArrayMap<>();
        // The stored session token is sent as a request header with the page load.
        header.put("sessionToken", prefsUtil.getString("pre_sessionToken"));
        setWebViewListener(this);
        // The page address ends in the video id, so an id of 35 gives a query of id=35.
        String url = "https://portal.example/t-gj-tzy-mobile/mobile/pages/videoCommentListPage?id=" + bean.getId();
        loadSampleUrl(url, header);
    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_bar_share_iv:
                share();
                break;
            case R.id.comment_bar_add_comment_tv:
                // Writing a comment needs a logged-in user; without one only a toast asks the user
                // to log in first.
                if (!CommonUtil.checkUserLogin()) {
                    showToastMessage("请先登录");
                } else {
                    showCommentDialog();
                }
                break;
        }
    }

    /**
     * Reports the outcome of a share as a toast and is attached to each share built in share();
     * start events are ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.d("plat", "platform" + platform);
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
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Opens a share board with the two WeChat targets. A click on the entry keyed share_copy
     * copies the video path to the clipboard, and any other entry builds a web link share for the
     * chosen platform.
     */
    private void share() {
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        if (snsPlatform.mKeyword.equals("share_copy")) {
                            showToastMessage("已复制");
                            ClipboardManager mClipboardManager = (ClipboardManager) context
                                    .getSystemService(Context.CLIPBOARD_SERVICE);
                            mClipboardManager.setText(bean.getVideoPath());
                        } else {
                            // A new ShareAction is built for each click, with the video path as
                            // the link and the name as title, description and text. It is sent
                            // only after a thumbnail is set, and each of the three branches below
                            // calls share() once.
                            final ShareAction share = new ShareAction(VideoCommentActivity.this);
                            final UMWeb web = new UMWeb(bean.getVideoPath());
                            web.setTitle(bean.getName());
                            web.setDescription(bean.getName());
                            share.withMedia(web).withText(bean.getName()).setPlatform(share_media)
                                    .setCallback(umShareListener);

                            if (!TextUtils.isEmpty(bean.getImagePath())) {
                                // If the image load fails, the ic_logo mipmap is used instead.
                                Glide.with(context).load(bean.getImagePath()).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        // 会接收到截取后且压缩完的Bitmap
                                        web.setThumb(new UMImage(context, resource));
                                        share.share();
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        web.setThumb(new UMImage(context, BitmapFactory.decodeResource(getResources(),
                                                getResources().getIdentifier("ic_logo", "mipmap", getPackageName()))));
                                        share.share();
                                    }
                                });
                            } else {
                                // With no cover path, the app logo found by name among the mipmaps
                                // becomes the thumbnail.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                                        getResources().getIdentifier("ic_logo", "mipmap", getPackageName()));
                                web.setThumb(new UMImage(context, bitmap));
                                share.share();
                            }
                        }
                    }
                }).open();
    }

    /**
     * Kept as a field so that onDestroy can close a dialog that is still showing.
     */
    private CommentDialog mCommentDialog;

    private void showCommentDialog() {
        // A fresh dialog is built on each call, replacing the reference to any earlier one.
        mCommentDialog = new CommentDialog(context);
        mCommentDialog.show();
        mCommentDialog.setOnCommentSubmitListener(new CommentDialog.OnCommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                // Empty input keeps the dialog open and shows a toast. Otherwise the dialog closes
                // and the video id goes out as a string, so id 35 is sent as 35.
                if (!TextUtils.isEmpty(content)) {
                    mCommentDialog.dismiss();
                    addComment(bean.getId() + "", content);
                } else {
                    showToastMessage("内容不能为空");
                }
            }
        });
    }

    @Override
    public void addComment(String newsId, String content) {
        presenter.addComment(newsId, content);
    }

    @Override
    public void onAddComment(String msg) {
        showToastMessage(msg);
        // The comment list is drawn by the page, so reloading it is what makes the new comment
        // appear.
        getWebView().reload();
    }

    @Override
    public void like(int reviewId) {
        presenter.like(reviewId);
    }

    @Override
    public void onLike(int reviewId, String url) {
        // Lights the like inside the page by calling its toLight script; a reviewId of 12 runs
        // javascript:toLight(12).
        getWebView().loadUrl("javascript:toLight(" + reviewId + ")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closing a dialog that is still showing keeps its window from outliving the activity.
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }
        mCommentDialog = null;
    }

    /**
     * Likes coming from the page arrive here and are passed to the presenter through like().
     */
    @Override
    public void onLike(int reviewId) {
        like(reviewId);
    }
}
