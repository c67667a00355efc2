/*
 * Runs the contact picker as zhangsan against the test Backend, limited to organisations 1 and 3.
 * It opens an organisation and ticks 周八, then finds 陈一 by the initials "cy" in the search panel.
 * Finally it confirms and checks the names and ids returned in "contactName" and "contactID".
 */
package com.vellarex.framework.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.tzy_dk.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The contact picker (ContactSelectActivity): people by organisation, picked in the list or found by spelling. */
@RunWith(RobolectricTestRunner.class)
public class ContactSelectActivityTest {

    @Test
    public void picksPeopleFromTheListAndBySpellingAndReturnsThem() throws Exception {
        Backend.start();
        Backend.loginAs("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The list [1, 3] is the set of receiving organisations; the next wait expects exactly
        // these two groups.
        Intent intent = ContactSelectActivity.newIntent(host, new ArrayList<>(Arrays.asList(1, 3)), "1");
        ContactSelectActivity activity = Robolectric.buildActivity(ContactSelectActivity.class, intent).setup().get();
        ExpandableListView lv = (ExpandableListView) activity.findViewById(R.id.activity_contact_lv);
        // only the receiving organisations 1 and 3
        Backend.await(() -> lv.getExpandableListAdapter().getGroupCount() == 2);
        // Lets the list lay out its rows so that getChildAt can reach them.
        shadowOf(Looper.getMainLooper()).idle();

        // open 市网信办 (row 1, under the search row) and tick its second member
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        int row = 2;
        // Scans down from the first child row until the row named 周八 appears. If no such row
        // exists, getChildAt gives null and the test fails with an exception.
        while (!"周八".equals(((TextView) lv.getChildAt(row).findViewById(R.id.contact_list_child_item_name_tv)).getText().toString())) {
            row++;
        }
        // Passes the row's real id from the adapter, which identifies the child that was clicked.
        lv.performItemClick(lv.getChildAt(row), row, lv.getItemIdAtPosition(row));

        // search by first letters: "cy" finds 陈一
        activity.findViewById(R.id.contact_search_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_contact_search_layout).getVisibility());
        ((EditText) activity.findViewById(R.id.contact_search_name_et)).setText("cy");
        ListView found = (ListView) activity.findViewById(R.id.activity_contact_search_lv);
        Backend.await(() -> found.getAdapter().getCount() == 1);
        View chenyi = found.getAdapter().getView(0, null, found);
        assertEquals("陈一", ((TextView) chenyi.findViewById(R.id.contact_list_child_item_name_tv)).getText().toString());
        found.performItemClick(chenyi, 0, 0);
        // Choosing a search result closes the search panel again.
        assertEquals(View.GONE, activity.findViewById(R.id.activity_contact_search_layout).getVisibility());

        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        // 张三 and id 1 lead the result even though this test never taps him. 周八 and 陈一 follow in
        // the order they were picked, with ids 6 and 9.
        assertEquals("张三,周八,陈一", result.getStringExtra("contactName"));
        assertEquals("1,6,9", result.getStringExtra("contactID"));
    }
}
