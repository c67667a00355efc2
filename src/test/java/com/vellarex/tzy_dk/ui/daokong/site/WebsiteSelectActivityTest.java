/*
 * Tests the website picker, which lists the backend's sites, ticks those the caller passed in by
 * id, supports select all and returns its choice under "selectSites" when the title bar's right
 * button is pressed. The first test checks the ticks against the stub's task_websites and that
 * select all returns every site in list order. The second takes the network away, so no sites
 * load, and expects the caller's selection back unchanged even after select all.
 */
package com.vellarex.tzy_dk.ui.daokong.site;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Website;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 处置站点: the backend's websites, the caller's choice ticked, select all. */
@RunWith(RobolectricTestRunner.class)
public class WebsiteSelectActivityTest {

    @Test
    public void ticksTheChosenSitesAndSelectsAll() throws Exception {
        Backend.loginAs("zhangsan");
        // The stored sites, in the order the screen is expected to list them.
        List<JsonObject> known = Backend.start().store.find("task_websites", o -> true);
        Website chosen = new Website();
        // Only the id is set, since that is all the picker matches a preselected site by.
        chosen.id = known.get(1).get("id").getAsInt();
        ArrayList<Website> selection = new ArrayList<>();
        selection.add(chosen);
        WebsiteSelectActivity activity = Robolectric.buildActivity(WebsiteSelectActivity.class,
                WebsiteSelectActivity.start(RuntimeEnvironment.getApplication(), selection)).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.website_select_lv);
        Backend.await(() -> list.getAdapter() != null);
        // One row per stored site.
        assertEquals(known.size(), list.getAdapter().getCount());
        assertFalse(checked(list, 0));
        // Row 1 holds the preselected id, row 0 does not.
        assertTrue(checked(list, 1));
        AppCompatCheckBox all = (AppCompatCheckBox) activity.findViewById(R.id.website_select_all_cbx);
        // Select all starts unticked, as only one of the sites is chosen.
        assertFalse(all.isChecked());

        // Tapping the layout, not the box, toggles the box and ticks every row.
        activity.findViewById(R.id.website_select_all_layout).performClick();
        assertTrue(all.isChecked());
        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        // The right button stores the chosen sites as the activity's result.
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<Website> sites = result.getParcelableArrayListExtra("selectSites");
        assertEquals(known.size(), sites.size());
        // Returned in list order, with names taken from the backend.
        assertEquals(known.get(0).get("siteName").getAsString(), sites.get(0).siteName);
    }

    @Test
    public void offlineTheTickKeepsTheCallersChoice() throws Exception {
        Backend.loginAs("zhangsan");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the picker does not load the list.
        shadowOf(network).setActiveNetworkInfo(null);
        Website chosen = new Website();
        // The id only has to come back unchanged; no list is loaded to match it against.
        chosen.id = 7;
        ArrayList<Website> selection = new ArrayList<>();
        selection.add(chosen);
        WebsiteSelectActivity activity = Robolectric.buildActivity(WebsiteSelectActivity.class,
                WebsiteSelectActivity.start(RuntimeEnvironment.getApplication(), selection)).setup().get();
        activity.findViewById(R.id.website_select_all_layout).performClick();
        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        ArrayList<Website> sites = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selectSites");
        // Only the caller's own site comes back.
        assertEquals(1, sites.size());
        assertEquals(7, sites.get(0).id);
    }

    /**
     * Builds the row at a position through the adapter and reads its check box.
     */
    private static boolean checked(ListView list, int position) {
        return ((AppCompatCheckBox) list.getAdapter().getView(position, null, list).findViewById(R.id.item_select_check_acb)).isChecked();
    }
}
