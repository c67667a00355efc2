/*
 * Checks the blacklist screen against the IM SDK's own contact state. The test logs in, turns the
 * SDK's blacklist on and blocks contact "5" before the activity is built, so the list starts with
 * exactly one row. Clicking that row and confirming the dialog must unblock the contact in the SDK
 * and bring up the empty-list text.
 */
package com.vellarex.tzy_dk.im.contact;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.contact.YWContactManager;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlacklistActivityTest {

    @Test
    public void listsTheBlockedUsersAndTakesOneOff() throws Exception {
        Backend.loginAs("zhangsan");
        YWIMKit im = LoginSampleHelper.getInstance().getIMKit();
        YWContactManager.enableBlackList();
        // Blocked earlier from the user's page (UsersCenterActivity).
        im.getContactService().addBlackContact("5", LoginSampleHelper.APP_KEY, null);
        // Runs anything the add posted to the main thread before the activity reads its list.
        shadowOf(Looper.getMainLooper()).idle();

        BlacklistActivity a = Robolectric.buildActivity(BlacklistActivity.class).setup().get();
        ListView list = (ListView) a.findViewById(R.id.blacklist_lv);
        assertEquals(1, list.getAdapter().getCount());
        // Clicks position 0, the only row, with no row view; the confirmation dialog it opens is
        // answered by Dialogs.tap.
        list.performItemClick(null, 0, 0);
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        // Checks the SDK itself, not only the screen, so a list that merely hides the row would
        // fail.
        assertFalse(im.getContactService().isBlackContact("5", LoginSampleHelper.APP_KEY));
        assertEquals(View.VISIBLE, a.findViewById(R.id.blacklist_empty_tv).getVisibility());
        assertEquals("黑名单为空", ((TextView) a.findViewById(R.id.blacklist_empty_tv)).getText().toString());
    }
}
