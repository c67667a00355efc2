/*
 * Tests the command home and the number switcher against the stub backend. The first test waits
 * for the number's name to load. It then checks this month's figures, which are computed from
 * seeded data, the six-tile grid, and the screens its first tile and publish button start. The
 * second test picks another number in CommandChangeActivity and checks both the store and the
 * local preference. It then restores the employ flags. setUp starts the backend before each test
 * so that login and loading have a server.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.command.auth.AuthorisedUserActivity;
import com.vellarex.tzy_dk.ui.message.TaskConversationActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CommandActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
    }

    /**
     * Reads the text of the view with this id. A view that is not a TextView fails the cast.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheNumberInUseWithThisMonthsFiguresAndOpensItsJobs() throws Exception {
        Backend.loginAs("zhangsan");
        CommandActivity activity = Robolectric.buildActivity(CommandActivity.class).setup().get();
        // The name field is filled only after loading, so an empty name means the load has not
        // finished.
        Backend.await(() -> text(activity, R.id.command_index_name_tv).length() > 0);
        assertEquals("青春网信", text(activity, R.id.command_index_name_tv));
        // Seeded this month for number 1: two sent tasks, 10 received, 6 responded, (35 + 20) / 2 minutes.
        assertEquals("2", text(activity, R.id.command_index_total_count_tv));
        // 6 responded out of 10 received is shown as the whole percentage 60%.
        assertEquals("60%", text(activity, R.id.command_index_respond_ratio_tv));
        // (35 + 20) / 2 is 27.5 minutes and the screen shows 27, so the fraction is dropped rather
        // than rounded up.
        assertEquals("27分钟", text(activity, R.id.command_index_respond_time_tv));

        GridView grid = (GridView) activity.findViewById(R.id.command_index_command_own_gv);
        assertEquals(6, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent auth = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthorisedUserActivity.class.getName(), auth.getComponent().getClassName());
        // The first tile's intent carries the number in use, id 1, as number_id, with 0 read back
        // if the extra were absent.
        assertEquals(1, auth.getIntExtra("number_id", 0));

        activity.findViewById(R.id.command_index_publish_btn).performClick();
        Intent publish = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskConversationActivity.class.getName(), publish.getComponent().getClassName());
    }

    @Test
    public void switchingTheNumberKeepsTheChoiceAtTheBackend() throws Exception {
        int uid = Backend.loginAs("wangwu");
        // The numberId extra is passed as a string. 4 is the number the user has employed at the
        // start, as the reset at the end restores.
        CommandChangeActivity activity = Robolectric.buildActivity(CommandChangeActivity.class,
                new Intent().putExtra("numberId", "4")).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.content_view);
        // The user belongs to two numbers, and position 1 picks the second of them.
        Backend.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        Backend.await(activity::isFinishing);
        JsonObject chosen = Backend.start().store.first("number_users", o -> o.get("userId").getAsInt() == uid
                && o.get("employ").getAsBoolean());
        // first returns the first matching row, so this reads the one employed row for the user,
        // which must now be number 5.
        assertEquals(5, chosen.get("numberId").getAsInt());
        // The local preference type_command must read 1 after the switch; 0 is what an absent key
        // would give.
        assertEquals(1, ABPrefsUtil.getInstance().getInt("type_command", 0));
        // Back to the first one, as seeded.
        Backend.start().store.find("number_users", o -> o.get("userId").getAsInt() == uid)
                .forEach(o -> o.addProperty("employ", o.get("numberId").getAsInt() == 4));
    }
}
