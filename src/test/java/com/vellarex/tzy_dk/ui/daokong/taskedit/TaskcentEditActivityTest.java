/*
 * Creates a task end to end: the list's pencil opens the edit form, and the website, organisation
 * and keyword pickers each answer it through receiveResult. Where a picker is a real screen, the
 * test builds it from the form's request intent and hands its result intent back to the form.
 * Saving is asynchronous; after the form finishes, the test reads the new task from the stub store
 * field by field and checks that a recipient of the chosen organisation received it. A title made
 * unique with System.nanoTime() keeps the store lookups tied to this run.
 */
package com.vellarex.tzy_dk.ui.daokong.taskedit;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.gson.JsonObject;
import com.vellarex.framework.ui.contact.orgnization.OrganizationSelectActivity;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.daokong.KeywordActivity;
import com.vellarex.tzy_dk.ui.daokong.site.WebsiteSelectActivity;
import com.vellarex.tzy_dk.ui.daokong.taskcent.TaskcentListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 新建任务: from the task list's pencil, through the keyword and website pickers, to the backend. */
@RunWith(RobolectricTestRunner.class)
public class TaskcentEditActivityTest {

    @Test
    public void aNewTaskReachesTheBackendAndTheReceivingOrganisation() throws Exception {
        // Handle on the stub server, whose store is read before and after the save.
        StubServer server = Backend.start();
        int uid = Backend.loginAs("zhangsan");
        TaskcentListActivity list = Robolectric.buildActivity(TaskcentListActivity.class).setup().get();
        list.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        // Built from the intent the list just started, so the form opens as the pencil opens it.
        TaskcentEditActivity edit = Robolectric.buildActivity(TaskcentEditActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        ShadowActivity screen = shadowOf(edit);
        // nanoTime makes the title unique, so the lookups find only the task saved by this run.
        String title = "处置测试谣言 " + System.nanoTime();

        // saving without a title only marks the field
        edit.findViewById(R.id.taskcent_edit_save_btn).performClick();
        // The empty title is caught before any request; the field shows the error.
        TextInputLayout titleLayout = (TextInputLayout) edit.findViewById(R.id.taskcent_edit_title_tilayout);
        // String.valueOf because getError returns a CharSequence; with no error it would read
        // "null" and fail.
        assertEquals("请填写任务标题", String.valueOf(titleLayout.getError()));

        // Level 3 is expected in the stored task's level.
        titleLayout.getEditText().setText(title);
        ((RadioButton) edit.findViewById(R.id.taskcent_edit_level_3_rbtn)).performClick();

        // websites: the picker lists the backend's sites; the first two are ticked
        edit.findViewById(R.id.taskcent_edit_website_layout).performClick();
        // The website picker is started for a result; its request intent builds the real picker
        // below.
        ShadowActivity.IntentForResult sitesRequest = screen.getNextStartedActivityForResult();
        WebsiteSelectActivity sites = Robolectric.buildActivity(WebsiteSelectActivity.class, sitesRequest.intent).setup().get();
        final ListView siteList = (ListView) sites.findViewById(R.id.website_select_lv);
        // The picker's list appears only after the sites are loaded.
        Backend.await(() -> siteList.getAdapter() != null);
        List<JsonObject> known = server.store.find("task_websites", o -> true);
        assertEquals(known.size(), siteList.getAdapter().getCount());
        // Item clicks on positions 0 and 1 tick the first two sites.
        for (int i = 0; i < 2; i++) siteList.performItemClick(siteList.getAdapter().getView(i, null, siteList), i, i);
        sites.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        // Returns the picker's result intent to the form as the system would.
        screen.receiveResult(sitesRequest.intent, Activity.RESULT_OK, shadowOf(sites).getResultIntent());
        // The form shows the chosen names joined with commas, in list order.
        assertEquals(known.get(0).get("siteName").getAsString() + "," + known.get(1).get("siteName").getAsString(),
                ((TextView) edit.findViewById(R.id.taskcent_edit_website_tv)).getText().toString());

        // deadline: next year in the date wheel
        edit.findViewById(R.id.taskcent_edit_dateline_layout).performClick();
        // The deadline click opens a dialog; the latest dialog is that date picker.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelDatePicker) picker.findViewById(R.id.dialog_time_picker_date_wheel)).setYear(Calendar.getInstance().get(Calendar.YEAR) + 1);
        // Confirming with next year makes the deadline later than now, which the store check
        // relies on.
        picker.findViewById(R.id.dialog_time_picker_positive_tv).performClick();

        ((CheckBox) edit.findViewById(R.id.taskcent_edit_informtype_app_cbx)).setChecked(true);

        // receiving organisation: the organisation picker answers with its names and ids
        edit.findViewById(R.id.taskcent_edit_orgs_layout).performClick();
        // The organisation picker is not built; the test answers its request directly.
        ShadowActivity.IntentForResult orgRequest = screen.getNextStartedActivityForResult();
        assertEquals(OrganizationSelectActivity.class.getName(), orgRequest.intent.getComponent().getClassName());
        // contactID "2" is what should reach receiveOrgIds.
        screen.receiveResult(orgRequest.intent, Activity.RESULT_OK,
                new Intent().putExtra("contactName", "区宣传部").putExtra("contactID", "2"));

        // keywords: the keyword screen wants at least one
        edit.findViewById(R.id.taskcent_edit_keyword_layout).performClick();
        ShadowActivity.IntentForResult keywordRequest = screen.getNextStartedActivityForResult();
        // Built from the form's request so its result goes back to that request.
        KeywordActivity keywords = Robolectric.buildActivity(KeywordActivity.class, keywordRequest.intent).setup().get();
        keywords.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        // An empty keyword field is refused with a toast and the screen stays open.
        assertEquals("请至少填写一个关键词", ShadowToast.getTextOfLatestToast());
        assertFalse(keywords.isFinishing());
        ((EditText) keywords.findViewById(R.id.keyword_content_et)).setText("谣言 辟谣");
        // With text present the screen accepts and finishes.
        keywords.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        assertTrue(keywords.isFinishing());
        screen.receiveResult(keywordRequest.intent, Activity.RESULT_OK, shadowOf(keywords).getResultIntent());

        ((TextInputLayout) edit.findViewById(R.id.taskcent_edit_content_tilayout)).getEditText().setText("请核实并处置");
        // Proves the task is absent before the save, so the lookup after it finds a new record.
        assertNull(server.store.first("tasks", t -> t.get("title").getAsString().equals(title)));
        edit.findViewById(R.id.taskcent_edit_save_btn).performClick();
        // The form finishes only after the save has gone through.
        Backend.await(edit::isFinishing);

        JsonObject task = server.store.first("tasks", t -> t.get("title").getAsString().equals(title));
        assertNotNull(task);
        assertEquals(uid, task.get("creatorId").getAsInt());
        assertEquals(3, task.get("level").getAsInt());
        // Expected as 1 even though this test never sets a type.
        assertEquals(1, task.get("typeId").getAsInt());
        // The ids of the two ticked sites, comma-joined in the same order as their names.
        assertEquals(known.get(0).get("id").getAsString() + "," + known.get(1).get("id").getAsString(), task.get("fids").getAsString());
        assertEquals("2", task.get("receiveOrgIds").getAsString());
        // Only the app check box is ticked, and the stored informTypes is "2".
        assertEquals("2", task.get("informTypes").getAsString());
        assertEquals("谣言 辟谣", task.get("keywords").getAsString());
        assertEquals("请核实并处置", task.get("content").getAsString());
        // Later than now because the wheel was set to next year.
        assertTrue(task.get("dateline").getAsLong() > System.currentTimeMillis());
        // lisi works for 区宣传部 (org 2): the task is among the received ones
        int lisi = server.store.first("users", u -> u.get("username").getAsString().equals("lisi")).get("id").getAsInt();
        // An execution record linking the new task to that user shows the task was delivered to
        // them.
        assertNotNull(server.store.first("task_executes", e -> e.get("taskId").getAsInt() == task.get("id").getAsInt()
                && e.get("userId").getAsInt() == lisi));
    }
}
