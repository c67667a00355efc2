/*
 * Checks the tribe-creation screen against the stub backend. It covers an area tribe made from the
 * defaults, a wechat tribe using the default platform, refusal when the picked area list comes
 * back empty, and choosing posts and member types on their own screens. setUp opens the screen and
 * waits for the default area name, because every test depends on it. A new tribe is read at the
 * old row count, which assumes it is appended at the end, and is deleted again by identity.
 */
package com.vellarex.tzy_dk.ui.tribe;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaExpandBean;
import com.vellarex.tzy_dk.ui.area.expand.AreaExpandListActivity;
import com.vellarex.tzy_dk.ui.tribe.post.PostListActivity;
import com.vellarex.tzy_dk.ui.tribe.type.TypeLevelActivity;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TribeAddActivityTest {

    /**
     * A fresh screen is built for each test in setUp.
     */
    private TribeAddActivity activity;

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
        activity = Robolectric.buildActivity(TribeAddActivity.class).setup().get();
        TextView area = (TextView) activity.findViewById(R.id.group_add_area_tv);
        // The default area arrives only after setup, so tests start once it is shown.
        Backend.await(() -> area.getText().toString().equals("青春市"));
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts the rows in the store's tribes table; compared before and after a send to see whether
     * one was added.
     */
    private int tribes() throws Exception {
        return Backend.start().store.table("tribes").size();
    }

    @Test
    public void createsAnAreaTribeForTheNumbersArea() throws Exception {
        int before = tribes();
        // With nothing changed, sending creates a tribe of task type 1, named after the default
        // area.
        tap(R.id.include_title_bar_right_tv);
        Backend.await(activity::isFinishing);
        assertEquals(before + 1, tribes());
        // The new tribe is expected at index before, the table's old size.
        JsonObject t = Backend.start().store.table("tribes").get(before).getAsJsonObject();
        assertEquals("青春市", t.get("name").getAsString());
        assertEquals(1, t.get("taskType").getAsInt());
        assertEquals("101", t.get("areaIds").getAsString());
        assertEquals(1, t.get("createId").getAsInt());
        Backend.start().store.delete("tribes", o -> o == t);
    }

    @Test
    public void createsAWechatTribeForTheChosenPlatformsInTheNumbersProvinceAndCity() throws Exception {
        int before = tribes();
        // Choosing wechat reveals the platform section and fills the province with its default.
        tap(R.id.group_add_task_type_wechat_rb);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.group_add_platform_type_layout).getVisibility());
        assertEquals("东省", ((TextView) activity.findViewById(R.id.group_add_platform_province_Tv)).getText().toString());
        // the platform tags (their first one preselected) come in their own answer
        ViewGroup tags = (ViewGroup) activity.findViewById(R.id.group_add_platform_tag_layout);
        // The tags load in their own answer. Waiting for at least one makes sure the preselected
        // first tag is part of what is sent.
        Backend.await(() -> tags.getChildCount() > 0);
        tap(R.id.include_title_bar_right_tv);
        Backend.await(activity::isFinishing);
        JsonObject t = Backend.start().store.table("tribes").get(before).getAsJsonObject();
        assertEquals(2, t.get("taskType").getAsInt());
        // The province, the city and the platform ids are all stored as strings.
        assertEquals("1", t.get("prince").getAsString());
        assertEquals("101", t.get("city").getAsString());
        assertEquals("1", t.get("orgIds").getAsString());
        Backend.start().store.delete("tribes", o -> o == t);
    }

    @Test
    public void anAreaTribeNeedsAnArea() throws Exception {
        int before = tribes();
        tap(R.id.group_add_area_layout);
        // Tapping the area row starts the area picker for a result; the intent is taken so it can
        // be answered directly.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AreaExpandListActivity.class.getName(), pick.getComponent().getClassName());
        // The user unticks every area there.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putParcelableArrayListExtra("result_data", new ArrayList<AreaExpandBean>()));
        // After an empty list comes back under result_data, sending is refused with a toast and no
        // row is added.
        tap(R.id.include_title_bar_right_tv);
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        assertEquals(before, tribes());
    }

    /** Runs the screen the add screen started for a result and hands its result back. */
    private <T extends Activity> T follow(Class<T> type) {
        // Peeks so that giveBack can still take the same intent off the queue.
        Intent next = shadowOf(activity).peekNextStartedActivityForResult().intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    /**
     * Takes the add screen's pending intent and delivers the finished callee's code and data to
     * it.
     */
    private void giveBack(Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    @Test
    public void picksPostsAndTypesForTheTribe() throws Exception {
        tap(R.id.group_add_position_layout);
        PostListActivity posts = follow(PostListActivity.class);
        ListView postList = (ListView) posts.findViewById(R.id.content_view);
        // The posts load from the backend; at least three rows are needed before row 2 can be
        // clicked.
        Backend.await(() -> postList.getAdapter() != null && postList.getCount() > 2);
        postList.performItemClick(null, 2, 2);
        posts.findViewById(R.id.include_title_bar_right_tv).performClick();
        // tap(int) only finds views in the add screen, so here the callee's button is clicked and
        // the looper idled by hand.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        giveBack(posts);
        assertEquals("科员", ((TextView) activity.findViewById(R.id.group_add_position_tv)).getText().toString());

        tap(R.id.group_add_type_layout);
        TypeLevelActivity types = follow(TypeLevelActivity.class);
        ListView typeList = (ListView) types.findViewById(R.id.content_view);
        Backend.await(() -> typeList.getAdapter() != null && typeList.getCount() > 1);
        // Row 0 of the type list holds the select-all control, so it is built through the
        // adapter's getView and clicked there.
        typeList.getAdapter().getView(0, null, typeList).findViewById(R.id.header_list_select_all_tv).performClick();
        types.findViewById(R.id.include_title_bar_right_tv).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        giveBack(types);
        // All three types come back and are shown joined by commas.
        assertEquals("团长号,矩阵号,普通用户", ((TextView) activity.findViewById(R.id.group_add_type_tv)).getText().toString());
    }
}
