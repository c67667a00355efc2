/*
 * Shows the comment page of one news item in a WebView, with a bottom bar for sharing, starring
 * and adding a comment. starter packs a NewsBean and an optional NewsComment into the intent.
 * loadWebview reads them back, loads the comment page for the item's aid with a session-token
 * header, and sets the count and star from the comment. Bar actions go to NewsInfoPresenter, and
 * its results in onAddComment, onAddCollect and onLike update the icons or the page. A like raised
 * inside the page comes in through the WebViewListener onLike(int) and makes the same presenter
 * round trip.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.framework.utils.CommonUtil;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.pojo.NewsComment;
import com.vellarex.tzy.newsinfo.ui.presenter.NewsInfoPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.NewsInfoViewer;
import com.vellarex.tzy.newsinfo.widget.CommentDialog;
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

/**
 * Describe:评论
 */
public class NewsCommentActivity extends BaseWebViewActivity implements View.OnClickListener, NewsInfoViewer, BaseWebViewActivity.WebViewListener {
    /**
     * Intent key for the NewsBean; loadWebview dereferences it, so every launch must supply it.
     */
    private static final String KEY_NEWS = "KEY_NEWS";
    /**
     * Intent key for the NewsComment, which may be absent.
     */
    private static final String KEY_COMMENT = "KEY_COMMENT";
    private WebView mWebView;
    private ImageView mShareIv;
    private ImageView mStarIv;
    /**
     * When null, the bar keeps its layout defaults and star clicks do nothing.
     */
    private NewsComment comment;
    private NewsBean bean;
    private TextView mCommentCountTv;
    private NewsInfoPresenter presenter;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private CommentDialog mCommentDialog;
    /**
     * Shows a toast for each share outcome; onError also logs the message of the throwable when
     * one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.d("plat", "platform" + platform);
            showToastMessage("分享成功");
        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            showToastMessage("分享失败");
            if (t!=null){
                Logger.d("throw","throw:"+t.getMessage());
            }
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            showToastMessage("分享取消了");
        }
    };
    /**
     * Both extras are read back with getParcelableExtra, so they travel as Parcelables.
     */
    public static void starter(Context context, NewsBean bean, NewsComment comment){
        Intent intent = new Intent(context,NewsCommentActivity.class);
        intent.putExtra(KEY_NEWS,bean);
        intent.putExtra(KEY_COMMENT,comment);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment_list);
        setTitleBarColorAndWindowTintColor(R.color.white);
        // init must come first: loadWebview writes to the count and star views that init looks up.
        init();
        loadWebview();
    }

    private void init(){
        showBackView();
        mWebView = findViewById(R.id.comment_info_webview);
        mShareIv = findViewById(R.id.comment_bar_share_iv);
        mStarIv = findViewById(R.id.comment_bar_star_iv);
        mCommentCountTv = findViewById(R.id.comment_bar_comment_tag_tv);
        mShareIv.setOnClickListener(this);
        mStarIv.setOnClickListener(this);
        findViewById(R.id.comment_bar_add_comment_tv).setOnClickListener(this);
        presenter = new NewsInfoPresenter();
        presenter.setViewer(this);
        // Registers this activity so the page's like callback reaches onLike(int).
        setWebViewListener(this);
    }

    private void loadWebview(){
        // WebView settings and the image interface are installed before any URL loads.
        initWebViewSetting();
        addImageJavascriptInterface();
        Intent intent = getIntent();
        bean = intent.getParcelableExtra(KEY_NEWS);
        comment = intent.getParcelableExtra(KEY_COMMENT);

        Map<String, String> headers = new ArrayMap<>();
        // The stored session token goes in a request header on the page load.
        headers.put("sessionToken", prefsUtil.getString("pre_sessionToken"));
        loadSampleUrl("https://www.newsapp.example/t-gj-tzy-mobile/mobile/pages/commentListPage?aid=" + bean.getAid(), headers);
        if (comment != null){
            mCommentCountTv.setText(comment.getReplyCntStr());
            // Picks the filled or empty star from the comment's collect status.
            mStarIv.setImageResource(comment.isCollectStatus() ? R.drawable.xq_icon_star2 : R.drawable.xq_icon_star);
        }

    }

    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.comment_bar_share_iv) {
            share();
        } else if (id == R.id.comment_bar_star_iv) {
            // Starring and commenting both need a logged-in user; otherwise only a toast appears.
            if (!CommonUtil.checkUserLogin()){
                showToastMessage("请先登录");
            }else{
                if (comment != null){
                    // Starring only adds: a click on an already-collected item sends nothing.
                    if (!comment.isCollectStatus()){
                        addCollect(bean.getAid() + "");
                    }
                }
            }
        } else if (id == R.id.comment_bar_add_comment_tv) {
            if (!CommonUtil.checkUserLogin()){
                showToastMessage("请先登录");
            }else{
                showCommentDialog();
            }
        }
    }

    private void share() {
        // The share board lists the two WeChat targets; the chosen one arrives in the callback as
        // share_media.
        new ShareAction(this)
                .setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // A board entry with keyword share_copy copies the article URL instead of
                        // sharing.
                        if (snsPlatform.mKeyword.equals("share_copy")) {
                            showToastMessage("已复制");
                            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cmb.setText(bean.getUrl());
                        } else {
                            ShareAction shareAction = new ShareAction(NewsCommentActivity.this);
                            UMWeb web = new UMWeb(bean.getUrl());
                            web.setTitle(bean.getTitle());
                            web.setDescription(bean.getTitle());
                            // The title serves as link title, description and text.
                            shareAction.withMedia(web).withText(bean.getTitle())
                                    .setPlatform(share_media).setCallback(umShareListener);
                            if (bean.getImagePaths() != null && !bean.getImagePaths().isEmpty()
                                    && !TextUtils.isEmpty(bean.getImagePaths().get(0))) {
                                // The share waits for the first image to load as a 100x100 bitmap
                                // and is sent from the callback. If the image never loads, the
                                // ic_logo mipmap is used instead.
                                Glide.with(context).load(bean.getImagePaths().get(0)).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        web.setThumb(new UMImage(context, resource));
                                        shareAction.share();
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        web.setThumb(new UMImage(context, BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ic_logo", "mipmap", getPackageName()))));
                                        shareAction.share();
                                    }
                                });
                            } else {
                                // With no usable first image, the app's ic_logo mipmap, found by
                                // name, is the thumbnail and the share goes at once.
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("ic_logo", "mipmap", getPackageName()));
                                web.setThumb(new UMImage(context, bitmap));
                                shareAction.share();
                            }
                        }
                    }
                })
                .open();
    }

    private void showCommentDialog(){
        // A new dialog is built on each click, replacing the stored reference.
        mCommentDialog = new CommentDialog(context);
        mCommentDialog.show();
        mCommentDialog.setOnCommentSubmitListener(new CommentDialog.OnCommentSubmitListener() {
            @Override
            public void onSubmit(String comment) {
                // Empty text keeps the dialog open with a toast; non-empty text closes it and
                // submits under the item's aid.
                if (!TextUtils.isEmpty(comment)){
                    mCommentDialog.dismiss();
                    addComment(bean.getAid() + "",comment);
                }else{
                    showToastMessage("内容不能为空");
                }

            }
        });
    }
    @Override
    public void getInfo(String id) {

    }

    @Override
    public void onGetInfo(NewsComment comment) {

    }

    @Override
    public void addComment(String aid, String content) {
        presenter.addComment(aid,content);
    }

    @Override
    public void onAddComment(String s) {
        // Shows the presenter's message, then reloads the page so the new comment appears.
        showToastMessage(s);
        getWebView().reload();

    }

    @Override
    public void addCollect(String aid) {
        presenter.addCollect(aid);
    }

    @Override
    public void onAddCollect(String s) {
        // Only the icon changes here; the message is not shown.
        mStarIv.setImageResource(R.drawable.xq_icon_star2);
    }

    @Override
    public void like(int replyId) {
        presenter.like(replyId);
    }

    @Override
    public void onLike(int replyId, String s) {
        // Calls the page's toLight function with the reply id, e.g. javascript:toLight(42) for
        // reply 42.
        getWebView().loadUrl("javascript:toLight("+replyId+")");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing at destroy is dismissed first, then the reference is dropped.
        if (mCommentDialog!=null && mCommentDialog.isShowing()){
            mCommentDialog.dismiss();
        }
        mCommentDialog = null;
    }

    @Override
    public void onLike(int replyId) {
        like(replyId);
    }
}
