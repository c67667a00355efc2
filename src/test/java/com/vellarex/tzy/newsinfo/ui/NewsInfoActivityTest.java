/*
 * Drives NewsInfoActivity for articles from the stub server's "news" table. open fills a
 * NewsArticle from the stored row and starts the activity the way the news list does. It then
 * builds the real activity from the intent captured on a bare host. The tests cover the loaded
 * page URL and the title bar menu button, the favourite star, and the comment bar: dialog
 * validation, posting, and opening the comment list. They also cover the login prompt, copying the
 * link from the share board, and the font size chosen from the menu, which is written to
 * preferences and the WebView's text zoom.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy_dk.Backend;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One article (NewsInfoActivity): its page, favourite, share and the comment bar. */
@RunWith(RobolectricTestRunner.class)
public class NewsInfoActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A fresh stub server per test; its url() prefixes every expected page address.
        server = Backend.start();
    }

    /** Opens the article as the news list does (NewsListFragment taps call NewsInfoActivity.start). */
    private NewsInfoActivity open(long aid) {
        // The first row whose aid matches; aids are compared as longs to match NewsArticle.aid.
        JsonObject row = server.store.first("news", o -> o.get("aid").getAsLong() == aid);
        NewsArticle article = new NewsArticle();
        article.aid = aid;
        article.title = row.get("title").getAsString();
        // Replacing "{base}" points the article at the stub server; the loaded URL in
        // showsTheArticlesPageAndItsMenu is built the same way.
        article.url = row.get("url").getAsString().replace("{base}", server.url());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsInfoActivity.start(host, article);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(NewsInfoActivity.class, intent).setup().get();
    }

    private static android.webkit.WebView innerWebView(NewsInfoActivity activity) {
        // As in the comment page test, the WebView is the first child of the container found by
        // id.
        return (android.webkit.WebView) ((android.view.ViewGroup) activity.findViewById(R.id.news_info_webview)).getChildAt(0);
    }

    @Test
    public void showsTheArticlesPageAndItsMenu() {
        NewsInfoActivity activity = open(104);
        assertEquals(server.url() + "/pages/news104.html", shadowOf(innerWebView(activity)).getLastLoadedUrl());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.include_title_bar_right_ibtn).getVisibility());
    }

    @Test
    public void theStarKeepsTheArticleAmongTheUsersFavourites() throws Exception {
        int uid = Backend.loginAs("lisi");
        NewsInfoActivity activity = open(105);
        activity.findViewById(R.id.comment_bar_star_iv).performClick();
        // The favourite is matched on the logged-in uid, type "2" and fkId "105" as a string.
        Backend.await(() -> server.store.first("favorites", f -> f.get("uid").getAsInt() == uid
                && "2".equals(f.get("type").getAsString()) && "105".equals(f.get("fkId").getAsString())) != null);
        // The success toast is awaited separately from the stored favourite.
        Backend.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void writesACommentFromTheBarAndOpensTheCommentList() throws Exception {
        Backend.loginAs("zhangsan");
        NewsInfoActivity activity = open(106);
        activity.findViewById(R.id.comment_bar_add_comment_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // an empty comment stays in the dialog
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        // An empty submit must only raise this toast; the dialog stays open, so the same dialog is
        // reused below.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_comment_content_et)).setText("写得很好，支持！");
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        // The author check ties the stored reply to the logged-in user's display name, not just to
        // the article and text.
        Backend.await(() -> server.store.first("newsReplies", r -> r.get("aid").getAsLong() == 106
                && "写得很好，支持！".equals(r.get("content").getAsString()) && "张三".equals(r.get("author").getAsString())) != null);

        activity.findViewById(R.id.comment_bar_comment_layout).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(CommentListActivity.class.getName(), next.getComponent().getClassName());
        // The article id travels as a String extra named "AID", not as a number.
        assertEquals("106", next.getStringExtra("AID"));
    }

    @Test
    public void withoutALoginTheBarAsksForOne() {
        // Only the user id is reset here, unlike the comment page test, which also clears the
        // session token.
        ABPrefsUtil.getInstance().putInt("pre_user_id", 0).commit();
        NewsInfoActivity activity = open(104);
        activity.findViewById(R.id.comment_bar_add_comment_tv).performClick();
        assertEquals("请登录后评论", ShadowToast.getTextOfLatestToast());
        // Besides the toast, some broadcast with the login action must have been sent from the
        // application.
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.vellarex.tzy_dk.ACTION_LOGIN".equals(i.getAction())));
    }

    @Test
    public void shareOffersToCopyTheLink() {
        NewsInfoActivity activity = open(104);
        activity.findViewById(R.id.comment_bar_share_iv).performClick();
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = board.getListView();
        int copy = -1;
        // The copy entry is found by its label rather than by a fixed index. If nothing matches,
        // copy stays -1.
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("复制链接".equals(String.valueOf(items.getAdapter().getItem(i)))) copy = i;
        }
        // A null view is passed; only position and id carry the choice.
        items.performItemClick(null, copy, copy);
        // Runs work posted to the main looper before the toast and clipboard are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(cm.getPrimaryClip());
        // The clipboard holds the article's page URL itself, after the "{base}" replacement.
        assertEquals(server.url() + "/pages/news104.html", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void theMenuSetsTheBodyFontSize() {
        NewsInfoActivity activity = open(104);
        // The menu button opens a PopupWindow, which is fetched from the application shadow after
        // the looper runs.
        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView items = findList(menu.getContentView());
        // Position 2 of the popup list is the entry that opens the font dialog; a real row view
        // from the adapter is passed along.
        items.performItemClick(items.getAdapter().getView(2, null, items), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        // The font dialog is the support-library AlertDialog, unlike the platform AlertDialog of
        // the share board, so the cast must match.
        android.support.v7.app.AlertDialog fonts = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Choice 3 is only selected here; pressing the positive button commits it.
        fonts.getListView().performItemClick(null, 3, 3);
        fonts.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Reading with default 2 means an unsaved choice would fail the check against 3; choice 3
        // is expected to set text zoom 75.
        assertEquals(3, ABPrefsUtil.getInstance().getInt("body_font", 2));
        assertEquals(75, innerWebView(activity).getSettings().getTextZoom());
    }

    private static ListView findList(View v) {
        // A depth-first search that returns the first ListView it meets, or null if the tree has
        // none.
        if (v instanceof ListView) return (ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }
}
