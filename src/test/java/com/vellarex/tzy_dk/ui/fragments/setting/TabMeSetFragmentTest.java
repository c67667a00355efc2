/*
 * Exercises the me tab hosted in a bare BaseActivity. It covers the logged-out state and a login
 * round trip, the screen each row opens, the community entry for a user with a role, cache
 * cleaning, the version download, log upload and logout. host builds the activity, attaches the
 * fragment with commitNow and idles. The host field keeps the result for the view, tap and opens
 * helpers, so a test must set it before using them. Tests log in or start the stub backend before
 * hosting, so that state is in place when the fragment is created.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.daokong.DaokongActivity;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.favorite.FavoritesActivity;
import com.vellarex.tzy_dk.ui.fragments.login.LoginActivity;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.vellarex.tzy_dk.ui.setting.aboutus.AboutUsActivity;
import com.vellarex.tzy_dk.ui.setting.password.PasswordModifyActivity;
import com.vellarex.tzy_dk.ui.web.FeedBackActivity;
import com.vellarex.tzy_dk.ui.web.SystemActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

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

/** The "me" tab, which no screen hosts: shown here in a plain activity, as a host would show it. */
@RunWith(RobolectricTestRunner.class)
public class TabMeSetFragmentTest {

    /**
     * Set by each test before view, tap or opens are called, since all of them dereference it.
     */
    private BaseActivity host;

