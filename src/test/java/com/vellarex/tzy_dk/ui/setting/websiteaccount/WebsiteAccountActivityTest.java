/*
 * Follows adding an account for a site from the site-account list. A freshly registered user has
 * no account yet, so the chosen row has no status. Saving in the edit screen must create a
 * userAccounts record. Handing the edit screen's result back to the list must then update that
 * row's nickname and URL.
 */
package com.vellarex.tzy_dk.ui.setting.websiteaccount;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.ui.main.RegisterActivityTest;
import com.vellarex.tzy_dk.ui.setting.addaccount.AddAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebsiteAccountActivityTest {

    @Test
    public void anAccountAddedForAListedSiteShowsInTheList() throws Exception {
        int uid = Backend.loginAs(RegisterActivityTest.registered("pw"));
        WebsiteAccountActivity activity = Robolectric.buildActivity(WebsiteAccountActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.site_account_lv);
        Backend.await(() -> list.getCount() > 0);
        int weibo = -1;
        for (int i = 0; i < list.getCount(); i++) {
            WebsiteAccount a = (WebsiteAccount) list.getItemAtPosition(i);
            // Keeps the first row whose site id is "100"; the check on the index stops later
            // matches from replacing it.
            if (weibo < 0 && "100".equals(a.id)) weibo = i;
        }
        WebsiteAccount site = (WebsiteAccount) list.getItemAtPosition(weibo);
        assertEquals(null, site.status);

        list.performItemClick(null, weibo, weibo);
        // The edit screen is started for a result; the same intent is passed back later when the
        // result is delivered.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AddAccountActivity.class.getName(), edit.getComponent().getClassName());
        AddAccountActivity add = Robolectric.buildActivity(AddAccountActivity.class, edit).setup().get();
        ((EditText) add.findViewById(R.id.add_account_nickname_et)).setText("我的微博");
        ((EditText) add.findViewById(R.id.add_account_homeUrl_et)).setText("http://weibo.com/u/77");
        add.findViewById(R.id.include_title_bar_right_tv).performClick();
        // Idles the main looper so work posted by the submit runs, then waits for the screen to
        // finish after saving.
        shadowOf(Looper.getMainLooper()).idle();
        Backend.await(add::isFinishing);
        assertNotNull(Backend.start().store.first("userAccounts", o -> o.get("userId").getAsInt() == uid
                && o.get("websiteId").getAsString().equals("100") && o.get("nickname").getAsString().equals("我的微博")));

        // The two screens were built separately, so the edit screen's result code and intent are
        // delivered to the list by hand; the list must then update the row in place.
        shadowOf(activity).receiveResult(edit, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("我的微博", ((WebsiteAccount) list.getItemAtPosition(weibo)).nickName);
        assertEquals("http://weibo.com/u/77", ((WebsiteAccount) list.getItemAtPosition(weibo)).url);
    }
}
