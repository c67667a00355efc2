/*
 * Covers the screen that lists a conversation's tasks. It is opened with a ConversationMessage
 * extra for either a tribe (type 1) or a number (type 2). Tests wait for the RecyclerView to fill,
 * find rows by title with row(), tap parts of a row or the title bar, and check which activity
 * starts next and with which extras. The draft test seeds a task into the store and sends then
 * recalls it through confirmation dialogs. It polls the stored status from 0 to 1 to 2 and deletes
 * the task at the end.
 */
package com.vellarex.tzy_dk.ui.message.list;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConversationMessage;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.message.info.TaskMessageInfoActivity;
import com.vellarex.tzy_dk.ui.taskcent.add.TaskcentAddActivity;
import com.vellarex.tzy_dk.ui.tribe.setting.TribeSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskMessageActivityTest {

    private TaskMessageActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
    }

    /**
     * Builds a tribe conversation as the conversation list would pass it, with type and task type
     * 1.
     */
    private static ConversationMessage tribe(int id, String name) {
        ConversationMessage c = new ConversationMessage();
        c.id = id;
        c.name = name;
        c.type = 1;
        c.taskType = 1;
        return c;
    }

    /**
     * Builds the screen for the conversation and waits until the adapter holds at least one item.
     */
    private void open(ConversationMessage c) throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TaskMessageActivity.class).putExtra("CONVERSATION_MESSAGE", c);
        activity = Robolectric.buildActivity(TaskMessageActivity.class, i).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.task_message_recyclerview);
        Backend.await(() -> list.getAdapter().getItemCount() > 0);
    }

    /** The row of the task with this title, laid out. */
    private View row(String title) throws Exception {
        Backend.await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 4000);
            return true;
        });
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            if (((TextView) v.findViewById(R.id.item_task_list_content_title_tv)).getText().toString().equals(title)) return v;
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Inserts a task for tribe 1 with status 0 and an empty inform-type list. The returned object
     * is the one the draft test polls and finally deletes.
     */
    private JsonObject draft(String title) throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("tribeId", 1);
        m.addProperty("numberId", 1);
        m.addProperty("createId", 1);
        m.addProperty("title", title);
        m.addProperty("label", title);
        m.addProperty("content", "<p>内容</p>");
        m.addProperty("level", 1);
        m.addProperty("status", 0);
        m.addProperty("taskType", 1);
        m.add("informTypes", new JsonArray());
        m.addProperty("informTypesName", "");
        m.addProperty("sendDate", System.currentTimeMillis());
        return Backend.start().store.insert("task_messages", m);
    }

    @Test
    public void showsTheTribesTasksAndOpensThemTheSettingsAndTheAddScreen() throws Exception {
        open(tribe(1, "青春市网信群"));
        assertEquals("青春市网信群", ((TextView) activity.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        row("关于转发青年网络文明倡议的通知");
        // Tapping the card of this task opens the edit screen with its id, 3, while tapping the
        // card of a sent task opens the detail screen.
        row("青年志愿者招募（草稿）").findViewById(R.id.item_task_list_content_cv).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskcentAddActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(3, edit.getIntExtra("TASK_ID", 0));
        row("网络安全宣传周活动").findViewById(R.id.item_task_list_content_cv).performClick();
        assertEquals(TaskMessageInfoActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The add-task button opens the task editor with tribe id 1 taken from the conversation;
        // the right title button opens the tribe settings.
        activity.findViewById(R.id.task_message_add_task_Ll).performClick();
        Intent add = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskcentAddActivity.class.getName(), add.getComponent().getClassName());
        assertEquals(1, add.getIntExtra("TRIBE_ID", 0));
        activity.findViewById(R.id.include_title_bar_right_tv).performClick();
        assertEquals(TribeSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aDraftIsSentAndThenRecalled() throws Exception {
        JsonObject m = draft("待下发的任务");
        open(tribe(1, "青春市网信群"));
        // Tapping a draft's description asks for confirmation, and the positive button sends the
        // task, moving its status from 0 to 1.
        row("待下发的任务").findViewById(R.id.item_task_list_description_tv).performClick();
        assertTrue(Dialogs.alert() != null);
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> m.get("status").getAsInt() == 1);
        // Once sent, the same description text offers a recall, and the second positive tap moves
        // the status to 2.
        Backend.await(() -> row("待下发的任务") != null && ((TextView) row("待下发的任务").findViewById(R.id.item_task_list_description_tv)).getText().toString().contains("撤销"));
        row("待下发的任务").findViewById(R.id.item_task_list_description_tv).performClick();
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> m.get("status").getAsInt() == 2);
        // Deletes by identity, so only the task this test inserted is removed.
        Backend.start().store.delete("task_messages", o -> o == m);
    }

    @Test
    public void aNumbersConversationShowsTheTasksItSentTheUser() throws Exception {
        ConversationMessage c = new ConversationMessage();
        c.id = 3;
        c.name = "青年之声";
        c.type = 2;
        open(c);
        // A number's conversation shows no settings button in its title bar.
        assertEquals(View.GONE, activity.findViewById(R.id.include_title_bar_right_tv).getVisibility());
        row("青年之声话题讨论").findViewById(R.id.item_task_list_todetail_tv).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskMessageInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the TaskMessage for task 4.
        assertEquals(4, ((com.vellarex.tzy_dk.entity.TaskMessage) detail.getParcelableExtra("TaskMessage")).taskId);
    }
}
