/*
 * Covers adding and deleting an official WeChat account against the StubServer. The add test finds
 * the WeChat form among the pager fragments by its PLATFORM_TYPE argument. It fills the fields,
 * gets a developer-ID error, then picks an account-type tag and a principal. It chooses a province
 * through a separately built AreaListActivity, whose result is handed back by hand, and checks
 * what the save stored. The detail test inserts an account, waits for its fields and the province
 * to fill in, then deletes it from the title bar. The helpers idle the main looper and lay out the
 * area RecyclerView so its rows exist as child views.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.area.list.AreaListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OfficialPlatformActivityTest {

    @Test
    public void addsAnOfficialWechatAccount() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("lisi");
        OfficialPlatformActivity activity = Robolectric.buildActivity(OfficialPlatformActivity.class).setup().get();
        // Type 1 is the WeChat form; the form's tag row is filled from the tribeTypes table, one
        // view per stored row.
        View form = formOfType(activity, 1);
        ViewGroup tags = (ViewGroup) form.findViewById(R.id.fragment_platform_tag_layout);
        Backend.await(() -> tags.getChildCount() == server.store.table("tribeTypes").size());

        set(form, R.id.fragment_platform_developer_id_et, "wx1234");
        set(form, R.id.fragment_platform_developer_pwd_et, "s3cret");
        set(form, R.id.fragment_platform_wechat_name_et, "scxcb");
        set(form, R.id.fragment_platform_wechat_nickname_et, "上城宣传");
        // With developer ID "wx1234", confirm stops at the ID check and shows its toast instead of
        // saving.
        form.findViewById(R.id.fragment_platform_confirm_Tv).performClick();
        assertEquals("请检查开发者ID", ShadowToast.getTextOfLatestToast());
        set(form, R.id.fragment_platform_developer_id_et, "wx12 3456 7890abcdef");

        // account type 省级, then the province from the area list
        tags.getChildAt(0).performClick();
        // Principal rows are child views of this layout; only the first row is filled.
        ViewGroup principals = (ViewGroup) form.findViewById(R.id.fragment_platform_in_charge_ll);
        ((EditText) principals.getChildAt(0).findViewById(R.id.fragment_platform_in_charge_et)).setText("李四");
        ((EditText) principals.getChildAt(0).findViewById(R.id.fragment_platform_in_charge_number_et)).setText("13900000002");
        // Lets posted main-looper work run before the province click.
        idle();
        form.findViewById(R.id.fragment_platform_province_Ll).performClick();
        // The province picker is started for a result, so next() returns the for-result intent.
        Intent pick = next(activity);
        assertEquals(AreaListActivity.class.getName(), pick.getComponent().getClassName());
        AreaListActivity areas = Robolectric.buildActivity(AreaListActivity.class, pick).setup().get();
        RecyclerView list = (RecyclerView) areas.findViewById(R.id.area_list_recyclerview);
        // The area list must show one more row than there are top-level areas (parentId 0).
        Backend.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount()
                == server.store.find("areas", o -> o.get("parentId").getAsInt() == 0).size() + 1);
        clickRow(list, "浙江省");
        // Picking a row finishes the area list at once, with its result set.
        assertTrue(areas.isFinishing());
        // Robolectric does not link the two activities, so the area list's result intent is
        // delivered to the form by hand.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
        assertEquals("浙江省", ((TextView) form.findViewById(R.id.fragment_platform_province_Tv)).getText().toString());

        // Runs pending main-looper work before the final confirm.
        idle();
        form.findViewById(R.id.fragment_platform_confirm_Tv).performClick();
        Backend.await(activity::isFinishing);
        // The ID was typed as "wx12 3456 7890abcdef" and is looked up without spaces, so the form
        // must strip them before saving.
        JsonObject saved = server.store.first("platforms", o -> o.get("userId").getAsInt() == uid && o.get("appId").getAsString().equals("wx1234567890abcdef"));
        assertNotNull(saved);
        // appType 1 matches the WeChat form, and accountType 1 comes from the first tag.
        assertEquals(1, saved.get("appType").getAsInt());
        assertEquals(1, saved.get("accountType").getAsInt());
        // The chosen province is stored under "prince".
        assertEquals(330000, saved.get("prince").getAsInt());
        assertEquals("上城宣传", saved.get("nickName").getAsString());
        // The first principal's phone number is saved in the hibuickUser array.
        assertEquals("13900000002", saved.getAsJsonArray("hibuickUser").get(0).getAsJsonObject().get("mobile").getAsString());
    }

    @Test
    public void detailShowsAnAccountAndDeletesIt() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("lisi");
        JsonObject p = new JsonObject();
        p.addProperty("userId", uid);
        p.addProperty("appType", 1);
        p.addProperty("appId", "wxabcdefabcdefabcd");
        p.addProperty("appSecret", "pw");
        p.addProperty("userName", "lisi_wx");
        p.addProperty("nickName", "李四官微");
        p.addProperty("accountType", 1);
        p.addProperty("prince", 330000);
        p.addProperty("princeName", "浙江省");
        JsonArray principals = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("principal", "李四");
        one.addProperty("mobile", "13900000002");
        principals.add(one);
        p.add("hibuickUser", principals);
        server.store.insert("platforms", p);
        // insert has assigned p an id; it is read back and written again as a string property.
        String id = p.get("id").getAsString();
        p.addProperty("id", id);

        // This activity only serves as the Context for building the detail intent.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        PlatformDetailActivity activity = Robolectric.buildActivity(PlatformDetailActivity.class,
                PlatformDetailActivity.newIntent(from, 1, id)).setup().get();
        // Type 1 titles the detail page as the official WeChat account.
        assertEquals("官方微信", ((TextView) activity.findViewById(R.id.include_title_bar_title_tv)).getText().toString());
        EditText appId = (EditText) activity.findViewById(R.id.fragment_platform_developer_id_et);
        Backend.await(() -> appId.getText().toString().equals("wxabcdefabcdefabcd"));
        assertEquals("李四官微", ((EditText) activity.findViewById(R.id.fragment_platform_wechat_nickname_et)).getText().toString());
        // the province shows once the account types have come back (requested after the detail)
        TextView province = (TextView) activity.findViewById(R.id.fragment_platform_province_Tv);
        Backend.await(() -> province.getText().toString().equals("浙江省"));
        assertEquals("13900000002", ((EditText) activity.findViewById(R.id.fragment_platform_in_charge_number_et)).getText().toString());

        // The right title-bar button deletes the account; the page finishes only after the delete,
        // and then the row is gone from the store.
        activity.findViewById(R.id.include_title_bar_right_tv).performClick();
        Backend.await(activity::isFinishing);
        assertNull(server.store.first("platforms", o -> o.get("id").getAsString().equals(id)));
    }

    /** The form of the pager's fragment for this account type (1 WeChat, 2 Weibo). */
    private static View formOfType(OfficialPlatformActivity activity, int type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments() != null && f.getArguments().getInt("PLATFORM_TYPE") == type) return f.getView();
        }
        throw new AssertionError("no form of type " + type);
    }

    /**
     * Measures and lays the list out at 480×4000 so its rows become child views. It then clicks
     * the click layout of the first row whose name matches exactly, and fails if none does.
     */
    static void clickRow(RecyclerView list, String name) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = (TextView) list.getChildAt(i).findViewById(R.id.item_area_name_tv);
            if (tv != null && tv.getText().toString().equals(name)) {
                list.getChildAt(i).findViewById(R.id.item_area_click_layout).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void set(View form, int id, String text) {
        ((EditText) form.findViewById(id)).setText(text);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Drops any plain start, then returns the next for-result intent; a null for-result record
     * would throw here.
     */
    static Intent next(Activity a) {
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }
}
