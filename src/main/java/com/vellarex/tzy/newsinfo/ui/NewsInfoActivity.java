/*
 * Shows one news article's page in a WebView from com.tencent.smtt.sdk, with a comment bar for
 * saving, sharing, reading and writing comments. Every start variant funnels a NewsArticle, and
 * sometimes a menu flag, into an Intent. onCreate reads it back, builds the views, then loads the
 * article url with a header through the base class. Saving and posting comments go to
 * NewsInfoPresenter, which reports back through onAddCollect, onAddComment and onError. Sharing
 * runs through the com.umeng.socialize share board, and the body text size is a stored choice
 * among four zoom levels.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.ui.presenter.NewsInfoPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.NewsInfoViewer;
import com.vellarex.tzy.newsinfo.widget.CommentDialog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.Log;
import com.umeng.socialize.utils.ShareBoardlistener;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

/**
 * 资讯
 *
 */
public class NewsInfoActivity extends BaseWebViewActivity implements View.OnClickListener, NewsInfoViewer {
    /**
     * Intent extra key for the Parcelable NewsArticle, read back in loadWebview.
     */
    private static final String KEY_INFO = "INFO";
    /**
     * Whether the title bar's menu (reload, share, font) shows; start(Context, NewsArticle) shows it.
     */
    private static final String KEY_MENU = "MENU";
    private NewsArticle mArticle;
    private WebView mWebView;
    private ImageView mStarIv;
    private NewsInfoPresenter mPresenter;

    private CommentDialog mCommentDialog;

    /**
     * Puts no KEY_MENU extra, so init falls back to true and the menu button shows.
     */
    public static void start(Context context, NewsArticle article) {
        Intent starter = new Intent(context, NewsInfoActivity.class);
        starter.putExtra(KEY_INFO, article);
        context.startActivity(starter);
    }

    /**
     * Same as the three-argument form with the menu shown.
     */
    public static void start(Context context, NewsBean bean) {
        start(context, bean, true);
    }

    /**
     * A newsv2 article opens as the NewsArticle it stands for.
     */
    public static void start(Context context, NewsBean bean, boolean showMenu) {
        NewsArticle article = new NewsArticle();
        article.aid = (long) bean.getAid();
        article.title = bean.getTitle();
        article.url = bean.getUrl();
        article.siteName = bean.getSiteName();
        // Takes the first entry of the image list when it has one, otherwise the single image
        // path; this image later becomes the share thumbnail.
        article.imagePath = bean.getImagePaths() != null && !bean.getImagePaths().isEmpty() ? bean.getImagePaths().get(0) : bean.getImagePath();
        start(context, article, showMenu);
    }

    /**
     * A page by its address alone (a column, a link in a post).
     */
    public static void start(Context context, String url, boolean showMenu) {
        // Only url is set, so aid, title and imagePath stay null; with no imagePath, sharing
        // attaches the app logo.
        NewsArticle article = new NewsArticle();
        article.url = url;
        start(context, article, showMenu);
    }

    /**
     * Common path for the flag-taking variants; the menu flag goes in under KEY_MENU.
     */
    private static void start(Context context, NewsArticle article, boolean showMenu) {
        Intent starter = new Intent(context, NewsInfoActivity.class);
        starter.putExtra(KEY_INFO, article);
        starter.putExtra(KEY_MENU, showMenu);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_info);

