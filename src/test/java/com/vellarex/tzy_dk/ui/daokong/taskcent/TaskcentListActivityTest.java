/*
 * Tests the list of tasks the logged-in user issued and the detail screen for one of them.
 * Expected values come from the stub store's tasks filtered by creatorId, so the checks follow the
 * seed data. The list shows up to ten rows, loads the next ten through its footer and puts the
 * newest first. A click opens TaskcentInfoActivity with the task as a Parcelable, and that intent
 * is then used to build the detail screen.
 */
package com.vellarex.tzy_dk.ui.daokong.taskcent;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.ui.daokong.taskcent.info.TaskcentInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 任务下达: the tasks the user issued and their detail. */
@RunWith(RobolectricTestRunner.class)
public class TaskcentListActivityTest {

    /**
     * Data rows only: the adapter's count minus header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheIssuedTasksPageByPageAndOpensOneInDetail() throws Exception {
        // loginAs returns the user's id, used to select the user's own tasks.
        int uid = Backend.loginAs("zhangsan");
        List<JsonObject> mine = Backend.start().store.find("tasks", t -> t.get("creatorId").getAsInt() == uid);
        TaskcentListActivity activity = Robolectric.buildActivity(TaskcentListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ptr_loadmore_lv);
        Backend.await(() -> rows(list) > 0);
        // First page of at most ten: 14 own tasks give 10.
        assertEquals(Math.min(10, mine.size()), rows(list));
        JsonObject newest = mine.get(0);
        // Newest by createDate; the first of equals is kept.
        for (JsonObject t : mine) if (t.get("createDate").getAsLong() > newest.get("createDate").getAsLong()) newest = t;
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(newest.get("title").getAsString(), ((TextView) first.findViewById(R.id.item_taskcent_title_tv)).getText().toString());

        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Waits for any row past the first page, then checks the total: 14 own tasks give 14, 30
        // give 20.
        Backend.await(() -> rows(list) > 10);
        assertEquals(Math.min(20, mine.size()), rows(list));

        // Reuses the row built before the second page; position 0 still holds the newest task.
        list.performItemClick(first, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskcentInfoActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the task under "task"; its id must be that of the newest.
        Taskcent task = detail.getParcelableExtra("task");
        assertEquals(newest.get("id").getAsInt(), task.id);

        TaskcentInfoActivity info = Robolectric.buildActivity(TaskcentInfoActivity.class, detail).setup().get();
        final TextView orgs = (TextView) info.findViewById(R.id.taskcent_info_orgs_tv);
        // The organisations are filled only when the detail load returns.
        Backend.await(() -> orgs.getText().length() > 0);
        assertEquals(newest.get("title").getAsString(), ((TextView) info.findViewById(R.id.taskcent_info_title_tv)).getText().toString());
        assertEquals("区宣传部", orgs.getText().toString());
        String shown = ((TextView) info.findViewById(R.id.taskcent_info_content_tv)).getText().toString();
        // Only the end of the text is checked, since the content is shown after leading text.
        assertTrue(shown.endsWith(newest.get("content").getAsString()));
    }
}
