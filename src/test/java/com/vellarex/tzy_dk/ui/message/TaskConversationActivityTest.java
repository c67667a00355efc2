/*
 * Checks the list of conversations the seeded user belongs to. open() builds the activity from
 * newIntent, lets its delayed startup run and waits for rows. Tests find rows by their
 * ConversationMessage name, click them and read the next started intent. Another test seeds a
 * tribe straight into the backend store, deletes it through the row's context menu and watches
 * both the store and the list. Once a tribe added by a test is gone, the list is back to three
 * conversations.
 */
package com.vellarex.tzy_dk.ui.message;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConversationMessage;
import com.vellarex.tzy_dk.ui.message.list.TaskMessageActivity;
import com.vellarex.tzy_dk.ui.tribe.TribeAddActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskConversationActivityTest {

    private TaskConversationActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
    }

    private void open() throws Exception {
        activity = Robolectric.buildActivity(TaskConversationActivity.class, TaskConversationActivity.newIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), 1)).setup().get();
        // Advances the main looper clock by 300 ms, so work the screen posts with a delay runs
        // before the list is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        list = (ListView) activity.findViewById(R.id.comm_loadmore_lv);
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /**
     * Returns the adapter position of the first row with this name, or -1 when none matches.
     */
    private int rowOf(String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ConversationMessage) list.getAdapter().getItem(i)).name.equals(name)) return i;
        }
        return -1;
    }

    @Test
    public void listsTheUsersTribesAndOpensOneOrTheAddScreen() throws Exception {
        open();
        // The title bar belongs to the fragment in the content container, so its views are looked
        // up in that fragment's view.
        android.view.View tab = activity.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        assertEquals("发布指令", ((TextView) tab.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        int row = rowOf("青春市网信群");
        assertTrue(row >= 0);
        assertEquals(3, list.getAdapter().getCount());
        // Clicking the row opens that tribe's task messages, passing the conversation as a
        // parcelable extra whose id and type must both be 1.
        list.performItemClick(null, row, row);
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskMessageActivity.class.getName(), open.getComponent().getClassName());
        ConversationMessage conv = open.getParcelableExtra("CONVERSATION_MESSAGE");
        assertEquals(1, conv.id);
        assertEquals(1, conv.type);

        // The second title bar button opens the screen for adding a tribe.
        tab.findViewById(R.id.include_message_title_bar_second_ibtn).performClick();
        assertEquals(TribeAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletingATribeFromItsMenuRemovesIt() throws Exception {
        JsonObject t = new JsonObject();
        t.addProperty("name", "待删除群");
        t.addProperty("taskType", 1);
        t.addProperty("numberId", 1);
        t.addProperty("createId", 1);
        t.add("userIds", new JsonArray());
        // activeDate is one minute after the current time, which keeps it in the future while the
        // test runs.
        t.addProperty("activeDate", System.currentTimeMillis() + 60_000);
        // The store assigns the id and returns it with the inserted object; the id is used to
        // check the deletion in the store.
        long id = Backend.start().store.insert("tribes", t).get("id").getAsLong();
        open();
        int row = rowOf("待删除群");
        // Measuring and laying out the list at 480 by 4000 pixels creates child views for the
        // rows, which the context menu needs. Subtracting the first visible position turns the
        // adapter position into a child index.
        list.measure(android.view.View.MeasureSpec.makeMeasureSpec(480, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(4000, android.view.View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        list.showContextMenuForChild(list.getChildAt(row - list.getFirstVisiblePosition()));
        shadowOf(Looper.getMainLooper()).idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        android.widget.ListView items = ((android.app.AlertDialog) menu).getListView();
        // Tapping the first menu entry deletes the tribe on the server, which the store check
        // below waits for.
        items.performItemClick(items.getChildAt(0), 0, 0);
        Backend.await(() -> Backend.start().store.byId("tribes", id) == null);
        // After the server drops the tribe, the list reloads after a delay, back to its three
        // original rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Backend.await(() -> rowOf("待删除群") < 0 && list.getAdapter().getCount() == 3);
        assertNull(Backend.start().store.byId("tribes", id));
    }
}
