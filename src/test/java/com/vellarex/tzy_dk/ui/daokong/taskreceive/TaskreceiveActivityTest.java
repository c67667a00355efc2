/*
 * Tests the receiving side, logged in as the recipient: the received-task list with paging, the
 * detail of seeded task 1 with its one collected article, and forwarding a received task to
 * another organisation. open() logs in, gathers the user's task_executes into the caller's list as
 * the expected contents and only then builds the activity. Forwarding goes through the
 * context-menu handler with a faked long-press target, then through the edit form in forward mode.
 * The saved task is found by its forwardedFrom and receiving organisation, then checked for its
 * parent task and executions.
 */
package com.vellarex.tzy_dk.ui.daokong.taskreceive;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.view.ContextMenu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.ui.daokong.SpiderArticleActivity;
import com.vellarex.tzy_dk.ui.daokong.taskedit.TaskcentEditActivity;
import com.vellarex.tzy_dk.ui.daokong.taskreceive.info.TaskReceiveInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务接收: the received tasks, a task's detail with the articles collected for it, and passing one on. */
@RunWith(RobolectricTestRunner.class)
public class TaskreceiveActivityTest {

    /**
     * Data rows only: the adapter's count minus header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Login comes first because its user id selects the executions; the list is filled before the
     * activity loads, so the expected counts are ready.
     */
    private static TaskreceiveActivity open(StubServer server, List<JsonObject> received) throws Exception {
        int uid = Backend.loginAs("lisi");
        received.addAll(server.store.find("task_executes", e -> e.get("userId").getAsInt() == uid));
        return Robolectric.buildActivity(TaskreceiveActivity.class).setup().get();
    }

    @Test
    public void listsTheReceivedTasksOlderOnTheFooterAndShowsOneWithItsArticles() throws Exception {
        StubServer server = Backend.start();
        List<JsonObject> received = new ArrayList<>();
        TaskreceiveActivity activity = open(server, received);
        final ListView list = (ListView) activity.findViewById(R.id.ptr_loadmore_lv);
        Backend.await(() -> rows(list) > 0);
        // First page of at most ten: 12 received give 10.
        assertEquals(Math.min(10, received.size()), rows(list));
        // Clicking the footer loads the next page; 12 received give 12, 25 give 20.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        Backend.await(() -> rows(list) == Math.min(20, received.size()));

        // the seeded task 1, received with a collected article
        JsonObject task1 = server.store.byId("tasks", 1);
        // -1 means not found; the loop stops at the first row whose title matches task 1.
        int at = -1;
        for (int i = 0; i < rows(list) && at < 0; i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (task1.get("title").getAsString().equals(((TextView) row.findViewById(R.id.item_taskcent_title_tv)).getText().toString())) at = i;
        }
        assertTrue(at >= 0);
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskReceiveInfoActivity.class.getName(), detail.getComponent().getClassName());

        TaskReceiveInfoActivity info = Robolectric.buildActivity(TaskReceiveInfoActivity.class, detail).setup().get();
        final TextView sender = (TextView) info.findViewById(R.id.taskcent_info_sender_tv);
        // The sender is filled only when the detail load returns.
        Backend.await(() -> sender.getText().length() > 0);
        assertEquals("张三", sender.getText().toString());
        assertEquals(task1.get("keywords").getAsString(), ((TextView) info.findViewById(R.id.taskcent_info_keywords_tv)).getText().toString());
        ListView articles = (ListView) info.findViewById(R.id.stub_task_receive_lv);
        // Task 1 has exactly one collected article.
        assertEquals(1, articles.getAdapter().getCount());
        articles.performItemClick(articles.getAdapter().getView(0, null, articles), 0, 0);
        Intent article = shadowOf(info).getNextStartedActivity();
        // The article passed under "article"; its url is compared with the shown one.
        SpiderArticle a = article.getParcelableExtra("article");
        SpiderArticleActivity shown = Robolectric.buildActivity(SpiderArticleActivity.class, article).setup().get();
        // The task number is shown in 【】 brackets.
        assertEquals("【" + task1.get("tasknum").getAsString() + "】",
                ((TextView) shown.findViewById(R.id.spider_article_tasknum_tv)).getText().toString());
        assertEquals("人民网", ((TextView) shown.findViewById(R.id.spider_article_site_tv)).getText().toString());
        assertEquals(a.url, ((TextView) shown.findViewById(R.id.spider_article_url_tv)).getText().toString());
        assertEquals("已转发两会精神解读。", ((TextView) shown.findViewById(R.id.spider_article_content_tv)).getText().toString());
    }

    @Test
    public void passingAReceivedTaskOnMakesANewTaskForTheChosenOrganisation() throws Exception {
        StubServer server = Backend.start();
        TaskreceiveActivity activity = open(server, new ArrayList<>());
        final ListView list = (ListView) activity.findViewById(R.id.ptr_loadmore_lv);
        Backend.await(() -> rows(list) > 0);
        // This row is passed as the target view in the faked menu info.
        final View row = list.getAdapter().getView(0, null, list);
        // long press, "转发"
        activity.onContextItemSelected(new RoboMenuItem(1) {
            // Supplies menu info for position 0, so the handler acts as after a long press on the
            // first row.
            @Override
            public ContextMenu.ContextMenuInfo getMenuInfo() {
                return new AdapterView.AdapterContextMenuInfo(row, 0, 0);
            }
        });
        // The chosen menu item opens the edit form with the received task.
        Intent forward = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskcentEditActivity.class.getName(), forward.getComponent().getClassName());
        // The received task travels under "task_edit".
        Taskcent received = forward.getParcelableExtra("task_edit");

        TaskcentEditActivity edit = Robolectric.buildActivity(TaskcentEditActivity.class, forward).setup().get();
        // The form shows the forward title instead of the one for a new task.
        assertEquals("转发任务", ((TextView) edit.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        // The title is taken over from the received task.
        assertEquals(received.title, ((TextInputLayout) edit.findViewById(R.id.taskcent_edit_title_tilayout)).getEditText().getText().toString());
        edit.findViewById(R.id.taskcent_edit_orgs_layout).performClick();
        ShadowActivity.IntentForResult orgRequest = shadowOf(edit).getNextStartedActivityForResult();
        // Answers the organisation picker with organisation 3, the receiver checked below.
        shadowOf(edit).receiveResult(orgRequest.intent, Activity.RESULT_OK,
                new Intent().putExtra("contactName", "团市委").putExtra("contactID", "3"));
        edit.findViewById(R.id.taskcent_edit_save_btn).performClick();
        // Finishes only after the save has gone through.
        Backend.await(edit::isFinishing);

        // Both fields are matched, so the lookup only finds a task forwarded from this one to
        // organisation 3.
        JsonObject passedOn = server.store.first("tasks", t -> t.has("forwardedFrom") && t.get("forwardedFrom").getAsInt() == received.id
                && t.get("receiveOrgIds").getAsString().equals("3"));
        assertNotNull(passedOn);
        assertEquals(received.title, passedOn.get("title").getAsString());
        // parentTaskId comes from the received task's taskId, a different field from its id.
        assertEquals(received.taskId, passedOn.get("parentTaskId").getAsInt());
        // At least one execution record shows the forwarded task went out to its recipients.
        assertTrue(server.store.find("task_executes", e -> e.get("taskId").getAsInt() == passedOn.get("id").getAsInt()).size() > 0);
    }
}
