/*
 * Opens the task detail screen for a task the seeded user received and follows its two actions:
 * adding the task's materials to the user's library, and posting to Weibo through
 * PostWeiboActivity. received() builds the TaskMessage the way the conversation list passes it,
 * and open() wraps it with the type, task type and title extras. The stub server's store is read
 * to check what was recorded. Entries the tests add to shared records are removed at the end, so
 * later tests start from the seeded data.
 */
package com.vellarex.tzy_dk.ui.message.info;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskMessageInfoActivityTest {

    /**
     * Holds the seeded user's id as returned by loginAs; the tests look for it in the server
     * records.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        uid = Backend.loginAs("zhangsan");
    }

    /** A task the user received, as the conversation list hands it over. */
    private static TaskMessage received(int id, int taskType) {
        // id and taskId are both set to the given number, so received(4, ...) means task 4
        // everywhere.
        TaskMessage m = new TaskMessage();
        m.id = id;
        m.taskId = id;
        m.taskType = taskType;
        m.title = "青年之声话题讨论";
        m.content = "参与青年之声话题讨论";
        return m;
    }

    private static TaskMessageInfoActivity open(TaskMessage m, int type, int taskType) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TaskMessageInfoActivity.class);
        i.putExtra("TaskMessage", m).putExtra("TYPE", type).putExtra("TASK_TYPE", taskType).putExtra("TITLE", "青年之声");
        return Robolectric.buildActivity(TaskMessageInfoActivity.class, i).setup().get();
    }

    @Test
    public void showsTheTaskPageAndAddsItsMaterialsToTheUsersLibrary() throws Exception {
        TaskMessageInfoActivity a = open(received(4, 2), 2, 2);
        // The WebView is the first child of the container view rather than the view with this id,
        // so it is fetched by position.
        ShadowWebView web = shadowOf((WebView) ((ViewGroup) a.findViewById(R.id.task_message_info_webview)).getChildAt(0));
        // The URL ends in the task type and then the id: received(4, 2) loads
        // ".../taskDetailPage/2/4".
        assertTrue(web.getLastLoadedUrl().endsWith("/mobile/taskcentMessage/taskDetailPage/2/4"));
        Button material = (Button) a.findViewById(R.id.task_message_add_material_tv);
        assertEquals(View.VISIBLE, material.getVisibility());
        material.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the start of the toast is compared; the rest of its text is not checked.
        Backend.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("素材已添加"));
        JsonArray users = Backend.start().store.byId("task_messages", 4).getAsJsonArray("wxMaterialUsers");
        assertTrue(users.toString().contains(String.valueOf(uid)));
        // Removes the field from the stored task, so other tests see it without this user's
        // material entry.
        Backend.start().store.byId("task_messages", 4).remove("wxMaterialUsers");
    }

    @Test
    public void aWeiboTaskOpensThePostScreenWhichPostsWithTheUsersAuthorisation() throws Exception {
        // With task type 3 the same button carries the Weibo label and opens the post screen
        // instead of adding materials.
        TaskMessageInfoActivity a = open(received(4, 3), 2, 3);
        Button weibo = (Button) a.findViewById(R.id.task_message_add_material_tv);
        assertEquals("一键主发到微博", weibo.getText().toString());
        weibo.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(PostWeiboActivity.class.getName(), next.getComponent().getClassName());

        JsonObject me = Backend.start().store.byId("users", uid);
        // With no Weibo token on the user record the server refuses the post, and the dialog below
        // reports it.
        me.remove("weiboToken");
        PostWeiboActivity post = Robolectric.buildActivity(PostWeiboActivity.class, next).setup().get();
        EditText content = (EditText) post.findViewById(R.id.activity_post_weibo_content_et);
        // The post screen starts with the task's content as its text.
        assertEquals("参与青年之声话题讨论", content.getText().toString());
        content.setText("我参与了青年之声话题讨论");
        post.findViewById(R.id.include_title_bar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Without an authorisation the server asks for one.
        Backend.await(() -> Dialogs.showing(android.app.AlertDialog.class) != null);
        android.app.AlertDialog reauthorise = Dialogs.showing(android.app.AlertDialog.class);
        assertEquals("微博授权已失效，请重新授权", shadowOf(reauthorise).getMessage().toString());
        // The negative button closes the dialog without reauthorising, which leaves the post
        // screen open for a second attempt.
        reauthorise.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Once the stored user has a token the retry succeeds: the screen finishes and the post is
        // stored with task id 4.
        me.addProperty("weiboToken", "token-of-the-user");
        post.findViewById(R.id.include_title_bar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(post::isFinishing);
        JsonObject sent = Backend.start().store.first("weibo_posts", p -> p.get("content").getAsString().equals("我参与了青年之声话题讨论"));
        assertNotNull(sent);
        assertEquals(4, sent.get("taskId").getAsInt());
        // Removes the token again so other tests start without one.
        me.remove("weiboToken");
    }

    @Test
    public void aWeiboPostNeedsText() throws Exception {
        // Builds the screen with empty text, no second argument and task id 4, so tapping send
        // only shows a toast.
        Intent i = PostWeiboActivity.newIntent(RuntimeEnvironment.getApplication(), "", null, 4);
        PostWeiboActivity post = Robolectric.buildActivity(PostWeiboActivity.class, i).setup().get();
        post.findViewById(R.id.include_title_bar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请填写微博内容", ShadowToast.getTextOfLatestToast());
    }
}
