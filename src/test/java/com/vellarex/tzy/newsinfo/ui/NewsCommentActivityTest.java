/*
 * Drives NewsCommentActivity as a caller would, using articles from the stub server's "newsv2"
 * table. open builds a NewsBean and a NewsComment from the stored row, starts the activity through
 * its starter from a bare host activity, and builds the real activity from the intent that starter
 * recorded. The tests then check the loaded comment page and the comment count label. They also
 * cover posting a comment through the dialog, the star that adds a favourite, the page's like
 * link, and the toast shown without a login.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.os.Parcel;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.pojo.NewsComment;
import com.vellarex.tzy_dk.Backend;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A newsv2 article's comment page (NewsCommentActivity): the page, writing a comment, collecting, liking a comment. */
@RunWith(RobolectricTestRunner.class)
public class NewsCommentActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test gets a server from Backend.start; its store and url() feed both the article
        // data and the assertions.
        server = Backend.start();
    }

    private NewsCommentActivity open(int aid) {
        JsonObject row = server.store.byId("newsv2", aid);
        NewsBean bean = new NewsBean();
        bean.setAid(aid);
        bean.setTitle(row.get("title").getAsString());
        // Stored URLs carry a "{base}" placeholder, replaced here so the page is loaded from the
        // stub server.
        bean.setUrl(row.get("url").getAsString().replace("{base}", server.url()));
        // The NewsComment is read back from a hand-written parcel: a reply count string, then a
        // byte. That order must match what NewsComment.CREATOR reads. setDataPosition(0) rewinds
        // the parcel so reading starts at the first written value.
        Parcel p = Parcel.obtain();
        p.writeString(row.get("replyCntStr").getAsString());
        p.writeByte((byte) 0);
        p.setDataPosition(0);
        NewsComment comment = NewsComment.CREATOR.createFromParcel(p);
        p.recycle();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        NewsCommentActivity.starter(host, bean, comment);
        // Building from the captured intent means the activity receives exactly the extras that
        // starter put in.
        return Robolectric.buildActivity(NewsCommentActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    private static android.webkit.WebView page(NewsCommentActivity activity) {
        // The page is not the view with that id but its first child, which must be a WebView.
        return (android.webkit.WebView) ((ViewGroup) activity.findViewById(R.id.comment_info_webview)).getChildAt(0);
    }

    @Test
    public void showsTheCommentPageAndWritesAComment() throws Exception {
        Backend.loginAs("zhangsan");
        NewsCommentActivity activity = open(2003);
        assertTrue(shadowOf(page(activity)).getLastLoadedUrl().endsWith("/mobile/pages/commentListPage?aid=2003"));
        assertEquals("0评论", ((TextView) activity.findViewById(R.id.comment_bar_comment_tag_tv)).getText().toString());

        activity.findViewById(R.id.comment_bar_add_comment_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content_et)).setText("春运辛苦了");
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        // The test waits for the success toast, then requires exactly one reply with this text for
        // article 2003, so the post must not be stored twice.
        Backend.await(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.store.find("newsReplies", r -> r.get("aid").getAsInt() == 2003
                && "春运辛苦了".equals(r.get("content").getAsString())).size());
    }

    @Test
    public void theStarCollectsTheArticleAndAPageLinkLikesAComment() throws Exception {
        int uid = Backend.loginAs("wujiu");
        NewsCommentActivity activity = open(2001);
        activity.findViewById(R.id.comment_bar_star_iv).performClick();
        // The favourite is matched on uid, on type "2" and on fkId "2001", all compared as strings
        // except uid.
        Backend.await(() -> server.store.first("favorites", f -> f.get("uid").getAsInt() == uid
                && "2".equals(f.get("type").getAsString()) && "2001".equals(f.get("fkId").getAsString())) != null);

        JsonObject reply = server.store.first("newsReplies", r -> r.get("aid").getAsInt() == 2001);
        int likes = reply.get("likesCount").getAsInt();
        int id = reply.get("id").getAsInt();
        // the page's like link for that comment
        android.webkit.WebView web = page(activity);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "onlike://" + id);
        // Success shows up as the activity loading javascript:toLight(<id>) into the same WebView.
        Backend.await(() -> ("javascript:toLight(" + id + ")").equals(shadowOf(web).getLastLoadedUrl()));
        // The same JsonObject is read again, so this relies on the store updating that row in
        // place; it must hold the earlier count plus one.
        assertEquals(likes + 1, reply.get("likesCount").getAsInt());
    }

    @Test
    public void withoutALoginNoCommentIsOffered() {
        // Setting user id 0 and an empty session token stands for a logged-out user.
        ABPrefsUtil.getInstance().putInt("pre_user_id", 0).putString("pre_sessionToken", "").commit();
        NewsCommentActivity activity = open(2003);
        activity.findViewById(R.id.comment_bar_add_comment_tv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // No dialog may exist at all, so the comment dialog must not open before the login check.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
