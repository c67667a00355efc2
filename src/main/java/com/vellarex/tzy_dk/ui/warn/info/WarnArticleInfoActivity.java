/*
 * Shows the details of one warning article. On creation it wires up the toolbar buttons and a
 * WebView, then asks WarnInfoPresenter to fetch the article and its favorite state, and the
 * presenter calls back into the onload methods. The article is shown by filling the bundled
 * article.html template and loading it into the WebView. The link, favorite and copy buttons all
 * depend on warnInfo, which is set only once a valid article arrives. When the screen closes it
 * posts over EventBus whether the favorite button was pressed, so other screens can refresh.
 */
package com.vellarex.tzy_dk.ui.warn.info;

import android.content.Context;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.event.FavoriteStateEvent;
import com.vellarex.framework.event.FavoriteType;
import com.vellarex.framework.utils.CommonUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.web.WebActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.io.IOException;

import org.greenrobot.eventbus.EventBus;

/**
 * 文章信息
 *
 */
public class WarnArticleInfoActivity extends BaseActivity implements WarnInfoViewer, View.OnClickListener {

    /**
     * Intent extra keys read in initData. WARN_ID names the article, IS_FAVORITE picks which
     * detail endpoint the presenter queries, and WARN_LEVEL defaults to 0 when absent.
     */
    public static final String WARN_ID = "WARN_ID";
    public static final String IS_FAVORITE = "IS_FAVORITE";

    public static final String WARN_LEVEL = "WarnLeveL";

    private WebView mWebView;


    private ImageButton linkIbtn;
    private ImageButton favoriteIbtn;
    private ImageButton copyIbtn;

    private ImageButton titleBarRightIbtn;

    /**
     * Last article delivered by onloadWarnData. It stays null until a response with a non-null aid
     * arrives, and onClick ignores every button while it is null.
     */
    private Warn warnInfo;
    private String warnId;

    private Integer warnlevel;

    /**
     * Display time of the article, filled in onloadWarnData and reused by the copy action; it
     * stays empty until then.
     */
    private String mTime = "";
    private WarnInfoPresenter presenter;


    /**
     * Becomes true once the favorite button is pressed and is never reset; finish reports it.
     */
    private boolean favoriteOnClick;

    /**
     * initViews must run before initTitleBar and initData. initData starts requests whose
     * callbacks update the buttons and WebView, and it also hides the title bar button that
     * initTitleBar creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_article_info);
        initViews();
        initTitleBar();
        initData();
    }

    private void initData() {
        presenter = new WarnInfoPresenter();
        presenter.setViewer(this);
        warnlevel = getIntent().getIntExtra(WARN_LEVEL, 0);


        boolean isfavorite = getIntent().getBooleanExtra(IS_FAVORITE, false);
        warnId = getIntent().getStringExtra(WARN_ID);
        loadWarnData(warnId, isfavorite);

        // Both requests are issued at once and may finish in either order; each callback updates
        // only its own part of the UI.
        loadFavoriteState(warnId);

        // Overrides the VISIBLE set in initTitleBar, so the share button ends up hidden on this
        // screen.
        titleBarRightIbtn.setVisibility(View.GONE);

    }


    private void initTitleBar() {
        showBackView();
        setTitleBar("预警详情");
        titleBarRightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        titleBarRightIbtn.setVisibility(View.VISIBLE);
        titleBarRightIbtn.setImageResource(R.mipmap.ic_share);
        titleBarRightIbtn.setOnClickListener(this);
    }

    private void initViews() {

        favoriteIbtn = (ImageButton) findViewById(R.id.include_warn_info_favorite_ibtn);
        copyIbtn = (ImageButton) findViewById(R.id.include_warn_info_copy_ibtn);
        linkIbtn = (ImageButton) findViewById(R.id.include_warn_info_link_ibtn);

        copyIbtn.setVisibility(View.VISIBLE);

        mWebView = (WebView) findViewById(R.id.warn_article_content_wv);
        linkIbtn.setImageResource(R.mipmap.bar_icon_link);
        favoriteIbtn.setImageResource(R.mipmap.bar_icon_star);
        copyIbtn.setImageResource(R.mipmap.bar_icon_list);

        linkIbtn.setOnClickListener(this);
        favoriteIbtn.setOnClickListener(this);
        copyIbtn.setOnClickListener(this);

        initWebSetting();
    }

    private void initWebSetting() {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.supportMultipleWindows();
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);//设置缓冲
        webSettings.setAllowFileAccess(true);
        webSettings.setNeedInitialFocus(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
    }

    @Override
    public void loadWarnData(String warnid, boolean isfavorite) {

        presenter.loadWarnData(warnid, isfavorite);
    }

    @Override
    public void onloadWarnData(Warn entity) {
        // The presenter also dismisses the dialog in its onAfter callback.
        cancelLoadingDialog();
        // A null entity or a missing aid is treated as an invalid favorite. The user is told and
        // the screen closes, which also fires the EventBus post in finish.
        if (entity != null && entity.getAid() != null) {
            warnInfo = entity;
            String author;

            if (warnInfo.getAuthor() == null) {
                author = "";
            } else {
                author = warnInfo.getAuthor();
            }
            // Prefers the warning time and falls back to the post time; whichever is chosen goes
            // through Long.valueOf before formatting.
            mTime = warnInfo.getTmWarn() == null ? CommonUtil.millisToStringDate(Long.valueOf(warnInfo.getTmPost())) : CommonUtil.millisToStringDate(Long.valueOf(warnInfo.getTmWarn()));


            String html = null;
            try {
                // Reads the template on every load. If the asset cannot be read, the IOException
                // is only logged and the WebView keeps its previous content.
                html = ABTextUtil.inputStream2String(getResources().getAssets().open("article.html"));
                // The body is HTML-escaped first, so the paragraph tags inserted afterwards stay
                // as markup. For example "a\r\nb" becomes "a<br/></p><p>b", and CRLF counts as a
                // single break because it is the first alternative tried.
                String articleContent = TextUtils.htmlEncode(warnInfo.getContent()).replaceAll("(\r\n|\r|\n|\n\r)", "<br/></p><p>");
                // Fills the template's placeholders in this order: title, site, author, time, then
                // the already-escaped body. escapeHtml passes null through, and String.format
                // prints it as "null".
                String content = String.format(html, escapeHtml(warnInfo.getTitle()), escapeHtml(warnInfo.getSite()),
                        escapeHtml(author), escapeHtml(mTime), articleContent);
                // The asset base URL lets relative references inside the template resolve against
                // the app's assets.
                mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "UTF-8", null);
            } catch (IOException e) {
                e.printStackTrace();
            }

        } else {
            showToastMessage("收藏已失效");
            this.finish();
        }
    }


    /**
     * Null-tolerant wrapper around TextUtils.htmlEncode, so missing fields do not throw here.
     */
    private static String escapeHtml(String text) {
        return text == null ? null : TextUtils.htmlEncode(text);
    }

