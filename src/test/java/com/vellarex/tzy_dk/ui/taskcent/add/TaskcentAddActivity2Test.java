/*
 * Drives the older task editor through a whole publish. A title and a rich-text body are entered,
 * the settings panel is opened, and the settings screen's result is handed back with a hand-built
 * TaskSettingParams. The send button is then tapped, and the saved row is looked up in the stub
 * backend's task_messages table by its title. The row is removed at the end, so later tests find
 * the table as it was.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.richeditor.RichEditor;
import com.vellarex.tzy_dk.entity.TaskSettingParams;
import com.vellarex.tzy_dk.ui.taskcent.TaskcentSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The older editor: the same publishing job through its own layout and binding. */
@RunWith(RobolectricTestRunner.class)
public class TaskcentAddActivity2Test {

    /**
     * A click may only post work to the main looper; idling the looper runs that work, so the next
     * lookup sees its effects.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void publishesATaskWithTheSettingsItGetsBack() throws Exception {
        Backend.loginAs("zhangsan");
        TaskcentAddActivity2 add = Robolectric.buildActivity(TaskcentAddActivity2.class, new Intent(RuntimeEnvironment.getApplication(),
                TaskcentAddActivity2.class).putExtra("TRIBE_ID", 1).putExtra("TYPE", 1)).setup().get();
        ((EditText) add.findViewById(R.id.et_title)).setText("旧版编辑器发布的任务");
        ((RichEditor) add.findViewById(R.id.et_content)).setHtml("<p>旧版内容</p>");
        // The settings panel must be visible before its task-settings entry can be tapped.
        tap(add.findViewById(R.id.appbs_action_set));
        assertEquals(View.VISIBLE, add.findViewById(R.id.ll_layout_setting).getVisibility());
        tap(add.findViewById(R.id.action_task_set));
        // Taking the started intent also removes it from the shadow's queue, so it is read only
        // once here.
        Intent setting = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(TaskcentSettingActivity.class.getName(), setting.getComponent().getClassName());
        TaskSettingParams params = new TaskSettingParams();
        params.level = 2;
        params.dateLongline = System.currentTimeMillis() + 86400_000L;
        params.informTypes = "2";
        params.keywords = "旧版";
        // The settings screen is never run; its result is delivered directly. 86400_000 ms is one
        // day, so the deadline lies a day after now.
        shadowOf(add).receiveResult(setting, Activity.RESULT_OK, new Intent().putExtra(TaskcentSettingActivity.RESULT_DATA, params));
        tap(add.findViewById(R.id.include_title_bar_right_tv));
        // The send has not finished when the click returns, so the test waits until the activity
        // is finishing before it reads the store.
        Backend.await(add::isFinishing);
        JsonObject task = Backend.start().store.first("task_messages", o -> o.get("title").getAsString().equals("旧版编辑器发布的任务"));
        assertNotNull(task);
        assertEquals(2, task.get("level").getAsInt());
        assertEquals("旧版", task.get("keywords").getAsString());
        // Removes exactly the stored object found above, matched by identity.
        Backend.start().store.delete("task_messages", o -> o == task);
    }
}
