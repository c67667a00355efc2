/*
 * Checks the collected-posts list against the stub server's spiderScores for the logged-in user.
 * It expects a first page of 20, the rest after the load-more row, and a detail screen whose
 * fields match the stored record.
 */
package com.vellarex.tzy_dk.ui.setting.spider;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderTaskScore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SpiderListActivityTest {

    private StubServer server;
    private int uid;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        uid = Backend.loginAs("zhangsan");
    }

    @Test
    public void pagesTheCollectedPostsAndShowsOne() throws Exception {
        // Total rows stored for this user; after the load-more tap the list must hold exactly this
        // many.
        int total = server.store.find("spiderScores", o -> o.get("uid").getAsInt() == uid).size();
        SpiderListActivity activity = Robolectric.buildActivity(SpiderListActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.ptr_loadmore_lv);
        // The adapter count includes one trailing load-more row, so 20 items show on the first
        // page.
        Backend.await(() -> list.getAdapter().getCount() - 1 == 20);
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Backend.await(() -> list.getAdapter().getCount() - 1 == total);

        list.performItemClick(null, 1, 1);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(SpiderInfoActivity.class.getName(), intent.getComponent().getClassName());
        SpiderTaskScore picked = (SpiderTaskScore) list.getAdapter().getItem(1);
        // The store row is found by article title, so this match relies on the titles being
        // distinct among these records.
        JsonObject row = server.store.first("spiderScores", o -> o.get("articleTitle").getAsString().equals(picked.articleTitle));
        SpiderInfoActivity info = Robolectric.buildActivity(SpiderInfoActivity.class, intent).setup().get();
        assertEquals(row.get("articleTitle").getAsString(), ((TextView) info.findViewById(R.id.spider_info_title_tv)).getText().toString());
        assertEquals(row.get("author").getAsString(), ((TextView) info.findViewById(R.id.spider_info_author_tv)).getText().toString());
        assertEquals(row.get("sitename").getAsString(), ((TextView) info.findViewById(R.id.spider_info_site_tv)).getText().toString());
        assertEquals(row.get("articleContent").getAsString(), ((TextView) info.findViewById(R.id.spider_info_content_tv)).getText().toString());
        // A typeId of 1 gives the first label and any other value gives the second; the detail
        // screen must show the matching one.
        assertEquals(row.get("typeId").getAsInt() == 1 ? "主发" : "跟帖",
                ((TextView) info.findViewById(R.id.spider_info_taskType_tv)).getText().toString());
    }
}
