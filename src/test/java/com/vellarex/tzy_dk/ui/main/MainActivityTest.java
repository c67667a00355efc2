/*
 * Drives the main screen under Robolectric against the test backend: each test starts the backend,
 * builds and sets up MainActivity, then switches bottom tabs or fills in the login tab. shown()
 * finds the visible fragment in the content container. checkTab clicks a tab button and waits
 * until that fragment type is shown, and loginTab builds on both to submit credentials. The login
 * tests then read the outcome from the next started intent, the shared preferences and the latest
 * toast.
 */
package com.vellarex.tzy_dk.ui.main;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vellarex.tzy.newsinfo.ui.TabNewsFragment;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.daokong.DaokongActivity;
import com.vellarex.tzy_dk.ui.fragments.login.LoginFragment;
import com.vellarex.tzy_dk.ui.fragments.setting.SettingThirdPlatFragment;
import com.vellarex.tzy_dk.ui.fragments.video.TabVideoListFragment;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Returns the fragment placed in the main content container that is not hidden, or null when
     * there is none. Fragments of other tabs can still be in the manager while hidden, so the
     * isHidden check picks the one on screen.
     */
    private Fragment shown() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content_fl && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * Clicks the radio button at this index in the tab bar, then waits until the shown fragment is
     * an instance of the given class. Index 0 is the news tab shown at start, as showsItsFourTabs
     * checks.
     */
    private void checkTab(int index, Class<?> tab) throws Exception {
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.include_main_tab_rg);
        ((RadioButton) tabs.getChildAt(index)).performClick();
        Backend.await(() -> tab.isInstance(shown()));
    }

    /**
     * Switches to tab 2, which must show LoginFragment, then types into its fields and taps login.
     * It returns without waiting, so each caller waits for the outcome it expects.
     */
    private LoginFragment loginTab(String username, String password) throws Exception {
        checkTab(2, LoginFragment.class);
        LoginFragment login = (LoginFragment) shown();
        ((EditText) login.getView().findViewById(R.id.login_username_et)).setText(username);
        ((EditText) login.getView().findViewById(R.id.login_password_et)).setText(password);
        ((Button) login.getView().findViewById(R.id.login_login_btn)).performClick();
        return login;
    }

    @Test
    public void showsItsFourTabs() throws Exception {
        assertTrue(shown() instanceof TabNewsFragment);
        checkTab(1, TabVideoListFragment.class);
        checkTab(2, LoginFragment.class);
        checkTab(3, SettingThirdPlatFragment.class);
    }

    @Test
    public void loginWithASeededUserKeepsTheSessionAndOpensDaokong() throws Exception {
        loginTab("zhangsan", "123456");
        // A successful login finishes the main screen, so the started intent is read only after
        // this wait.
        Backend.await(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DaokongActivity.class.getName(), next.getComponent().getClassName());
        ABPrefsUtil prefs = ABPrefsUtil.getInstance();
        // The seeded user's session is kept in preferences: id 1, its comma-separated role list
        // and a 32-character token.
        assertEquals(1, prefs.getInt("pre_user_id", 0));
        assertEquals("RWXD,RWJS,MTRW", prefs.getString("pre_user_role"));
        assertEquals(32, prefs.getString("pre_sessionToken", "").length());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        loginTab("zhangsan", "wrong");
        Backend.await(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsNotSent() throws Exception {
        loginTab("zhangsan", "");
        // There is no wait here: the toast exists right after the click, so the empty password is
        // refused on the device before any request.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
    }
}
