/*
 * Drives the "me" tab for a logged-in user. TabMeFragment is hosted in a bare AppCompatActivity so
 * the test can read its views and record the activities it starts. After the profile loads it
 * checks the header text and the official-account grid, which holds the user's account plus an add
 * cell, and the services grid. Each click is followed by next(), which idles the main looper
 * before reading the recorded intent. Last, it edits the stored user and posts UserInfoUpdateEvent
 * on the default EventBus to show that the tab reloads. The nickname is restored afterwards.
 */
package com.vellarex.tzy_dk.ui.fragments.me;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.UserInfoUpdateEvent;
import com.vellarex.tzy_dk.ui.fragments.me.platform.OfficialPlatformActivity;
import com.vellarex.tzy_dk.ui.fragments.me.platform.PlatformDetailActivity;
import com.vellarex.tzy_dk.ui.user.UserInfoActivity;
import com.vellarex.tzy_dk.ui.user.statistics.UserStatisticsListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabMeFragmentTest {

    @Test
    public void showsTheUserAndOpensProfileStatisticsAndOfficialAccounts() throws Exception {
        StubServer server = Backend.start();
        // loginAs returns the user's id, which keys the store lookups for the user and their
        // platforms.
        int uid = Backend.loginAs("zhangsan");
        JsonObject user = server.store.byId("users", uid);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views exist before the first await.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new TabMeFragment()).commitNow();

        // Waiting on the nickname means the user request has been answered before the other header
        // fields are read.
        Backend.await(() -> text(host, R.id.tab_me_nickname_tv).equals(user.get("nickName").getAsString()));
        assertEquals("我", text(host, R.id.include_title_bar_title_tv));
        // The org line is the stored orgName followed by a fixed ".12篇" post-count suffix.
        assertEquals(user.get("orgName").getAsString() + ".12篇", text(host, R.id.tab_me_org_post_count_tv));
        assertEquals("信息完整度100%", text(host, R.id.tab_me_information_integrity));
        GridView platforms = (GridView) host.findViewById(R.id.tab_me_official_platform_gv);
        JsonObject platform = server.store.first("platforms", o -> o.get("userId").getAsInt() == uid);
        // Two cells: the user's one stored account at position 0, then the add cell at position 1.
        assertEquals(2, platforms.getAdapter().getCount());
        assertEquals(platform.get("nickName").getAsString(),
                ((TextView) platforms.getAdapter().getView(0, null, platforms).findViewById(R.id.item_tab_me_platform_tv)).getText().toString());

        // the official accounts: an account opens its detail, the last cell adds one
        platforms.performItemClick(null, 0, 0);
        Intent detail = next(host);
        assertEquals(PlatformDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(platform.get("id").getAsString(), detail.getStringExtra("PLATFORM_ID"));
        platforms.performItemClick(null, 1, 0);
        assertEquals(OfficialPlatformActivity.class.getName(), next(host).getComponent().getClassName());

        // services: 我的统计
        GridView services = (GridView) host.findViewById(R.id.tab_me_service_gv);
        services.performItemClick(null, 0, 0);
        assertEquals(UserStatisticsListActivity.class.getName(), next(host).getComponent().getClassName());

        // the profile, with the bean the tab loaded
        host.findViewById(R.id.tab_me_information_layout).performClick();
        Intent info = next(host);
        assertEquals(UserInfoActivity.class.getName(), info.getComponent().getClassName());
        // The profile page gets the UserInfoBean the tab already loaded, as the "user" parcelable,
        // rather than an id to refetch.
        UserInfoBean bean = info.getParcelableExtra("user");
        assertEquals(user.get("nickName").getAsString(), bean.nickName);

        // a profile change elsewhere reloads the tab
        String nick = user.get("nickName").getAsString();
        // The stored user is edited in place, so the reload triggered by the event returns the new
        // nickname.
        user.addProperty("nickName", "张三（改）");
        try {
            EventBus.getDefault().post(new UserInfoUpdateEvent());
            Backend.await(() -> text(host, R.id.tab_me_nickname_tv).equals("张三（改）"));
        } finally {
            // Restores the old nickname even if the wait fails.
            user.addProperty("nickName", nick);
        }
    }

    /**
     * Runs pending main-looper work, drops any pending for-result start, then returns the next
     * plain started intent.
     */
    static Intent next(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(a).getNextStartedActivityForResult();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