    @Override
    public void loadFavoriteState(String warnid) {
        presenter.loadFavoriteState(warnid);
    }

    @Override
    public void onloadFavoriteState(Integer state) {
        cancelLoadingDialog();
        // Shows a filled star for a favorited article and an outline star for any other state
        // value.
        if (state == Variables.IS_FAVORITE) {
            favoriteIbtn.setImageResource(R.mipmap.bar_icon_star2);
        } else {
            favoriteIbtn.setImageResource(R.mipmap.bar_icon_star);
        }
    }

    @Override
    public void favorite(String warnid, String type, String title, String author, String site) {
        presenter.favorite(warnid, type, title, author, site);
    }

    @Override
    public void onfavorite(String state) {
        cancelLoadingDialog();
        if (null != state) {
            // The presenter passes the server's message, not a flag, so success is recognised only
            // by this exact text, which means "added successfully". Any other non-null message
            // shows the unstarred icon.
            if (state.equals("添加成功")) {
                favoriteIbtn.setImageResource(R.mipmap.bar_icon_star2);
            } else {
                favoriteIbtn.setImageResource(R.mipmap.bar_icon_star);
            }
        }

    }

    @Override
    public void transferVecenter(String aid) {

    }

    @Override
    public void onTransferVecenter(String message) {
    }


    @Override
    public void onClick(View view) {
        int i = view.getId();
        // Until a valid article has loaded, all three buttons do nothing.
        if (warnInfo == null) {
            return;
        }
        if (i == R.id.include_warn_info_link_ibtn) {
            String url = warnInfo.getUrl().toString();
            startActivity(WebActivity.newIntent(context, url, null));
        } else if (i == R.id.include_warn_info_favorite_ibtn) {
            // Records the press for finish, even if the request later fails.
            favoriteOnClick = true;
            favorite(warnId, "" + Variables.FAVORITE_TYPE_WARN, warnInfo.getTitle(), warnInfo.getAuthor(), warnInfo.getSite());
        } else if (i == R.id.include_warn_info_copy_ibtn) {
            // Uses the older android.text.ClipboardManager. The copied text labels title, author,
            // warning time, URL and the raw, unescaped content, with blank lines between fields.
            ClipboardManager cm = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText("标题：" + warnInfo.getTitle() + "\n\n作者：" + warnInfo.getAuthor() + "\n\n预警时间:" + mTime
                    + "\n\n网址：" + warnInfo.getUrl() + "\n\n内容：" + warnInfo.getContent());
            showToastMessage("信息已拷贝，可以在其它应用中粘贴使用");
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Posted after super.finish on every close, including the invalid-article path.
        // favoriteOnClick tells listeners whether the warning's favorite state may have changed.
        EventBus.getDefault().post(new FavoriteStateEvent(favoriteOnClick, FavoriteType.WARN));
    }
}
