/*
 * Drives VideoPlayActivity against the stub backend. It covers the shown fields and view counting,
 * the comment page, liking the video, commenting, liking a comment, commenting when the detail
 * failed to load, and copying the share link. open() starts the screen for an id and returns only
 * after the title is filled, so later steps see a loaded detail. Store records are read before and
 * after each action and compared by count or by unique comment text.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The video detail: what the backend holds on the video, liking, commenting, liking a comment, sharing its link. */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    /**
     * The video id is passed as the video_id extra. Waiting on the title means the detail request
     * has completed before the caller continues.
     */
    private static VideoPlayActivity open(int id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_id", id);
        final VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        final TextView title = (TextView) activity.findViewById(R.id.activity_video_play_title_tv);
        Backend.await(() -> title.getText().length() > 0);
        return activity;
    }

    /** The comment page's own web view, inside the X5 stand-in. */
    private static ShadowWebView comments(VideoPlayActivity activity) {
        return shadowOf((WebView) ((ViewGroup) activity.findViewById(R.id.comment_info_webview)).getChildAt(0));
    }

    @Test
    public void showsTheVideoCountsTheViewAndLoadsItsComments() throws Exception {
        Backend.loginAs("zhangsan");
        JsonObject video = Backend.start().store.byId("videos", 4);
        // readCount is stored as a string, so it is parsed before comparing.
        int views = Integer.parseInt(video.get("readCount").getAsString());
        VideoPlayActivity activity = open(4);
        assertEquals(video.get("name").getAsString(), ((TextView) activity.findViewById(R.id.activity_video_play_title_tv)).getText().toString());
        JsonObject column = Backend.start().store.byId("video_columns", video.get("columnId").getAsInt());
        assertEquals(column.get("name").getAsString(), ((TextView) activity.findViewById(R.id.activity_video_play_name_tv)).getText().toString());
        assertEquals("简介:" + video.get("remark").getAsString(), ((TextView) activity.findViewById(R.id.activity_video_play_summary_tv)).getText().toString());
        // Opening the detail adds exactly one to the stored view count, which is read again from
        // the same record.
        assertEquals(views + 1, Integer.parseInt(video.get("readCount").getAsString()));
        ShadowWebView page = comments(activity);
        assertTrue(page.getLastLoadedUrl().endsWith("/mobile/pages/videoCommentListPage?id=4"));
        // The comment page request carries the saved session token as a sessionToken header.
        assertEquals(ABPrefsUtil.getInstance().getString("pre_sessionToken"), page.getLastAdditionalHttpHeaders().get("sessionToken"));

        // the column avatar opens the column
        Frames.tap(activity.findViewById(R.id.activity_video_play_name_iv));
        Intent column2 = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoColumnListActivity.class.getName(), column2.getComponent().getClassName());
        assertEquals(column.get("id").getAsInt(), column2.getIntExtra("VIDEO_CID", 0));
    }

    @Test
    public void aUserLikesTheVideoCommentsAndLikesAComment() throws Exception {
        StubServer server = Backend.start();
        // loginAs returns the user's id, which is compared with the userId on the new like and
        // comment records.
        int uid = Backend.loginAs("lisi");
        VideoPlayActivity activity = open(2);
        int likes = Integer.parseInt(server.store.byId("videos", 2).get("likeCount").getAsString());
        Frames.tap(activity.findViewById(R.id.activity_video_play_agree_tv));
        Backend.await(() -> server.store.first("video_likes", l -> l.get("userId").getAsInt() == uid && l.get("videoId").getAsInt() == 2) != null);
        // likeCount is also a string field, and one like adds exactly one.
        assertEquals(likes + 1, Integer.parseInt(server.store.byId("videos", 2).get("likeCount").getAsString()));

        String text = "好视频 " + System.nanoTime();
        Frames.tap(activity.findViewById(R.id.activity_video_play_comment_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Submitting empty text first shows the empty-content toast, and the same dialog is then
        // reused for the real comment.
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.dialog_comment_content_et)).setText(text);
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        Backend.await(() -> server.store.first("video_comments", c -> c.get("content").getAsString().equals(text)) != null);
        JsonObject comment = server.store.first("video_comments", c -> c.get("content").getAsString().equals(text));
        assertEquals(2, comment.get("videoId").getAsInt());
        assertEquals(uid, comment.get("userId").getAsInt());

        // the comment page's like link
        ShadowWebView page = comments(activity);
        WebView inner = (WebView) ((ViewGroup) activity.findViewById(R.id.comment_info_webview)).getChildAt(0);
        // Likes the new comment through its onlike link. A new comment starts at 0 likes, so the
        // wait expects 1.
        page.getWebViewClient().shouldOverrideUrlLoading(inner, "onlike://id=" + comment.get("id").getAsInt());
        Backend.await(() -> comment.get("likeCount").getAsInt() == 1);
        // After the like, the activity loads a javascript: URL that calls toLight with the comment
        // id.
        Backend.await(() -> ("javascript:toLight(" + comment.get("id").getAsInt() + ")").equals(page.getLastLoadedUrl()));
    }

    @Test
    public void aCommentOnAVideoWhoseInfoFailedIsStillSent() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("lisi");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // opened offline, so the video's info never arrives
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class).putExtra("video_id", 2);
        // Built while no network is active, so the detail request fails and no video info arrives.
        VideoPlayActivity activity = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // The network is back before commenting, so only the info load was offline. The comment
        // must still carry video id 2, which comes from the intent.
        shadowOf(cm).setActiveNetworkInfo(online);

        String text = "先评论 " + System.nanoTime();
        Frames.tap(activity.findViewById(R.id.activity_video_play_comment_tv));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_comment_content_et)).setText(text);
        dialog.findViewById(R.id.dialog_comment_submit_tv).performClick();
        Backend.await(() -> server.store.first("video_comments", c -> c.get("content").getAsString().equals(text)) != null);
        assertEquals(2, server.store.first("video_comments", c -> c.get("content").getAsString().equals(text)).get("videoId").getAsInt());
    }

    @Test
    public void likingNeedsALoginAndSharingCopiesTheLink() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("zhangsan");
        // A pre_user_id of 0 makes the like button refuse with the login toast.
        ABPrefsUtil.getInstance().putInt("pre_user_id", 0).commit();
        VideoPlayActivity activity = open(3);
        Frames.tap(activity.findViewById(R.id.activity_video_play_agree_tv));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        // Frames run so that any request sent anyway would have time to reach the store before the
        // check that no like exists.
        Frames.run(200);
        assertNull(server.store.first("video_likes", l -> l.get("videoId").getAsInt() == 3));

        Frames.tap(activity.findViewById(R.id.include_title_bar_right_ibtn));
        AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
        // The copy action is the board's last item.
        shadowOf(board).clickOnItem(board.getListView().getAdapter().getCount() - 1);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertNotNull(clipboard.getPrimaryClip());
        // The copied link is the video's panUrl with {base} resolved. This screen uses the content
        // ClipboardManager, so the text is read from the primary clip.
        assertEquals(server.store.byId("videos", 3).get("panUrl").getAsString().replace("{base}", server.url()),
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
