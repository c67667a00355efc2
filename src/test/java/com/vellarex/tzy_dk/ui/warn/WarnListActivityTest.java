/*
 * Tests the warnings list against the stub backend: the first page of twenty, the red-level
 * filter, back to all, loading the older rest, then opening a row and the search screen. setUp
 * logs in and builds a fresh list screen for each test. The adapter puts a header divider before
 * the data and a load-more footer after it. rows and row convert between data positions and
 * adapter positions.
 */
package com.vellarex.tzy_dk.ui.warn;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;
import com.vellarex.tzy_dk.ui.warn.search.WarnSearchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WarnListActivityTest {

    private StubServer server;
    private WarnListActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        Backend.loginAs("zhangsan");
        activity = Robolectric.buildActivity(WarnListActivity.class).setup().get();
        list = (ListView) activity.findViewById(R.id.module_warn_lv);
    }

    /** Rows between the header divider and the load-more footer. */
    private int rows() {
        // With 20 warnings loaded the adapter counts 22.
        return list.getAdapter().getCount() - 2;
    }

    private Warn row(int i) {
        // Data row i sits at adapter position i + 1, after the header.
        return (Warn) list.getAdapter().getItem(i + 1);
    }

    @Test
    public void listsTheNewestWarningsFiltersByLevelAndLoadsOlderOnes() throws Exception {
        // The first page is twenty rows, newest first, with w1001 on top.
        Backend.await(() -> rows() == 20);
        assertEquals("w1001", row(0).getAid());
        // Adapter position 1 is the first data row; its inflated title must match the stored
        // title.
        TextView title = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.item_warn_title_tv);
        assertEquals(server.store.first("warnings", o -> o.get("aid").getAsString().equals("w1001")).get("title").getAsString(),
                title.getText().toString());

        activity.findViewById(R.id.module_warn_level_red_tv).performClick();
        List<JsonObject> red = server.store.find("warnings", o -> o.get("level").getAsInt() == 1);
        // The red filter keeps only level 1 records, and every row shown must be level 1.
        Backend.await(() -> rows() == red.size());
        for (int i = 0; i < rows(); i++) assertEquals(1, row(i).getLevel());

        activity.findViewById(R.id.module_warn_level_all_tv).performClick();
        // Requiring a non-red row 1 tells the reloaded full list apart from the red list still on
        // screen.
        Backend.await(() -> rows() == 20 && row(1).getLevel() != 1);
        ListAdapter adapter = list.getAdapter();
        // The footer view is built and clicked to fetch the next page; afterwards every warning is
        // listed, ending with w1024.
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        Backend.await(() -> rows() == server.store.table("warnings").size());
        assertEquals("w1024", row(rows() - 1).getAid());
    }

    @Test
    public void opensAWarningAndTheSearch() throws Exception {
        Backend.await(() -> rows() == 20);
        // Adapter position 3 is data row 2, which sets the expected WARN_ID and level extras.
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarnArticleInfoActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(row(2).getAid(), detail.getStringExtra("WARN_ID"));
        // The level travels under the extra key spelled WarnLeveL.
        assertEquals(row(2).getLevel(), detail.getIntExtra("WarnLeveL", 0));

        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        assertEquals(WarnSearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The left title button closes the list screen.
        activity.findViewById(R.id.include_title_bar_left_ibtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
