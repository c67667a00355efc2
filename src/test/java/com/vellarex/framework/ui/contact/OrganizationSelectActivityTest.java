/*
 * Runs the organisation picker as zhangsan against the test Backend. Every test starts from a
 * picker showing the six top-level groups. The confirm helper presses the title bar button and
 * returns the result, which holds comma-separated "contactName" and "contactID". The tests cover a
 * search by initials and select-all.
 */
package com.vellarex.framework.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.framework.ui.contact.orgnization.OrganizationSelectActivity;
import com.vellarex.tzy_dk.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The organisation picker (OrganizationSelectActivity, opened by the task editor as TaskcentEditActivity does). */
@RunWith(RobolectricTestRunner.class)
public class OrganizationSelectActivityTest {

    private OrganizationSelectActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.loginAs("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        activity = Robolectric.buildActivity(OrganizationSelectActivity.class,
                new Intent(host, OrganizationSelectActivity.class)).setup().get();
        ExpandableListView lv = (ExpandableListView) activity.findViewById(R.id.activity_contact_lv);
        // The six groups must be loaded before a test taps anything.
        Backend.await(() -> lv.getExpandableListAdapter().getGroupCount() == 6);
    }

    private Intent confirm() {
        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        // Checks that confirming ends the picker with RESULT_OK before the result is read.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent();
    }

    @Test
    public void aSubOrganisationFoundBySpellingIsTickedWithItsGroup() throws Exception {
        activity.findViewById(R.id.contact_search_layout).performClick();
        ((EditText) activity.findViewById(R.id.contact_search_name_et)).setText("xh");
        ListView found = (ListView) activity.findViewById(R.id.activity_contact_search_lv);
        Backend.await(() -> found.getAdapter().getCount() == 1);
        View row = found.getAdapter().getView(0, null, found);
        assertEquals("西湖区团委", ((TextView) row.findViewById(R.id.contact_list_child_item_name_tv)).getText().toString());
        found.performItemClick(row, 0, 0);
        assertEquals(View.GONE, activity.findViewById(R.id.activity_contact_search_layout).getVisibility());
        // 西湖区团委 is 团市委's only sub-organisation, so the group is ticked too
        Intent result = confirm();
        // The group comes before its sub-organisation, with ids 3 and 4.
        assertEquals("团市委,西湖区团委", result.getStringExtra("contactName"));
        assertEquals("3,4", result.getStringExtra("contactID"));
    }

    @Test
    public void selectAllReturnsEveryOrganisation() {
        activity.findViewById(R.id.activity_contact_select_all_tv).performClick();
        Intent result = confirm();
        // Eight entries from six groups: each sub-organisation follows its group, so the ids run 1
        // to 8 in list order.
        assertEquals("市网信办,区宣传部,团市委,西湖区团委,宁波市网信办,青春市网信办,青春市团委,和平区团委", result.getStringExtra("contactName"));
        assertEquals("1,2,3,4,5,6,7,8", result.getStringExtra("contactID"));
    }
}
