/*
 * Drives the settings tab inside DaokongActivity for a logged-in user. It covers each row's target
 * screen, the auto-login switch, the version download handed to the installer, upload of the log
 * files the user checks, and logout. setUp logs in, builds the activity, switches to the settings
 * tab and calls Dialogs.settle, so every test starts on that tab. Rows are clicked directly and
 * launches are read from the activity's shadow without idling. Log files go into the same
 * directory the me-tab tests use and are deleted afterwards.
 */
package com.vellarex.tzy_dk.ui.fragments.settingdk;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vellarex.framework.config.variables.Variables;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.Frames;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.daokong.DaokongActivity;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.vellarex.tzy_dk.ui.setting.aboutus.AboutUsActivity;
import com.vellarex.tzy_dk.ui.setting.addaccount.AddAccountActivity;
import com.vellarex.tzy_dk.ui.setting.favorite.FavoritesActivity;
import com.vellarex.tzy_dk.ui.setting.password.PasswordModifyActivity;
import com.vellarex.tzy_dk.ui.setting.spider.SpiderListActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingDKFragmentTest {

    private DaokongActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
        activity = Robolectric.buildActivity(DaokongActivity.class).setup().get();
        activity.findViewById(R.id.daokong_tab_setting_rb).performClick();
        Dialogs.settle();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    /**
     * Clicks the row without idling and reads the launch straight away, so the row must start its
     * screen synchronously.
     */
    private String opens(int rowId) {
        view(rowId).performClick();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserAndOpensEachSettingScreen() {
        // The header must show the login name itself, and the version label must read V1.0.0.
        assertEquals("zhangsan", ((TextView) view(R.id.tab_setting_username_tv)).getText().toString());
        assertEquals("V1.0.0", ((TextView) view(R.id.tab_setting_versioncheck_version_tv)).getText().toString());
        assertEquals(FavoritesActivity.class.getName(), opens(R.id.tab_setting_favorites_rl));
        assertEquals(PasswordModifyActivity.class.getName(), opens(R.id.tab_setting_password_modify_rl));
        assertEquals(AddAccountActivity.class.getName(), opens(R.id.tab_setting_add_account_rl));
        assertEquals(SpiderListActivity.class.getName(), opens(R.id.tab_setting_spider_rl));
        assertEquals(AboutUsActivity.class.getName(), opens(R.id.tab_setting_about_us_rl));
    }

    @Test
    public void autoLoginIsKept() {
        // One click turns auto-login on, and the choice must be saved to preferences, not only
        // shown on the view.
        CheckedTextView auto = (CheckedTextView) view(R.id.tab_setting_background_login_ctv);
        auto.performClick();
        assertTrue(auto.isChecked());
        assertTrue(ABPrefsUtil.getInstance().getBoolean("pre_auto_login", false));
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        view(R.id.tab_setting_version_rl).performClick();
        Backend.await(() -> Dialogs.alert() != null);
        assertEquals(View.VISIBLE, view(R.id.tab_setting_version_tag_iv).getVisibility());
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The installer intent must carry the package archive MIME type and point at the
        // downloaded file, checked by its length.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());
    }

    @Test
    public void theLogTheUserChecksIsUploaded() throws Exception {
        // Three log files, one per day, are written to the shared log directory. They are removed
        // at the end so other tests see none of them.
        File dir = new File(Variables.APP_LOG_SDPATH);
        dir.mkdirs();
        for (int day = 1; day <= 3; day++) {
            try (FileOutputStream out = new FileOutputStream(new File(dir, "dk-2024-02-0" + day + ".log"))) {
                out.write(("day " + day).getBytes());
            }
        }
        view(R.id.tab_setting_upload_logs_rl).performClick();
        // Picks entries 0 and 1 in the dialog's list before confirming. Afterwards the second
        // day's file must have reached the server and the third day's must not.
        Dialogs.pick(0);
        Dialogs.pick(1);
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.start().store.find("logs", o -> o.get("fileName").getAsString().equals("dk-2024-02-02.log")).size());
        assertTrue(Backend.start().store.find("logs", o -> o.get("fileName").getAsString().equals("dk-2024-02-03.log")).isEmpty());
        for (File f : dir.listFiles()) f.delete();
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToMain() {
        // Confirming logout must clear the user id, set the logout flag, turn auto-login off,
        // start MainActivity and finish this screen.
        view(R.id.tab_setting_logout_btn).performClick();
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ABPrefsUtil.getInstance().getInt("pre_user_id", 0));
        assertTrue(ABPrefsUtil.getInstance().getBoolean("pre_is_logout"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertFalse(ABPrefsUtil.getInstance().getBoolean("pre_auto_login", false));
    }
}
