/*
 * Opens VideoCommentActivity directly with a VideoBean built from the stub store, the way its
 * starter builds the intent. It checks the comment page URL, posting a comment through the dialog,
 * and liking a comment through the page's link scheme. The second test clears the stored user id
 * after login, which shows the add-comment button refusing when there is no user.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.Gson;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's comment page on its own (nothing starts it; started as its starter builds the intent). */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentActivityTest {

    /**
     * Gson maps the stored JSON record onto VideoBean, so the activity receives the same fields
     * the backend holds under the KEY_NEWS extra.
     */
    private static VideoCommentActivity open(StubServer server, int id) {
        VideoBean bean = new Gson().fromJson(server.store.byId("videos", id), VideoBean.class);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), VideoCommentActivity.class)
                .putExtra("KEY_NEWS", bean);
        return Robolectric.buildActivity(VideoCommentActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheCommentsAddsOneAndLikesOne() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("zhangsan");
        VideoCommentActivity activity = open(server, 1);
        // The comment view holds a WebView as its first child, and that WebView's shadow records
        // the URLs it loads.
        WebView inner = (WebView) ((ViewGroup) activity.findViewById(R.id.comment_info_webview)).getChildAt(0);
        ShadowWebView page = shadowOf(inner);
        // The page URL ends with the video id as its id query parameter.
        assertTrue(page.getLastLoadedUrl().endsWith("/mobile/pages/videoCommentListPage?id=1"));

        // nanoTime makes the text unique, so the store lookup finds only this run's comment.
        String text = "评论页的评论 " + System.nanoTime();
        activity.findViewById(R.id.comment_bar_add_comment_tv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content_et)).setText(text);
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        // Posting is asynchronous, so the test waits on the store instead of checking right away.
        Backend.await(() -> server.store.first("video_comments", c -> c.get("content").getAsString().equals(text)) != null);
        assertEquals(uid, server.store.first("video_comments", c -> c.get("content").getAsString().equals(text)).get("userId").getAsInt());

        JsonObject comment = server.store.byId("video_comments", 1);
        int likes = comment.get("likeCount").getAsInt();
        page.getWebViewClient().shouldOverrideUrlLoading(inner, "onlike://id=1");
        // The comment object is the store's own record, so its likeCount changes once the server
        // handles the like.
        Backend.await(() -> comment.get("likeCount").getAsInt() == likes + 1);
    }

    @Test
    public void commentingNeedsALogin() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("zhangsan");
        // Setting pre_user_id to 0 after login leaves no user id for the screen, while the rest of
        // the login state stays.
        ABPrefsUtil.getInstance().putInt("pre_user_id", 0).commit();
        VideoCommentActivity activity = open(server, 1);
        activity.findViewById(R.id.comment_bar_add_comment_tv).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
    }
}
