/*
 * Checks that the type-level picker in single-choice mode refuses to close while nothing is
 * chosen, and then returns exactly the clicked type as a parcelable list under RESULT_KEY.
 */
package com.vellarex.tzy_dk.ui.tribe.type;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TypeLevelActivityTest {

    @Test
    public void aSingleTypeMustBeChosenAndIsReturned() throws Exception {
        Backend.loginAs("zhangsan");
        // Opens in single-choice mode with an empty preselection, so nothing is ticked at first.
        TypeLevelActivity a = Robolectric.buildActivity(TypeLevelActivity.class, TypeLevelActivity.newIntent(
                RuntimeEnvironment.getApplication(), TypeLevelActivity.CHOICE_TYPE_SINGLE, new ArrayList<ContactLevel>())).setup().get();
        ListView list = (ListView) a.findViewById(R.id.content_view);
        // The test waits until all three types have arrived in the list.
        Backend.await(() -> list.getAdapter() != null && list.getCount() == 3);
        a.findViewById(R.id.include_title_bar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请选择等级类型", ShadowToast.getTextOfLatestToast());
        // The refusal keeps the screen open instead of finishing it.
        assertFalse(a.isFinishing());
        // Position 1 is ticked; the returned list's first entry must be that type.
        list.performItemClick(null, 1, 1);
        a.findViewById(R.id.include_title_bar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        ArrayList<ContactLevel> picked = shadowOf(a).getResultIntent().getParcelableArrayListExtra(TypeLevelActivity.RESULT_KEY);
        assertEquals("矩阵号", picked.get(0).name);
    }
}
