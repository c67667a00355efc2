/*
 * Exercises the screen that adds or edits a user's account on a listed site. Each test starts from
 * a freshly registered, logged-in user, so no account exists beforehand. Submissions go through
 * the title-bar button. Results are checked both in the stub server's userAccounts records and by
 * reopening the list and edit screens. The first test follows the round trip: spinner choice and
 * form fields go in, and a list row and a prefilled edit form come out.
 */
package com.vellarex.tzy_dk.ui.setting.addaccount;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.AppCompatSpinner;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.entity.Website;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.ui.main.RegisterActivityTest;
import com.vellarex.tzy_dk.ui.setting.websiteaccount.WebsiteAccountActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddAccountActivityTest {

    private AddAccountActivity activity;
    /**
     * Id returned by Backend.loginAs for the new user; the negative test uses it to look up
     * userAccounts rows.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        uid = Backend.loginAs(RegisterActivityTest.registered("pw"));
        activity = Robolectric.buildActivity(AddAccountActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Clicks the title-bar text that submits, then idles the main looper so work posted by the
     * click runs before any assertion.
     */
    private void done() {
        activity.findViewById(R.id.include_title_bar_right_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anAccountAddedOnTheChosenSiteIsListedUnderThatSite() throws Exception {
        AppCompatSpinner sites = (AppCompatSpinner) activity.findViewById(R.id.add_account_site_sp);
        // The site list fills in asynchronously; waiting for more than one entry makes position 1
        // valid before setSelection.
        Backend.await(() -> sites.getCount() > 1);
        assertEquals("人民网", sites.getItemAtPosition(0).toString());
        sites.setSelection(1);
        type(R.id.add_account_nickname_et, "网评员小王");
        type(R.id.add_account_homeUrl_et, "http://www.xinhua.example/u/wang");
        type(R.id.add_account_fans_number_et, "1200");
        ((RadioButton) activity.findViewById(R.id.add_account_unit_college_rb)).setChecked(true);
        done();
        // A successful save finishes the screen; waiting for isFinishing stops the result-code
        // check from racing the request.
        Backend.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // 发文账号 lists it under 新华网, and its edit screen reads back what was sent
        WebsiteAccountActivity accounts = Robolectric.buildActivity(WebsiteAccountActivity.class).setup().get();
        ListView list = (ListView) accounts.findViewById(R.id.site_account_lv);
        Backend.await(() -> list.getCount() > 0);
        int row = -1;
        for (int i = 0; i < list.getCount(); i++) {
            // List rows carry the site id as a string while the spinner's Website holds its own
            // id, so String.valueOf makes them comparable; if several rows match, the last one
            // wins.
            if (String.valueOf(((Website) sites.getItemAtPosition(1)).id).equals(((WebsiteAccount) list.getItemAtPosition(i)).id)) row = i;
        }
        assertEquals("网评员小王(认证成功)", ((TextView) list.getAdapter().getView(row, null, list)
                .findViewById(R.id.item_add_account_site_tv)).getText().toString());
        // Clicking the row starts the edit screen for a result; building AddAccountActivity from
        // that same intent shows what the list passes to it.
        list.performItemClick(null, row, row);
        AddAccountActivity edit = Robolectric.buildActivity(AddAccountActivity.class,
                shadowOf(accounts).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("http://www.xinhua.example/u/wang", ((EditText) edit.findViewById(R.id.add_account_homeUrl_et)).getText().toString());
        assertEquals("1200", ((EditText) edit.findViewById(R.id.add_account_fans_number_et)).getText().toString());
        assertTrue(((RadioButton) edit.findViewById(R.id.add_account_unit_college_rb)).isChecked());
    }

    @Test
    public void aNicknameAndAnAddressAreNeeded() throws Exception {
        // An empty form is rejected for the nickname first; only once a nickname is typed does the
        // address check report, so the checks run nickname then address.
        done();
        assertEquals("请输入你的昵称", ShadowToast.getTextOfLatestToast());
        type(R.id.add_account_nickname_et, "小王");
        done();
        assertEquals("请输入你的个人地址", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.isFinishing());
        // Neither rejected submit may reach the server, so no userAccounts row exists for this
        // user.
        assertNull(Backend.start().store.first("userAccounts", o -> o.get("userId").getAsInt() == uid));
    }
}
