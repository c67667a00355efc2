/*
 * Drives the settings screen through its rows. Each test taps a row, answers any dialog it opens
 * through the Dialogs helper, and checks the effect on preferences, files, the local database, the
 * stub server's store or the next started activity. setUp starts the backend and builds the
 * screen. A test that needs data present when the screen first reads it seeds that data and builds
 * a new instance.
 */
package com.vellarex.tzy_dk.ui.setting.set;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.vellarex.tzy_dk.ui.setting.aboutus.AboutUsActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    private SetActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(SetActivity.class).setup().get();
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Creates parent folders as needed and writes the given number of zero bytes, so file sizes
     * are exact.
     */
    private static void write(File file, int bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void theChosenFontSizeIsKept() {
        // The label shown before any choice goes with the default of 2; picking index 3 must show
        // the other label and store 3 under body_font.
        assertEquals("中", ((TextView) activity.findViewById(R.id.set_body_font_tv)).getText().toString());
        tap(R.id.set_body_font_rl);
        Dialogs.pick(3);
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals("小", ((TextView) activity.findViewById(R.id.set_body_font_tv)).getText().toString());
        assertEquals(3, ABPrefsUtil.getInstance().getInt("body_font", 2));
    }

    @Test
    public void cleaningTheCacheDeletesCachedFilesAndTheReadingHistory() throws Exception {
        File cached = new File(activity.getExternalCacheDir(), "page.cache");
        write(cached, 4096);
        // A 4096-byte file and one reading-history row give the cleaner something to remove in
        // both places.
        DatabaseFactory.getInstance().getDaoSession().getDBNewsInfoDao().insert(new DBNewsInfo());
        // Rebuilt after seeding so the cache size label is computed with the file present, which
        // is why it must not read 0KB.
        activity = Robolectric.buildActivity(SetActivity.class).setup().get();
        TextView size = (TextView) activity.findViewById(R.id.set_data_cache_tv);
        assertNotEquals("0KB", size.getText().toString());
        tap(R.id.set_clean_data_rl);
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        assertFalse(cached.exists());
        assertEquals(0, DatabaseFactory.getInstance().getDaoSession().getDBNewsInfoDao().count());
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        tap(R.id.set_check_version_rl);
        // The update check is asynchronous; once the alert appears it carries the release notes,
        // and the new-version tag must be visible.
        Backend.await(() -> Dialogs.alert() != null);
        assertEquals("修复若干问题，新增视频缓存", ((TextView) Dialogs.alert().findViewById(android.R.id.message)).getText().toString());
        assertEquals(android.view.View.VISIBLE, activity.findViewById(R.id.activity_setting_version_tag_iv).getVisibility());
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals("atzy_rls.apk", apk.getName());
        // The saved file is named atzy_rls.apk and holds 64 * 1024 = 65536 bytes.
        assertEquals(64 * 1024, apk.length());
    }

    @Test
    public void theNewestLogsAreOfferedAndTheCheckedOneIsUploaded() throws Exception {
        File dir = new File(Variables.APP_LOG_SDPATH);
        // Seven daily log files of 101 to 107 bytes, whose names sort oldest first.
        for (int day = 1; day <= 7; day++) write(new File(dir, "2024-01-0" + day + ".log"), 100 + day);
        tap(R.id.set_upload_logs_rl);
        // Only five entries are offered from seven files, and the oldest file no longer exists
        // after the tap.
        assertEquals(5, Dialogs.alert().getListView().getCount());
        assertFalse(new File(dir, "2024-01-01.log").exists());
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        // The positive button uploads the checked entry, here the newest file; exactly one logs
        // record must name it.
        List<JsonObject> logs = Backend.start().store.find("logs", o -> o.get("fileName").getAsString().equals("2024-01-07.log"));
        assertEquals(1, logs.size());
        // Empties the log folder so later tests start without these files.
        for (File f : dir.listFiles()) f.delete();
    }

    @Test
    public void withoutLogsNothingIsOffered() {
        File dir = new File(Variables.APP_LOG_SDPATH);
        dir.mkdirs();
        // The folder must exist and be empty for the screen to report that there are no logs.
        for (File f : dir.listFiles()) f.delete();
        tap(R.id.set_upload_logs_rl);
        assertEquals("暂无日志", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutUsShowsTheVersion() {
        tap(R.id.set_about_us_rl);
        Intent next = shadowOf(activity).getNextStartedActivity();
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class, next).setup().get();
        assertEquals("版本号：V1.0.0", ((TextView) about.findViewById(R.id.about_us_version_tv)).getText().toString());
    }

    @Test
    public void logoutClearsTheSessionAndReturnsToMain() throws Exception {
        Backend.loginAs("zhangsan");
        tap(R.id.set_logout_btn);
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        ABPrefsUtil prefs = ABPrefsUtil.getInstance();
        // Logout resets the stored user id to 0, sets the logout flag, starts the main screen and
        // finishes this one.
        assertEquals(0, prefs.getInt("pre_user_id", 0));
        assertTrue(prefs.getBoolean("pre_is_logout"));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
