/*
 * Checks the password change for a freshly registered user whose password is old123. It reads the
 * stored password back from the stub server's users records to confirm what changed.
 */
package com.vellarex.tzy_dk.ui.setting.password;

import android.widget.EditText;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.main.RegisterActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PasswordModifyActivityTest {

    private PasswordModifyActivity activity;
    private String phone;

    @Before
    public void setUp() throws Exception {
        phone = RegisterActivityTest.registered("old123");
        Backend.loginAs(phone);
        activity = Robolectric.buildActivity(PasswordModifyActivity.class).setup().get();
    }

    /**
     * Fills the three fields and taps the title-bar button; no looper idle follows, so callers
     * wait on their own for any server answer.
     */
    private void submit(String oldPwd, String newPwd, String confirm) {
        ((EditText) activity.findViewById(R.id.password_modify_old_et)).setText(oldPwd);
        ((EditText) activity.findViewById(R.id.password_modify_new_et)).setText(newPwd);
        ((EditText) activity.findViewById(R.id.password_modify_new_confirm_et)).setText(confirm);
        activity.findViewById(R.id.include_title_bar_right_ibtn).performClick();
    }

    /**
     * Looks up the user by username, which is the registered phone, and returns the password
     * string stored for it.
     */
    private String password() throws Exception {
        return Backend.start().store.first("users", o -> o.get("username").getAsString().equals(phone)).get("password").getAsString();
    }

    @Test
    public void theNewPasswordReplacesTheOldOne() throws Exception {
        assertEquals("修改密码", ((android.widget.TextView) activity.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        submit("old123", "new456", "new456");
        Backend.await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("new456", password());
    }

    @Test
    public void aWrongOldPasswordOrAMismatchChangesNothing() throws Exception {
        submit("old123", "new456", "new457");
        // The mismatch toast is read without waiting, so it must appear as soon as the button is
        // clicked; the wrong old password is only reported after a wait.
        assertEquals("新密码不相符，请确认", ShadowToast.getTextOfLatestToast());
        submit("wrong", "new456", "new456");
        Backend.await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // Neither failed attempt may change the stored password.
        assertEquals("old123", password());
    }
}
