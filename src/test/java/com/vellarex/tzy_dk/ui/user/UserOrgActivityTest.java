/*
 * Opens the unit picker the way a group form does, with no preselected units, type 2 and two area
 * ids. It then walks through recommend, search, deselect and confirm against the stub backend.
 * Picks appear as chips in the selected layout, and confirming finishes the screen with the
 * remaining picks under RESULT_DATA.
 */
package com.vellarex.tzy_dk.ui.user;

import android.app.Activity;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.OrganizationBean;
import com.vellarex.tzy_dk.ui.user.organization.UserOrgActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserOrgActivityTest {

    /** As the group form opens it (type 2, the group's area ids): recommended units, search, pick, hand back. */
    @Test
    public void picksUnitsOfTheAreasAndBySearch() throws Exception {
        StubServer server = Backend.start();
        Backend.loginAs("zhangsan");
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        UserOrgActivity activity = Robolectric.buildActivity(UserOrgActivity.class,
                UserOrgActivity.newIntent(from, new ArrayList<OrganizationBean>(), 2, "330100,330106")).setup().get();
        TagFlowLayout recommend = (TagFlowLayout) activity.findViewById(R.id.org_select_recommend_flayout);
        TagFlowLayout selected = (TagFlowLayout) activity.findViewById(R.id.org_selected_flayout);
        // The expected recommendation count is the orgs whose areaId is 330100 or 330106, the two
        // ids passed in the comma-separated string.
        int inAreas = server.store.find("orgs", o -> o.get("areaId").getAsInt() == 330100 || o.get("areaId").getAsInt() == 330106).size();
        Backend.await(() -> recommend.getChildCount() == inAreas);

        recommend.getChildAt(0).performClick();
        assertEquals(1, selected.getChildCount());

        EditText search = (EditText) activity.findViewById(R.id.org_select_search_et);
        search.setText("宁波");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView found = (ListView) activity.findViewById(R.id.org_selected_listview);
        // Search runs on the keyboard's search action and fills the list once results return; this
        // search text must match exactly one unit.
        Backend.await(() -> found.getAdapter() != null && found.getAdapter().getCount() == 1);
        assertEquals("宁波市网信办", found.getAdapter().getItem(0).toString());
        found.performItemClick(null, 0, 0);
        assertEquals(2, selected.getChildCount());

        // tapping a chosen unit takes it off again
        selected.getChildAt(0).performClick();
        // Removing chip 0, the first recommended pick, leaves only the searched unit, so chips
        // keep the order they were picked in.
        assertEquals(1, selected.getChildCount());

        // Runs pending main-looper work before the confirm click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.include_title_bar_right_tv).performClick();
        assertTrue(activity.isFinishing());
        // The result must carry just the one remaining org, named as the searched unit.
        ArrayList<OrganizationBean> orgs = shadowOf(activity).getResultIntent().getParcelableArrayListExtra(UserOrgActivity.RESULT_DATA);
        assertEquals(1, orgs.size());
        assertEquals("宁波市网信办", orgs.get(0).name);
    }
}
