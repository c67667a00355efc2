/*
 * Tests a number's work-unit management and the form for adding a unit, both against the stub
 * backend. The first test loads the units of number 1, checks the summary counts, toggles the sort
 * and follows the add button. The second sets the unit's name from the description screen's result
 * and its type from a picker dialog filled by the server. tap() idles the main looper after every
 * click, so posted work, dialogs and started activities exist before the next assertion.
 */
package com.vellarex.tzy_dk.ui.command.orgmanage;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.OrgDetailBean;
import com.vellarex.tzy_dk.ui.command.orgadd.OrgAddActivity;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.user.UserDescriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrgManageActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a view by id and runs the main looper until it is idle.
     */
    private static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void summarisesTheNumbersWorkUnitsAndReversesTheirOrder() throws Exception {
        OrgManageActivity a = Robolectric.buildActivity(OrgManageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrgManageActivity.class).putExtra("numberId", 1)).setup().get();
        ListView list = (ListView) a.findViewById(R.id.org_manage_listview);
        // Waits for all three units, the total the summary reports.
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
        // Only the end of the summary is fixed, the total of 3 units; the text before it is not
        // checked.
        assertTrue(text(a, R.id.org_manage_summary_tv).endsWith("共入住3个工作单位"));
        assertEquals("已认证：2", text(a, R.id.org_manage_summary_iden_count_tv));
        // Verified 2 plus unverified 1 matches the total of 3.
        assertEquals("未认证：1", text(a, R.id.org_manage_summary_uniden_count_tv));
        assertEquals("青春市网信办", ((OrgDetailBean) list.getAdapter().getItem(0)).name);
        // After the sort toggle the test expects a different unit first.
        tap(a, R.id.org_manage_list_sort_tv);
        // The list may be rebuilt after the toggle, so the test waits for an item at position 0.
        Backend.await(() -> list.getAdapter().getItem(0) != null);
        assertEquals("和平区宣传部", ((OrgDetailBean) list.getAdapter().getItem(0)).name);
        tap(a, R.id.org_manage_add_layout);
        assertEquals(OrgAddActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aNewUnitTakesItsNameAndATypeFromTheServersList() throws Exception {
        OrgAddActivity a = Robolectric.buildActivity(OrgAddActivity.class).setup().get();
        tap(a, R.id.org_add_name_layout);
        Intent name = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserDescriptionActivity.class.getName(), name.getComponent().getClassName());
        // Answers with RESULT_OK and a "content" extra, the shape the form reads the name from.
        shadowOf(a).receiveResult(name, Activity.RESULT_OK, new Intent().putExtra("content", "青春市第一中学"));
        assertEquals("青春市第一中学", text(a, R.id.org_add_name_tv));
        tap(a, R.id.org_add_type_layout);
        // The type list comes from the server, so the dialog only shows once that request has
        // returned.
        Backend.await(() -> Dialogs.showing(ConstantTypeListPickerDialog.class) != null);
        ConstantTypeListPickerDialog types = Dialogs.showing(ConstantTypeListPickerDialog.class);
        ((WheelPicker) types.findViewById(R.id.dialog_constant_wheel)).setSelectedItemPosition(1);
        // Position 1 was selected on the wheel; confirming copies that type into the form,
        // expected here as "高校".
        types.findViewById(R.id.dialog_constant_picker_positive_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("高校", text(a, R.id.org_add_type_tv));
    }
}