    /**
     * Static so other test classes can host their fragments the same way. commitNow attaches the
     * fragment at once, and the idle runs whatever it posted.
     */
    static BaseActivity host(Fragment fragment) throws Exception {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    private View view(int id) {
        return host.findViewById(id);
    }

    /** Taps as a user does; ButterKnife's debouncing listener takes the next tap only after the looper ran. */
    private void tap(int id) {
        view(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name of the activity the tap started. It throws when nothing was started,
     * because getNextStartedActivity then returns null.
     */
    private String opens(int id) {
        tap(id);
        return shadowOf(host).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Logged out, the login button shows and the community row only toasts. After logging in
     * through LoginActivity, the same tab, never rebuilt, must show the user's name, the login
     * layout and the avatar URL saved in preferences.
     */
    @Test
    public void loggingInFromTheTabShowsTheUser() throws Exception {
        Backend.start();
        host = host(new TabMeSetFragment());
        assertEquals(View.VISIBLE, view(R.id.fragment_setting_login_bt).getVisibility());
        tap(R.id.fragment_tab_me_community_rl);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());

        tap(R.id.fragment_setting_login_bt);
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        ((EditText) login.findViewById(R.id.login_username_et)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.login_password_et)).setText("123456");
        login.findViewById(R.id.login_login_btn).performClick();
        // Login goes through the stub backend asynchronously, and the login screen finishing marks
        // its end.
        Backend.await(login::isFinishing);

        assertEquals("张三", ((TextView) view(R.id.fragment_tab_me_username_tv)).getText().toString());
        assertEquals(View.VISIBLE, view(R.id.fragment_tab_me_login_layout).getVisibility());
        assertEquals(View.GONE, view(R.id.fragment_setting_login_bt).getVisibility());
        assertTrue(ABPrefsUtil.getInstance().getString("pre_url").endsWith("/files/avatar1.png"));
    }

    /**
     * The nickname preference is written before hosting so the tab has a name to show as soon as
     * it is created.
     */
    @Test
    public void aLoggedInUserReachesEachScreenOfTheTab() throws Exception {
        Backend.loginAs("zhangsan");
        ABPrefsUtil.getInstance().putString("pre_nickname", "张三").commit();
        host = host(new TabMeSetFragment());
        assertEquals("张三", ((TextView) view(R.id.fragment_tab_me_username_tv)).getText().toString());
        assertEquals(UserInfoSetActivity.class.getName(), opens(R.id.fragment_tab_me_avatar_iv));
        assertEquals(AboutUsActivity.class.getName(), opens(R.id.fragment_tab_me_about_us_rl));
        assertEquals(FavoritesActivity.class.getName(), opens(R.id.fragment_tab_me_favorite_rl));
        assertEquals(SystemActivity.class.getName(), opens(R.id.fragment_tab_me_notify_rl));
        tap(R.id.fragment_tab_me_change_password_rl);
        Intent password = shadowOf(host).getNextStartedActivity();
        assertEquals(PasswordModifyActivity.class.getName(), password.getComponent().getClassName());
        // The password screen must receive the tab's title bar colour as a resource id, which is
        // compared as the raw id.
        assertEquals(R.color.color_e24942, password.getIntExtra("title_bar_color", 0));
        tap(R.id.fragment_tab_me_feed_back_rl);
        Intent feedback = shadowOf(host).getNextStartedActivity();
        assertEquals(FeedBackActivity.class.getName(), feedback.getComponent().getClassName());
        assertTrue(feedback.getStringExtra("url").endsWith("/mobile/check/feedBackPage"));
    }

    /**
     * The logged-in user is expected to have a role. The community tap is resolved through the
     * backend, so the launch is awaited before it is read, and the host is expected to finish
     * afterwards.
     */
    @Test
    public void theCommunityOpensTheDaokongScreenForAUserWithARole() throws Exception {
        Backend.loginAs("zhangsan");
        host = host(new TabMeSetFragment());
        tap(R.id.fragment_tab_me_community_rl);
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        assertEquals(DaokongActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(host.isFinishing());
    }

    /**
     * A 2048-byte file in the external cache dir stands in for cached data. Cleaning must delete
     * it and reset the size label to 0KB.
     */
    @Test
    public void cleaningTheCacheDeletesTheCachedFiles() throws Exception {
        Backend.start();
        host = host(new TabMeSetFragment());
        File cached = new File(host.getExternalCacheDir(), "img.cache");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[2048]);
        }
        tap(R.id.fragment_tab_me_clean_data_rl);
        assertFalse(cached.exists());
        assertEquals("0KB", ((TextView) view(R.id.fragment_tab_me_data_cache_tv)).getText().toString());
    }

    /**
     * The version check is expected to find a newer version, show an alert and reveal the
     * new-version tag. Confirming downloads the package and starts an installer intent whose data
     * path is the downloaded file, checked by its length.
     */
    @Test
    public void aNewerVersionIsDownloadedAndTheChosenLogUploaded() throws Exception {
        Backend.start();
        host = host(new TabMeSetFragment());
        tap(R.id.fragment_tab_me_check_version_rl);
        Backend.await(() -> Dialogs.alert() != null);
        assertEquals(View.VISIBLE, view(R.id.fragment_tab_me_version_tag_iv).getVisibility());
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals(64 * 1024, new File(install.getData().getPath()).length());

        // The log directory is shared with other tests, so the file written here is deleted at the
        // end.
        File dir = new File(Variables.APP_LOG_SDPATH);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "me-2024-03-01.log"))) {
            out.write("log".getBytes());
        }
        tap(R.id.fragment_tab_me_upload_logs_rl);
        // Confirming the upload dialog sends the log to the stub server, whose logs store must
        // then hold exactly one entry with that file name.
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, Backend.start().store.find("logs", o -> o.get("fileName").getAsString().equals("me-2024-03-01.log")).size());
        for (File f : dir.listFiles()) f.delete();
    }

    /**
     * Confirming logout must reset the stored user id to 0, start MainActivity and switch the tab
     * back to its logged-out views.
     */
    @Test
    public void logoutClearsTheSessionAndTheTab() throws Exception {
        Backend.loginAs("zhangsan");
        host = host(new TabMeSetFragment());
        tap(R.id.fragment_tab_me_logout_btn);
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        assertEquals(0, ABPrefsUtil.getInstance().getInt("pre_user_id", 0));
        assertEquals(MainActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertEquals(View.VISIBLE, view(R.id.fragment_setting_login_bt).getVisibility());
        assertEquals(View.GONE, view(R.id.fragment_tab_me_logout_btn).getVisibility());
    }
}
