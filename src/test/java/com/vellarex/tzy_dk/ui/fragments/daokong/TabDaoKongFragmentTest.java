/*
 * Tests DaokongActivity's first tab through its grid and list. A receiving user gets one module
 * tile, which leads to TaskreceiveActivity. The warning list loads ten items per page and grows
 * when the footer is clicked. Opening a warning passes its aid. A click on the header row starts
 * nothing. open logs in, builds the activity and runs 300 ms of frames so the tab's initial work
 * has run before the tests read its views.
 */
package com.vellarex.tzy_dk.ui.fragments.daokong;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.daokong.DaokongActivity;
import com.vellarex.tzy_dk.ui.daokong.taskreceive.TaskreceiveActivity;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The task home, DaokongActivity's first tab: the role's modules and the warning list. */
@RunWith(RobolectricTestRunner.class)
public class TabDaoKongFragmentTest {

    private static DaokongActivity open(String user) throws Exception {
        Backend.loginAs(user);
        DaokongActivity activity = Robolectric.buildActivity(DaokongActivity.class).setup().get();
        Frames.run(300);
        return activity;
    }

    @Test
    public void aReceiverSeesOnlyTheReceivedTasksModuleAndOpensIt() throws Exception {
        DaokongActivity activity = open("lisi");
        GridView modules = (GridView) activity.findViewById(R.id.tab_daokong_fragment_gv);
        assertEquals(1, modules.getAdapter().getCount());
        View tile = modules.getAdapter().getView(0, null, modules);
        assertEquals("任务接收", ((TextView) tile.findViewById(R.id.home_fragment_gv_item_tv)).getText().toString());
        // Passing the built tile as the view sends the click through the grid's item click
        // listener, as a tap would.
        modules.performItemClick(tile, 0, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TaskreceiveActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void showsTheServersWarningsPageByPageAndOpensOne() throws Exception {
        // All warnings, in store order. The newest is found by tmWarn further down, not by
        // position.
        List<JsonObject> all = Backend.start().store.find("warnings", o -> true);
        DaokongActivity activity = open("zhangsan");
        final ListView list = (ListView) activity.findViewById(R.id.tab_daokong_lv);
        // pull to refresh (onResume refreshes by itself only right after creation, within 100 ms of wall time)
        ((PtrFrameLayout) activity.findViewById(R.id.tab_daokong_ptrLY)).autoRefresh();
        // The header and footer rows already count toward the total, so more than two entries
        // means items have arrived.
        Backend.await(() -> list.getAdapter().getCount() > 2);
        int headers = list.getHeaderViewsCount();
        // Items only: the adapter counts header and footer views, which are subtracted. For
        // example, 12 entries with 1 header and 1 footer make a page of 10.
        int firstPage = list.getAdapter().getCount() - headers - list.getFooterViewsCount();
        assertEquals(Math.min(all.size(), 10), firstPage);
        // the newest warning comes first
        JsonObject newest = all.get(0);
        // A linear scan for the largest tmWarn; on a tie the earlier entry stays.
        for (JsonObject w : all) if (w.get("tmWarn").getAsLong() > newest.get("tmWarn").getAsLong()) newest = w;
        // Adapter position headers is the first item after the header rows.
        View row = list.getAdapter().getView(headers, null, list);
        assertEquals(newest.get("title").getAsString(), ((TextView) row.findViewById(R.id.item_warn_title_tv)).getText().toString());

        // the footer ("查看更多") asks for the next page
        list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list).performClick();
        // More than 10 items means the second page was appended. With 14 warnings the total
        // becomes 14, and with 30 it stops at 20.
        Backend.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() > 10);
        assertEquals(Math.min(all.size(), 20), list.getAdapter().getCount() - headers - list.getFooterViewsCount());

        // The position counts the headers, so headers is the first warning; the id argument is 0.
        list.performItemClick(row, headers, 0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarnArticleInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(newest.get("aid").getAsString(), next.getStringExtra("WARN_ID"));
    }

    @Test
    public void clickingTheModulesHeaderRowOpensNoWarning() throws Exception {
        DaokongActivity activity = open("zhangsan");
        ListView list = (ListView) activity.findViewById(R.id.tab_daokong_lv);
        // the header row (the modules grid), clicked as a row: by keyboard or accessibility
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Null means the header click started no activity at all.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
