/*
 * Checks the new-media task list against the stub's media_tasks: a first page of at most ten, a
 * second page loaded through the footer, newest first, and the detail screen for the newest one.
 * The detail is built from the intent the list started, so the assertions cover what is actually
 * passed between the two screens. In this detail the content carries a prefix, while the website
 * and keyword sections are hidden.
 */
package com.vellarex.tzy_dk.ui.daokong.media;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.daokong.taskreceive.info.TaskReceiveInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 新媒体: the new-media tasks, page by page, and one in detail. */
@RunWith(RobolectricTestRunner.class)
public class MediaListActivityTest {

    /**
     * Counts data rows only; with 10 tasks, one header and one footer the adapter reports 12, and
     * this returns 10.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheMediaTasksAndShowsOneWithoutWebsitesOrKeywords() throws Exception {
        Backend.loginAs("zhangsan");
        // Snapshot of every stored media task, used for expected counts and for finding the newest
        // one.
        final List<JsonObject> all = Backend.start().store.find("media_tasks", o -> true);
        MediaListActivity activity = Robolectric.buildActivity(MediaListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.ptr_loadmore_lv);
        Backend.await(() -> rows(list) > 0);
        // At most ten on the first page: 25 stored tasks give 10, 4 give 4.
        assertEquals(Math.min(10, all.size()), rows(list));
        // The last adapter view is the footer, whose click asks for the next page.
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // Two pages at most: 25 tasks give 20, 14 give 14.
        Backend.await(() -> rows(list) == Math.min(20, all.size()));

        JsonObject newest = all.get(0);
        // Newest by createDate, the task expected at the top; on a tie the earlier entry in the
        // snapshot is kept.
        for (JsonObject m : all) if (m.get("createDate").getAsLong() > newest.get("createDate").getAsLong()) newest = m;
        View first = list.getAdapter().getView(0, null, list);
        assertEquals(newest.get("title").getAsString(), ((TextView) first.findViewById(R.id.item_taskcent_title_tv)).getText().toString());
        list.performItemClick(first, 0, 0);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskReceiveInfoActivity.class.getName(), detail.getComponent().getClassName());

        TaskReceiveInfoActivity info = Robolectric.buildActivity(TaskReceiveInfoActivity.class, detail).setup().get();
        final TextView content = (TextView) info.findViewById(R.id.taskcent_info_content_tv);
        // The content is filled only when the detail load returns.
        Backend.await(() -> content.getText().length() > 0);
        assertEquals("处置建议：" + newest.get("content").getAsString(), content.getText().toString());
        assertEquals(newest.get("sender").getAsString(), ((TextView) info.findViewById(R.id.taskcent_info_sender_tv)).getText().toString());
        assertEquals(View.GONE, info.findViewById(R.id.taskcent_info_website_layout).getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.taskcent_info_keywords_layout).getVisibility());
    }
}
