/*
 * Exercises the newer task editor end to end against the stub backend. It publishes a task whose
 * settings are chosen through the real settings, picker dialog and inform-type screens. It also
 * checks that an incomplete task is refused and that a stored draft can be edited. Each screen
 * started for a result is built from the intent its caller started with, and its finished result
 * is passed back, so every hop runs the code on both sides. Each test that writes a task row
 * deletes it again by identity.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellarex.framework.customviews.WheelRecycleView;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.richeditor.RichEditor;
import com.vellarex.tzy_dk.ui.dialog.DateTimePickerDialog;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.dialog.WheelImgPickerDialog;
import com.vellarex.tzy_dk.ui.taskcent.InformTypeActivity;
import com.vellarex.tzy_dk.ui.taskcent.TaskcentSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskcentAddActivityTest {

    /**
     * Runs before every test, so each screen below opens with the same user logged in.
     */
    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
    }

    /** Taps a view and lets its click handling (debounced by the bindings) settle. */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TaskcentAddActivity open(Intent i) {
        return Robolectric.buildActivity(TaskcentAddActivity.class, i).setup().get();
    }

    private static Intent intent(int tribeId, int taskId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), TaskcentAddActivity.class)
                .putExtra("TRIBE_ID", tribeId).putExtra("TASK_TYPE", 1);
        // A taskId of 0 leaves TASK_ID out, which opens the editor for a new task; any other id
        // opens that stored draft, as editingADraftSavesTheNewTitle shows.
        if (taskId != 0) i.putExtra("TASK_ID", taskId);
        return i;
    }

    /** Runs the screen the caller started for a result, with the intent it was started with. */
    private static <T extends Activity> T follow(Activity caller, Class<T> type) {
        // Peeks instead of taking, so the same intent stays queued for giveBack to match the
        // result against.
        Intent next = shadowOf(caller).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /** Hands what the finished callee set as its result back to the caller. */
    private static void giveBack(Activity caller, Activity callee) {
        // The callee must already have finished itself. giveBack then takes the caller's pending
        // intent and passes it the callee's own result code and data, as the framework would on
        // return.
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent,
                shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void publishesATaskWithItsSettingsToTheTribe() throws Exception {
        TaskcentAddActivity add = open(intent(1, 0));
        ((EditText) add.findViewById(R.id.taskcent_add_title_et)).setText("青年网络文明行动");
        ((RichEditor) add.findViewById(R.id.taskcent_add_content_et)).setHtml("<p>请大家转发倡议</p>");
        tap(add.findViewById(R.id.action_set));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_layout_setting).getVisibility());
        tap(add.findViewById(R.id.action_task_set));

        TaskcentSettingActivity setting = follow(add, TaskcentSettingActivity.class);
        tap(setting.findViewById(R.id.taskcent_setting_level_layout));
        WheelImgPickerDialog level = Dialogs.showing(WheelImgPickerDialog.class);
        ((WheelRecycleView) level.findViewById(R.id.dialog_constant_img_wheel)).setSelect(2);
        // Wheel index 2 is chosen here, and the final assertion expects level 3, so the stored
        // level is one above the wheel index.
        tap(level.findViewById(R.id.dialog_constant_picker_positive_tv));
        tap(setting.findViewById(R.id.taskcent_setting_dateline_layout));
        DateTimePickerDialog date = Dialogs.showing(DateTimePickerDialog.class);
        ((WheelDatePicker) date.findViewById(R.id.dialog_time_picker_date_wheel)).setYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
        // Setting the year one ahead keeps the deadline in the future whatever today's date is;
        // the dateline check at the end relies on that.
        tap(date.findViewById(R.id.dialog_time_picker_positive_tv));
        tap(setting.findViewById(R.id.taskcent_setting_inform_types_layout));
        InformTypeActivity inform = follow(setting, InformTypeActivity.class);
        // Advances the main looper clock by 300 ms, so delayed work posted by the inform-type
        // screen runs before its rows are clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ListView channels = (ListView) inform.findViewById(R.id.content_view);
        // Rows 1 and 2 are ticked. The assertions show they come back as types 2 and 3, with their
        // names joined by a comma.
        channels.performItemClick(null, 1, 1);
        channels.performItemClick(null, 2, 2);
        tap(inform.findViewById(R.id.include_title_bar_right_tv));
        giveBack(setting, inform);
        assertEquals("手机APP客户端,Web端", ((TextView) setting.findViewById(R.id.taskcent_setting_inform_types_tv)).getText().toString());
        ((EditText) setting.findViewById(R.id.taskcent_setting_keyword_et)).setText("文明 倡议");
        tap(setting.findViewById(R.id.include_title_bar_right_tv));
        // Only after this hand-back does the editor hold settings, which the send at the end
        // needs.
        giveBack(add, setting);

        tap(add.findViewById(R.id.include_title_bar_right_tv));
        Backend.await(add::isFinishing);
        JsonObject task = Backend.start().store.first("task_messages", o -> o.get("title").getAsString().equals("青年网络文明行动"));
        assertNotNull(task);
        assertEquals(1, task.get("tribeId").getAsInt());
        assertEquals(3, task.get("level").getAsInt());
        assertEquals("文明 倡议", task.get("keywords").getAsString());
        assertEquals("<p>请大家转发倡议</p>", task.get("content").getAsString());
        assertEquals("[2,3]", task.get("informTypes").toString());
        // A freshly published task is stored with status 0.
        assertEquals(0, task.get("status").getAsInt());
        assertTrue(task.get("dateline").getAsLong() > System.currentTimeMillis());
        Backend.start().store.delete("task_messages", o -> o == task);
    }

    @Test
    public void aTaskWithoutTitleOrSettingsIsNotSent() throws Exception {
        TaskcentAddActivity add = open(intent(1, 0));
        // The row count is taken up front, so the last assertion can prove that neither refused
        // send wrote anything.
        int before = Backend.start().store.table("task_messages").size();
        // With every field empty, the title check fires first, not the settings check.
        tap(add.findViewById(R.id.include_title_bar_right_tv));
        assertEquals("请填写任务标题", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.taskcent_add_title_et)).setText("没有设置的任务");
        ((RichEditor) add.findViewById(R.id.taskcent_add_content_et)).setHtml("<p>内容</p>");
        tap(add.findViewById(R.id.include_title_bar_right_tv));
        // A title and a body are not enough: without settings the send is still refused, with its
        // own toast.
        assertEquals("请设置任务属性", ShadowToast.getTextOfLatestToast());
        assertEquals(before, Backend.start().store.table("task_messages").size());
    }

    @Test
    public void editingADraftSavesTheNewTitle() throws Exception {
        JsonObject m = new JsonObject();
        m.addProperty("tribeId", 1);
        m.addProperty("numberId", 1);
        m.addProperty("createId", 1);
        m.addProperty("title", "草稿标题");
        m.addProperty("content", "<p>草稿内容</p>");
        m.addProperty("level", 2);
        m.addProperty("dateline", System.currentTimeMillis() + 86400_000L);
        JsonArray types = new JsonArray();
        types.add(2);
        m.add("informTypes", types);
        m.addProperty("informTypesName", "手机APP客户端");
        m.addProperty("keywords", "草稿");
        m.addProperty("status", 0);
        m.addProperty("taskType", 1);
        m.addProperty("sendDate", System.currentTimeMillis());
        // The draft goes straight into the store. insert returns the stored row with its assigned
        // id, and that id becomes TASK_ID.
        int id = Backend.start().store.insert("task_messages", m).get("id").getAsInt();

        TaskcentAddActivity edit = open(intent(1, id));
        EditText title = (EditText) edit.findViewById(R.id.taskcent_add_title_et);
        // The draft loads after setup, so waiting for its title to appear ensures the fields are
        // filled before any is changed.
        Backend.await(() -> title.getText().toString().equals("草稿标题"));
        // When opened on a stored draft, the send button is labelled as an update.
        assertEquals("更新", ((TextView) edit.findViewById(R.id.include_title_bar_right_tv)).getText().toString());
        title.setText("修改后的标题");
        tap(edit.findViewById(R.id.include_title_bar_right_tv));
        Backend.await(edit::isFinishing);
        // The assertions read m itself, so they rely on the store updating the inserted object in
        // place. Fields the user did not touch, such as content and level, must survive the save.
        assertEquals("修改后的标题", m.get("title").getAsString());
        assertEquals("<p>草稿内容</p>", m.get("content").getAsString());
        assertEquals(2, m.get("level").getAsInt());
        Backend.start().store.delete("task_messages", o -> o == m);
    }
}
