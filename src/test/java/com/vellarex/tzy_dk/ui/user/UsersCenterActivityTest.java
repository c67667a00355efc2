/*
 * Drives another user's profile screen while a second user is logged in. It covers the header,
 * body fields, the album strip and its preview pager, follow and unfollow through confirm dialogs,
 * and the report link. Any follow between the two users is deleted first, so the screen opens in
 * the not-following state. Its own next idles the main looper before returning the plainly started
 * intent. SearchDialogs clicks the positive button of the latest AlertDialog still showing.
 */
package com.vellarex.tzy_dk.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.user.album.AlbumPreviewActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UsersCenterActivityTest {

    @Test
    public void showsTheProfileAlbumAndFollowsAndReports() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("sunqi");
        // The profile being viewed; its id is what the follow records and the report URL point at.
        JsonObject target = server.store.first("users", o -> o.get("username").getAsString().equals("zhangsan"));
        int tid = target.get("id").getAsInt();
        server.store.delete("follows", o -> o.get("userId").getAsInt() == uid && o.get("followedUserId").getAsInt() == tid);
        UserInfoBean bean = new UserInfoBean();
        bean.id = tid;
        bean.nickName = target.get("nickName").getAsString();
        bean.orgName = target.get("orgName").getAsString();
        // A count of 12 is why the organisation line must read orgName followed by .12篇.
        bean.count = 12;
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        UsersCenterActivity.start(from, bean);
        UsersCenterActivity activity = Robolectric.buildActivity(UsersCenterActivity.class, next(from)).setup().get();

        assertEquals(bean.nickName, text(activity, R.id.include_title_bar_title_tv));
        assertEquals(bean.orgName + ".12篇", text(activity, R.id.personal_center_organization_tv));
        // The body loads after start, so its nickname is awaited; the other fields are then
        // asserted as already loaded.
        Backend.await(() -> text(activity, R.id.fragment_user_info_nickname_tv).equals(bean.nickName));
        // The description view is an ExpandableTextView, read through its own getText and compared
        // with the record's remark.
        assertEquals(target.get("remark").getAsString(), ((com.vellarex.framework.customviews.ExpandableTextView) activity.findViewById(R.id.fragment_user_info_description_tv)).getText());
        assertEquals("男", text(activity, R.id.fragment_user_info_sex_tv));
        assertEquals("浙江省 杭州市 西湖区", text(activity, R.id.fragment_user_info_area_tv));
        assertEquals("汉族", text(activity, R.id.fragment_user_info_nation_tv));

        // the album strip opens the preview
        List<JsonObject> photos = server.store.find("userPhotos", o -> o.get("userId").getAsInt() == tid);
        RecyclerView album = (RecyclerView) activity.findViewById(R.id.fragment_user_info_album_recyclerview);
        // The strip holds one item per photo of the target, with no add cell.
        Backend.await(() -> album.getAdapter().getItemCount() == photos.size());
        // Exact 480 by 200 specs give the strip a real size, so item views get laid out and child
        // 1 exists.
        album.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        album.layout(0, 0, 480, 200);
        album.getChildAt(1).performClick();
        Intent preview = next(activity);
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        AlbumPreviewActivity pager = Robolectric.buildActivity(AlbumPreviewActivity.class, preview).setup().get();
        // Child 1 opens the preview at index 1, shown one-based as 2/N; paging to index 0 shows
        // 1/N.
        assertEquals("2/" + photos.size(), text(pager, R.id.album_count_tv));
        ((ViewPager) pager.findViewById(R.id.album_preview_ovp)).setCurrentItem(0);
        assertEquals("1/" + photos.size(), text(pager, R.id.album_count_tv));

        // follow, then unfollow, after confirming
        assertEquals("关注", text(activity, R.id.user_center_follow_tv));
        activity.findViewById(R.id.user_center_follow_tv).performClick();
        // Following also needs confirmation; after it the label flips and a follows record
        // appears.
        SearchDialogs.positive();
        Backend.await(() -> text(activity, R.id.user_center_follow_tv).equals("取消"));
        assertNotNull(server.store.first("follows", o -> o.get("userId").getAsInt() == uid && o.get("followedUserId").getAsInt() == tid));
        // Idles so the first round's dialog and update have run their course before the second
        // click.
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.user_center_follow_tv).performClick();
        SearchDialogs.positive();
        Backend.await(() -> text(activity, R.id.user_center_follow_tv).equals("关注"));
        assertNull(server.store.first("follows", o -> o.get("userId").getAsInt() == uid && o.get("followedUserId").getAsInt() == tid));

        // report opens the backend's report page for this user
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.user_center_report_tv).performClick();
        Intent report = next(activity);
        assertEquals(WebWithHeadActivity.class.getName(), report.getComponent().getClassName());
        // The report URL must end with reportUserId set to the target's id.
        assertTrue(report.getStringExtra("url").endsWith("check/reportPage?reportUserId=" + tid));
    }

    static Intent next(Activity a) {
        // Idles first so launches posted to the main looper are recorded before the queues are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // A for-result launch is also in the plain queue, so popping this queue first keeps the
        // two in step; the plain queue then returns the launch whether it was for a result or not.
        shadowOf(a).getNextStartedActivityForResult();
        return shadowOf(a).getNextStartedActivity();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The confirmation dialogs these screens show. */
    static class SearchDialogs {
        /**
         * Finds the latest support AlertDialog still showing, fails the test if there is none, and
         * clicks its positive button.
         */
        static void positive() {
            android.support.v7.app.AlertDialog last = null;
            for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
                if (d instanceof android.support.v7.app.AlertDialog && d.isShowing()) last = (android.support.v7.app.AlertDialog) d;
            }
            assertNotNull(last);
            last.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }
}
