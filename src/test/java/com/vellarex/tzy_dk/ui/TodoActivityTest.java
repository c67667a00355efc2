package com.vellarex.tzy_dk.ui;

import android.content.Intent;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TodoActivityTest {

    @Test
    public void showsTheTitleItWasOpenedWithAndGoesBack() {
        BaseActivity from = Robolectric.buildActivity(BaseActivity.class).setup().get();
        TodoActivity.start(from, "手机验证");
        // Under Robolectric, start() only records the intent; the activity is then built by hand
        // from it.
        Intent started = shadowOf(from).getNextStartedActivity();
        TodoActivity activity = Robolectric.buildActivity(TodoActivity.class, started).setup().get();
        assertEquals("手机验证", ((TextView) activity.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        activity.findViewById(R.id.include_title_bar_left_ibtn).performClick();
        assertTrue(activity.isFinishing());
    }
}