        // init comes first because it finds mWebView, which both the font setting and loadWebview
        // use.
        init();
        loadWebview();
    }

    private void init() {
        showBackView();

        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        // A missing extra defaults to true, so the menu button shows unless a caller passed false.
        rightIbtn.setVisibility(getIntent().getBooleanExtra(KEY_MENU, true) ? View.VISIBLE : View.GONE);
        rightIbtn.setImageResource(R.mipmap.menubar_icon_more);
        mWebView = (WebView) findViewById(R.id.news_info_webview);

        rightIbtn.setOnClickListener(this);
        mStarIv = (ImageView) findViewById(R.id.comment_bar_star_iv);
        mStarIv.setOnClickListener(this);
        findViewById(R.id.comment_bar_share_iv).setOnClickListener(this);
        findViewById(R.id.comment_bar_comment_layout).setOnClickListener(this);
        findViewById(R.id.comment_bar_add_comment_tv).setOnClickListener(this);

        mPresenter = new NewsInfoPresenter();
        mPresenter.setViewer(this);

        // The stored font choice defaults to 2, which setBodyFontSize maps to a 100 percent text
        // zoom. mWebView must already be found, because setBodyFontSize reads its settings through
        // getWebView.
        fontSizeWhich = prefsUtil.getInt("body_font", 2);
        setBodyFontSize(fontSizeWhich);
    }

    private void loadWebview() {
        initWebViewSetting();
        // mArticle is set here and read by every click handler, so clicks rely on onCreate having
        // finished.
        mArticle = getIntent().getParcelableExtra(KEY_INFO);

        Map<String, String> headers = new ArrayMap<String, String>();
        // Every page load carries this fixed sessionToken header, passed to the base class along
        // with the url.
        headers.put("sessionToken", "wew");
        loadSampleUrl(mArticle.url, headers);
    }

    /**
     * Hands the base class the web view it should configure and load.
     */
    @Override
    protected WebView getWebView() {
        return mWebView;
    }

    @Override
    public void onClick(View v) {
        final int i = v.getId();
        if (i == R.id.comment_bar_star_iv) {//收藏
            // aid + "" turns the Long id into the string the presenter takes.
            addCollect(mArticle.aid + "");
        } else if (i == R.id.comment_bar_share_iv) {//分享
            share();
        } else if (i == R.id.comment_bar_comment_layout) {//评论
            CommentListActivity.start(context, mArticle.aid + "");
        } else if (i == R.id.comment_bar_add_comment_tv) {//写评论
            // User id 0, the default, means not signed in: onError gets code 6 and no dialog
            // opens.
            final int uid = ABPrefsUtil.getInstance().getInt("pre_user_id", 0);
            if (uid == 0) {
                onError("请登录后评论", "6");
            } else {
                showCommentDialog(uid);
            }
        } else if (i == R.id.include_title_bar_right_ibtn) {
            showPopMenu(v);
        }
    }

    private void share() {
        // Offers the two WEIXIN targets plus a custom copy button, whose keyword share_copy is
        // checked in the click callback.
        new ShareAction(this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                .addButton("text_share_copy", "share_copy", "icon_share_copy", "icon_share_copy")
                .setShareboardclickCallback(new ShareBoardlistener() {
                    @Override
                    public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                        // The copy button puts the article url on the clipboard instead of
                        // sharing.
                        if (snsPlatform.mKeyword.equals("share_copy")) {
                            showToastMessage("已复制");
                            ClipboardManager cm = (ClipboardManager)
                                    context.getSystemService(Context.CLIPBOARD_SERVICE);
                            cm.setText(mArticle.url);
                        } else {
                            // A new ShareAction is built for the platform that was picked; the
                            // board's own action only chooses the target.
                            final ShareAction shareAction = new ShareAction(NewsInfoActivity.this);
                            shareAction.withTitle(mArticle.title)
                                    .withText(mArticle.title)
                                    .setPlatform(share_media).withTargetUrl(mArticle.url)
                                    .setCallback(umShareListener);

                            // With an image path, sharing waits for Glide to deliver a 100 by 100
                            // bitmap; if loading fails, the app logo is attached instead.
                            if (!TextUtils.isEmpty(mArticle.imagePath)) {
                                Glide.with(context).load(mArticle.imagePath).asBitmap().into(new SimpleTarget<Bitmap>(100, 100) {
                                    @Override
                                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                        shareAction.withMedia(new UMImage(context, resource));
                                        shareAction.share();
                                    }

                                    @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                        shareAction.withMedia(new UMImage(context, BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo)));
                                        shareAction.share();
                                    }
                                });
                            } else {
                                Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
                                shareAction.withMedia(new UMImage(context, bitmap));
                                shareAction.share();
                            }
                        }
                    }
                }).open();
    }

    /**
     * Used by every share, it only reports success, failure or cancel as toasts.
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
    };

    /**
     * Empty content keeps the dialog open with a toast; non-empty content closes it and posts for
     * the current article.
     */
    private void showCommentDialog(final int uid) {
        mCommentDialog = new CommentDialog(context);
        mCommentDialog.show();
        mCommentDialog.setOnCommentSubmitListener(new CommentDialog.OnCommentSubmitListener() {
            @Override
            public void onSubmit(String content) {
                if (!TextUtils.isEmpty(content)) {
                    mCommentDialog.dismiss();
                    addComment(mArticle.aid + "", content, uid);
                } else {
                    showToastMessage("内容不能为空");
                }
            }
        });
    }

    @Override
    public void addComment(String aid, String content, int sendMemberId) {
        mPresenter.addComment(aid, content, sendMemberId);
    }

    /**
     * Left empty: a posted comment changes nothing on this screen.
     */
    @Override
    public void onAddComment() {
    }

    @Override
    public void addCollect(String aid) {
        mPresenter.addCollect(aid);
    }

    /**
     * Shows the presenter's message and switches the star to the xq_icon_star2 drawable.
     */
    @Override
    public void onAddCollect(String message) {
        showToastMessage(message);
        mStarIv.setImageResource(R.drawable.xq_icon_star2);
    }

    /**
     * Built on first use and then reused, so it stays anchored to the view from the first click.
     */
    private PopupMenu mPopupMenu;

    private void showPopMenu(View view) {
        if (mPopupMenu == null) {
            mPopupMenu = new PopupMenu(context, view);
            mPopupMenu.getMenuInflater().inflate(R.menu.article_info, mPopupMenu.getMenu());
            mPopupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    int i = item.getItemId();
                    if (i == R.id.menu_reload) {
                        // Clears the cache before reloading so the page is fetched again rather
                        // than served from cache.
                        mWebView.clearCache(true);
                        mWebView.reload();
                    } else if (i == R.id.menu_share) {
                        share();
                    } else if (i == R.id.menu_font) {
                        showSetFontDialog();
                    }
                    // Returning true marks every item click as handled.
                    return true;
                }
            });
        }
        mPopupMenu.show();
    }

    /**
     * Index of the chosen font level, 0 to 3, set from preferences in init and by the font dialog.
     */
    private int fontSizeWhich = 0;

    private void setBodyFontSize(int which) {
        WebSettings webSettings = getWebView().getSettings();
        // Index to zoom: 0 is 200, 1 is 150, 2 is 100 and 3 is 75 percent; any other index leaves
        // the zoom as it was.
        switch (which) {
            case 0:
                webSettings.setTextZoom(200);
                break;
            case 1:
                webSettings.setTextZoom(150);
                break;
            case 2:
                webSettings.setTextZoom(100);
                break;
            case 3:
                webSettings.setTextZoom(75);
                break;
        }
        // Reloads so the page lays out at the new zoom; when called from init this runs before the
        // article url is loaded.
        mWebView.reload();
    }

    private void showSetFontDialog() {
        new AlertDialog.Builder(context).setTitle(getString(R.string.text_body_font))
                .setSingleChoiceItems(R.array.article_font, fontSizeWhich, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Tapping an option stores it at once, but only OK applies and saves it.
                        // After Cancel, fontSizeWhich keeps the tapped index, and the next dialog
                        // opens with that option checked.
                        fontSizeWhich = which;
                    }
                }).setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setBodyFontSize(fontSizeWhich);
                // commit writes the choice under body_font, which init reads the next time the
                // screen opens.
                prefsUtil.putInt("body_font", fontSizeWhich).commit();
            }
        }).setNegativeButton(R.string.text_cancel, null).create().show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a comment dialog that is still showing so it does not outlive its window, then
        // drops the reference.
        if (mCommentDialog != null && mCommentDialog.isShowing()) {
            mCommentDialog.dismiss();
        }
        mCommentDialog = null;
    }
}
