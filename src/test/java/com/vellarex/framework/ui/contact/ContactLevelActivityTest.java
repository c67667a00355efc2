/*
 * Drives the level picker on a Robolectric activity against the test Backend as user zhangsan. The
 * first test passes in an earlier choice, checks that it shows as ticked, ticks another level and
 * reads the "selectLevels" result. The second test taps select-all twice and expects an empty
 * result.
 */
package com.vellarex.framework.ui.contact;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.AppCompatCheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.framework.ui.contact.level.ContactLevelActivity;
import com.vellarex.tzy_dk.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The level picker (ContactLevelActivity, opened by the task editor with the levels chosen before). */
@RunWith(RobolectricTestRunner.class)
public class ContactLevelActivityTest {

    @Test
    public void startsWithTheEarlierChoiceAndReturnsTheNewOne() throws Exception {
        Backend.start();
        Backend.loginAs("zhangsan");
        ContactLevel city = new ContactLevel();
        // Only id, name and isSelected are set; the picker marks 市级 from this earlier list.
        city.id = 2;
        city.name = "市级";
        city.isSelected = true;
        ArrayList<ContactLevel> before = new ArrayList<>();
        before.add(city);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactLevelActivity activity = Robolectric.buildActivity(ContactLevelActivity.class,
                ContactLevelActivity.start(host, before)).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.contact_level_lv);
        // Waits until the Backend's four levels have loaded before reading any rows.
        Backend.await(() -> lv.getAdapter().getCount() == 4);
        // Idling the main looper lets the ListView lay out its children, because getChildAt
        // returns null before layout.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("市级", ((TextView) lv.getChildAt(1).findViewById(R.id.item_select_category_name_tv)).getText().toString());
        assertTrue(((AppCompatCheckBox) lv.getChildAt(1).findViewById(R.id.item_select_check_acb)).isChecked());
        assertFalse(((AppCompatCheckBox) lv.getChildAt(2).findViewById(R.id.item_select_check_acb)).isChecked());

        // Row 2 is 区级, the level the result is expected to add after 市级.
        lv.performItemClick(lv.getChildAt(2), 2, 2);
        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        List<ContactLevel> levels = result.getParcelableArrayListExtra("selectLevels");
        // The result keeps the earlier 市级 first and the newly ticked 区级 second.
        assertEquals(2, levels.size());
        assertEquals("市级", levels.get(0).name);
        assertEquals("区级", levels.get(1).name);
    }

    @Test
    public void selectAllTicksEveryLevelAndASecondTapClearsThem() throws Exception {
        Backend.start();
        Backend.loginAs("zhangsan");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactLevelActivity activity = Robolectric.buildActivity(ContactLevelActivity.class,
                ContactLevelActivity.start(host, new ArrayList<ContactLevel>())).setup().get();
        ListView lv = (ListView) activity.findViewById(R.id.contact_level_lv);
        Backend.await(() -> lv.getAdapter().getCount() == 4);
        TextView all = (TextView) activity.findViewById(R.id.contact_level_all_tv);
        // The first tap ticks every level and switches the label to 取消全选; the second tap clears
        // every tick.
        all.performClick();
        assertEquals("取消全选", all.getText().toString());
        all.performClick();
        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
        List<ContactLevel> levels = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("selectLevels");
        // After clearing, the result still holds a "selectLevels" list, and that list is empty.
        assertEquals(0, levels.size());
    }
}
