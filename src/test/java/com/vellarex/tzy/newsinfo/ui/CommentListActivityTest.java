/*
 * Tests an article's comment list against the test Backend's StubServer. open starts the activity
 * through a host, the same way the app does. text reads one field by building a row view straight
 * from the adapter. The tests cover reading comments, adding one while logged in, and being
 * refused without a login.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.tzy.newsinfo.R;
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
import static org.robolectric.Shadows.shadowOf;

/** An article's comments (CommentListActivity, opened from the article's comment bar): read them and add one. */
@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    /**
     * Kept from setUp so a test can look in the server's store after the UI acts.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
    }

    private CommentListActivity open(String aid) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListActivity.start(host, aid);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
    }

    private static String text(ListView lv, int position, int id) {
        // Asks the adapter for a fresh view with no convertView, so the check does not depend on
        // the list having laid out its rows.
        return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheArticlesComments() throws Exception {
        CommentListActivity activity = open("101");
        ListView lv = (ListView) activity.findViewById(R.id.content_view);
        // Article 101 has two comments on the server; no login is needed to read them.
        Backend.await(() -> lv.getAdapter().getCount() == 2);
        assertEquals("张三", text(lv, 0, R.id.item_news_comment_author_tv));
        assertEquals("期待今年的民生实事项目落地", text(lv, 0, R.id.item_news_comment_content_tv));
        assertEquals("关注教育和医疗", text(lv, 1, R.id.item_news_comment_content_tv));
    }

    @Test
    public void anAddedCommentReachesTheServerAndShowsInTheList() throws Exception {
        Backend.loginAs("lisi");
        CommentListActivity activity = open("107");
        ListView lv = (ListView) activity.findViewById(R.id.content_view);
        activity.findViewById(R.id.news_comment_add_comment_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content_et)).setText("基层的声音值得倾听");
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        // Waits until the last row shows the new text; the empty-list check keeps the position
        // from going negative.
        Backend.await(() -> lv.getAdapter().getCount() > 0
                && "基层的声音值得倾听".equals(text(lv, lv.getAdapter().getCount() - 1, R.id.item_news_comment_content_tv)));
        // The author name comes from the logged-in user lisi.
        assertEquals("李四", text(lv, lv.getAdapter().getCount() - 1, R.id.item_news_comment_author_tv));
        // Exactly one stored reply for article 107 has this content, so the comment was saved on
        // the server once.
        assertEquals(1, server.store.find("newsReplies", r -> r.get("aid").getAsLong() == 107
                && "基层的声音值得倾听".equals(r.get("content").getAsString())).size());
    }

    @Test
    public void withoutALoginAddingAsksForOne() throws Exception {
        // A user id of 0 in preferences counts as not logged in for this screen.
        ABPrefsUtil.getInstance().putInt("pre_user_id", 0).commit();
        CommentListActivity activity = open("101");
        activity.findViewById(R.id.news_comment_add_comment_tv).performClick();
        assertEquals("请登录后评论", ShadowToast.getTextOfLatestToast());
        // No comment dialog has been opened in this test, so the latest dialog stays null.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }
}
