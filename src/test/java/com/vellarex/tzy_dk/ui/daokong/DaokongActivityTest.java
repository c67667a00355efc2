/*
 * Tests the DaoKong home activity: which fragment fills main_content_fl, how many modules the
 * logged-in role sees, switching to the settings tab, and the response to an expired session. The
 * expired-session test logs in while the server's session lifetime is negative, so the session is
 * dead from the start, and restores the setting in finally so other tests get normal sessions. A
 * pull-to-refresh then triggers a request, and the test waits for the app to clear the stored user
 * id and start MainActivity.
 */
package com.vellarex.tzy_dk.ui.daokong;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.vellarex.tzy_dk.Backend;
import in.srain.cube.views.ptr.PtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.daokong.TabDaoKongFragment;
import com.vellarex.tzy_dk.ui.fragments.settingdk.SettingDKFragment;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DaokongActivityTest {

    /**
     * Returns the visible fragment in the main container, or null while none is attached; hidden
     * fragments stay in the manager after a tab switch, so they are skipped.
     */
    private static Fragment shown(DaokongActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.main_content_fl && !f.isHidden()) return f;
        }
        return null;
    }

    @Test
    public void showsTheModulesOfTheUsersRoleAndTheSettingsTab() throws Exception {
        Backend.loginAs("zhangsan");
        DaokongActivity activity = Robolectric.buildActivity(DaokongActivity.class).setup().get();
        // The home fragment is attached after setup, so the test waits until it is the one shown.
        Backend.await(() -> shown(activity) instanceof TabDaoKongFragment);
        TabDaoKongFragment home = (TabDaoKongFragment) shown(activity);
        GridView modules = (GridView) home.getView().getRootView().findViewById(R.id.tab_daokong_fragment_gv);
        // This role sees exactly 3 modules.
        assertEquals(3, modules.getAdapter().getCount());
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.include_daokong_tab_rg);
        ((RadioButton) tabs.getChildAt(1)).performClick();
        // The second radio button is the settings tab; the switch completes asynchronously.
        Backend.await(() -> shown(activity) instanceof SettingDKFragment);
    }

    @Test
    public void anExpiredSessionLogsOutAndReturnsToMain() throws Exception {
        StubServer server = Backend.start();
        long ttl = server.sessionTtlMillis;
        // A negative lifetime makes the session issued by the next login already expired.
        server.sessionTtlMillis = -1;
        try {
            Backend.loginAs("lisi");
        } finally {
            // Restored in finally, so a failing login cannot leave every later session expired.
            server.sessionTtlMillis = ttl;
        }
        DaokongActivity activity = Robolectric.buildActivity(DaokongActivity.class).setup().get();
        // The refresh layout is only there once the home fragment has been built.
        Backend.await(() -> activity.findViewById(R.id.tab_daokong_ptrLY) != null);
        // the user pulls the warning list down to refresh it
        ((PtrFrameLayout) activity.findViewById(R.id.tab_daokong_ptrLY)).autoRefresh();
        // A stored user id of 0 marks the logout; the -1 default keeps the wait going while the
        // key is absent.
        Backend.await(() -> ABPrefsUtil.getInstance().getInt("pre_user_id", -1) == 0);
        // Other activities may have been started before MainActivity, so the queue is drained
        // until its intent turns up or the queue runs out.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !MainActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
        // The logout flag must be set as well as the id being cleared.
        assertTrue(ABPrefsUtil.getInstance().getBoolean("pre_is_logout"));
    }
}
