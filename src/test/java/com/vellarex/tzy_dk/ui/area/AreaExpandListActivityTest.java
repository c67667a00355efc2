/*
 * Opens the area picker for two province ids and waits for both groups to load from the backend.
 * It checks that the first group holds as many cities as the store has areas under that province.
 * Saving with nothing picked must show a toast and keep the screen open. After the first city of
 * the first group is checked, saving returns RESULT_OK with the groups, in which only that child
 * is checked.
 */
package com.vellarex.tzy_dk.ui.area;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ExpandableListView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaExpandBean;
import com.vellarex.tzy_dk.ui.area.expand.AreaExpandListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AreaExpandListActivityTest {

    @Test
    public void picksCitiesOfTheGivenProvinces() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("zhangsan");
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        AreaExpandListActivity activity = Robolectric.buildActivity(AreaExpandListActivity.class,
                AreaExpandListActivity.newIntent(from, "330000,440000", null)).setup().get();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.content_view);
        // One group for each id given.
        Backend.await(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("浙江省", ((AreaExpandBean) list.getExpandableListAdapter().getGroup(0)).name);
        assertEquals(server.store.find("areas", o -> o.get("parentId").getAsInt() == 330000).size(),
                list.getExpandableListAdapter().getChildrenCount(0));

        activity.findViewById(R.id.include_title_bar_right_tv).performClick();
        assertEquals("请至少选择一个地区", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // performItemClick works on flat positions, so group 0, child 0 is first converted to its
        // flat row.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(null, flat, 0);
        // Runs the work posted by the click before saving.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.include_title_bar_right_tv).performClick();
        assertTrue(activity.isFinishing());
        Intent result = shadowOf(activity).getResultIntent();
        ArrayList<AreaExpandBean> picked = result.getParcelableArrayListExtra("result_data");
        // The result keeps the group structure: child 0 of group 0 is checked and child 1 is not.
        assertTrue(picked.get(0).getChildList().get(0).isCheck);
        assertFalse(picked.get(0).getChildList().get(1).isCheck);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
