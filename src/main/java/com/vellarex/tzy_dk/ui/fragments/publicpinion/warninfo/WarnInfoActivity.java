/*
 * Shows one warning's detail: a web page loaded with the session token, plus link, favorite and
 * copy buttons driven by data fetched through WarnInfoPresenter. onCreate wires the views, web
 * view settings and title bar, then initData reads the intent extras and starts two requests, the
 * warning content and its favorite state. Their replies arrive in onloadWarnData and
 * onloadFavoriteState in either order. The buttons do nothing until onloadWarnData has stored
 * warnInfo; the favorite button sends the stored fields back through the presenter, and its icon
 * follows each server reply.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion.warninfo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.ClipboardManager;
import android.view.View;
import android.widget.ImageButton;

import com.vellarex.framework.base.BaseWebViewActivity;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.utils.CommonUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.web.WebActivity;
import com.tencent.smtt.sdk.WebView;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.Map;

/**
 * 功能：<预警详情> <br/>
 */
public class WarnInfoActivity extends BaseWebViewActivity
        implements WarnInfoViewer, View.OnClickListener {
    // 预警Id
    public static final String WARN_ID = "WARN_ID";
    // 是否已收藏
    public static final String IS_FAVORITE = "IS_FAVORITE";
    // 预警等级
    public static final String WARN_LEVEL = "WarnLeveL";

    private WebView mWebView;

    private ImageButton titleBarRightIbtn;
	private ImageButton favoriteIbtn, copyIbtn, linkIbtn;
    private Integer warnlevel;

	private WarnInfoPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn_info);

        // initViews runs first because it assigns mWebView, which getWebView returns, and the
        // buttons that the presenter callbacks later update.
        initViews();
		initWebViewSetting();
		initTitleBar();
		initData();
	}

    // 是否点击了收藏按钮
	private boolean favoriteOnClick;
	// 预警id
	private String warnId;
	// 内容
	private Warn warnInfo;
	// 预警时间
	private String mTime = "";

    private void initData() {
		presenter = new WarnInfoPresenter();
		presenter.setViewer(this);
		// A missing WARN_LEVEL extra reads as 0 and a missing IS_FAVORITE as false.
		warnlevel = getIntent().getIntExtra(WARN_LEVEL, 0);
		boolean isFavorite = getIntent().getBooleanExtra(IS_FAVORITE, false);
		warnId = getIntent().getStringExtra(WARN_ID);
		// 按钮所用的预警内容和收藏状态
		loadWarnData(warnId, isFavorite);
		loadFavoriteState(warnId);
		// The page URL carries the warning id as aid, and the session token read from preferences
		// under pre_sessionToken goes along to loadSampleUrl.
		String url = "https://portal.example/t-gj-tzy-mobile/mobile/warning/detailPage?aid=" + warnId;
		Map<String, String> data = new ArrayMap<>();
		data.put("sessionToken", ABPrefsUtil.getInstance().getString("pre_sessionToken"));
		loadSampleUrl(url, data);
    }

    private void initTitleBar() {
        showBackView();
		// 设置居中显示标题
        setTitleBar("预警详情");
	}

    /** 初始化控件 */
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
	}

    @Override
    public void loadWarnData(String id, boolean isArticle) {
        presenter.loadWarnData(id, isArticle);
    }

	@Override
    public void onloadWarnData(Warn warnInfo) {
        cancelLoadingDialog();
        // No data or no aid means the entry can no longer be found, so the screen shows a toast
        // and closes rather than leaving the buttons without content.
        if (warnInfo == null || warnInfo.getAid() == null) {
            showToastMessage("收藏已失效");
            finish();
            return;
        }

        this.warnInfo = warnInfo;
        // tmWarn is preferred and tmPost is used only when tmWarn is null; both are millisecond
        // strings, and Long.valueOf throws on a non-numeric value.
        mTime = CommonUtil.millisToStringDate(Long.valueOf(warnInfo.getTmWarn() == null ? warnInfo.getTmPost() : warnInfo.getTmWarn()));
    }

    @Override
    public void loadFavoriteState(String warnId) {
        presenter.loadFavoriteState(warnId);
    }

    @Override
    public void onloadFavoriteState(Integer data) {
        // Cancels any loading dialog, as onloadWarnData also does, because the two replies can
        // arrive in either order.
        cancelLoadingDialog();

        if (data == Variables.IS_FAVORITE) {
            favoriteIbtn.setImageResource(R.mipmap.bar_icon_star2);
        } else {
            favoriteIbtn.setImageResource(R.mipmap.bar_icon_star);
        }
    }

    @Override
    public void favorite(String id, String type, String title, String author, String site) {
        presenter.favorite(id, type, title, author, site);
    }

    @Override
    public void onfavorite(String message) {
        cancelLoadingDialog();
        // A null message leaves the icon unchanged; only the exact text 添加成功 sets the filled star,
        // and any other message resets it to the outline star.
        if (message == null) return;
        if (message.equals("添加成功")) {
            favoriteIbtn.setImageResource(R.mipmap.bar_icon_star2);
        } else {
            favoriteIbtn.setImageResource(R.mipmap.bar_icon_star);
        }
    }

    @Override
    public void transferVecenter(String cat) {

    }

    @Override
    public void onTransferVecenter(String message) {

    }

    @Override
    public void onClick(View v) {
        // Clicks before the content reply arrives, or after a failed one, are ignored because
        // every action reads warnInfo.
        if (warnInfo == null) return;
		// 链接
        if (v.getId() == R.id.include_warn_info_link_ibtn) {
            String url = warnInfo.getUrl().toString();
            startActivity(WebActivity.newIntent(context, url, null));
		}
		// 收藏
        else if (v.getId() == R.id.include_warn_info_favorite_ibtn) {
			favoriteOnClick = true;
            favorite(warnId, "" + Variables.FAVORITE_TYPE_WARN, warnInfo.getTitle(),
                    warnInfo.getAuthor(),
                    warnInfo.getSite());
		}
		// 复制
        else if (v.getId() == R.id.include_warn_info_copy_ibtn) {
            ClipboardManager clipboard = (ClipboardManager) context
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the title, author, the time formatted in onloadWarnData, the URL and the
            // content, each block separated by a blank line.
            clipboard.setText("标题：" + warnInfo.getTitle() +
                    "\n\n作者：" + warnInfo.getAuthor() +
                    "\n\n预警时间:" + mTime + "\n\n" +
                    "网址：" + warnInfo.getUrl() + "\n\n" +
                    "内容：" + warnInfo.getContent());
            showToastMessage("信息已拷贝，可以在其它应用中粘贴使用");
        }
	}

    @Override
    protected WebView getWebView() {
        return mWebView;
}

    @Override
    public void finish() {
        super.finish();
	}
}
