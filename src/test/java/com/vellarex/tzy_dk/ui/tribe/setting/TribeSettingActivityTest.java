/*
 * Covers the tribe settings screen and the member, organisation and platform lists it opens, all
 * against the stub backend. Each test inserts its own tribe with tribe(), which stores two member
 * ids, two organisation ids and two platform ids. The id is passed as a string extra to the screen
 * under test. The settings test renames and then deletes the tribe through the screen. The list
 * tests read rendered rows through the adapter and delete the tribe themselves.
 */
package com.vellarex.tzy_dk.ui.tribe.setting;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.alibaba.mobileim.StandInChattingActivity;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.tribe.organization.TribeOrgListActivity;
import com.vellarex.tzy_dk.ui.tribe.platform.PlatformListActivity;
import com.vellarex.tzy_dk.ui.tribe.userlist.TribeUserListActivity;
import com.vellarex.tzy_dk.ui.user.UserDescriptionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TribeSettingActivityTest {

    /**
     * Id of the logged-in user, set before each test; it becomes each tribe's creator and first
     * member.
     */
    private int uid;

    @Before
    public void setUp() throws Exception {
        uid = Backend.loginAs("zhangsan");
    }

    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static <T extends Activity> T open(Class<T> type, Intent i) {
        return Robolectric.buildActivity(type, i).setup().get();
    }

    /**
     * Inserts a tribe of task type 2 and returns the stored row. Later waits watch this object,
     * and the tests use its assigned id.
     */
    private JsonObject tribe(String name) throws Exception {
        JsonObject t = new JsonObject();
        t.addProperty("name", name);
        t.addProperty("remark", "");
        t.addProperty("taskType", 2);
        t.addProperty("numberId", 1);
        t.addProperty("createId", uid);
        t.addProperty("orgIds", "1,2");
        t.addProperty("platformIds", "1,2");
        JsonArray users = new JsonArray();
        users.add(uid);
        users.add(5);
        t.add("userIds", users);
        return Backend.start().store.insert("tribes", t);
    }

    @Test
    public void showsTheTribeRenamesItAndDeletesIt() throws Exception {
        JsonObject t = tribe("设置测试群");
        // The id is sent as a string under TRIBE_ID, not as an int.
        TribeSettingActivity a = open(TribeSettingActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeSettingActivity.class)
                .putExtra("TRIBE_ID", t.get("id").getAsString()).putExtra("TASK_TYPE", 2));
        Backend.await(() -> text(a, R.id.tribe_setting_orgname_tv).equals("设置测试群"));
        // Both counts come from the two entries each in userIds and orgIds.
        assertEquals("2个", text(a, R.id.tribe_setting_member_tv));
        assertEquals("2个", text(a, R.id.tribe_setting_orgcount_tv));
        // The platform row is visible for this task type 2 tribe.
        assertEquals(View.VISIBLE, a.findViewById(R.id.tribe_setting_platform_layout).getVisibility());

        tap(a.findViewById(R.id.tribe_setting_orgname_layout));
        Intent edit = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(UserDescriptionActivity.class.getName(), edit.getComponent().getClassName());
        // The rename screen is never run; its result is delivered directly, with content carrying
        // the new name.
        shadowOf(a).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("content", "改名后的群"));
        // The wait watches the stored object t, so it passes only once the rename has been saved
        // through the backend.
        Backend.await(() -> t.get("name").getAsString().equals("改名后的群"));
        assertEquals("改名后的群", text(a, R.id.tribe_setting_orgname_tv));

        tap(a.findViewById(R.id.tribe_setting_member_layout));
        // These rows start plain activities rather than ones for a result, so
        // getNextStartedActivity is read.
        assertEquals(TribeUserListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.tribe_setting_org_layout));
        assertEquals(TribeOrgListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        tap(a.findViewById(R.id.tribe_setting_platform_layout));
        assertEquals(PlatformListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        tap(a.findViewById(R.id.tribe_setting_delete_btn));
        // Deleting asks for confirmation, and the positive button gives it.
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(a::isFinishing);
        // Once the screen has finished, the tribe can no longer be found in the store by its id.
        assertNull(Backend.start().store.byId("tribes", t.get("id").getAsLong()));
    }

    @Test
    public void listsTheMembersFollowsOneAndOpensAChat() throws Exception {
        JsonObject t = tribe("成员测试群");
        // Clears any earlier follow of user 5, so the later wait proves that this run created the
        // follow.
        Backend.start().store.delete("follows", f -> f.get("userId").getAsInt() == uid && f.get("followedUserId").getAsInt() == 5);
        TribeUserListActivity a = open(TribeUserListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeUserListActivity.class)
                .putExtra("title", "成员测试群").putExtra("id", t.get("id").getAsString()));
        // Advances the clock 200 ms, so delayed work the list screen posts runs before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView list = (ListView) a.findViewById(R.id.multi_ptr_listview);
        Backend.await(() -> list.getAdapter() != null && list.getCount() >= 2);
        // Row 1 is the second member, user 5, following the order of userIds.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("孙七", ((TextView) row.findViewById(R.id.search_result_item_name_tv)).getText().toString());
        tap(row.findViewById(R.id.item_user_status_ll));
        // Following asks for confirmation first.
        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        Backend.await(() -> Backend.start().store.first("follows", f -> f.get("userId").getAsInt() == uid
                && f.get("followedUserId").getAsInt() == 5) != null);
        tap(row.findViewById(R.id.item_user_chat_ll));
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(StandInChattingActivity.class.getName(), chat.getComponent().getClassName());
        // The chat intent carries the member's id as a string.
        assertEquals("5", chat.getStringExtra(StandInChattingActivity.EXTRA_USER_ID));
        Backend.start().store.delete("tribes", o -> o == t);
    }

    @Test
    public void listsTheTribesOrganisationsAndPlatformAccounts() throws Exception {
        JsonObject t = tribe("组织测试群");
        TribeOrgListActivity orgs = open(TribeOrgListActivity.class, new Intent(RuntimeEnvironment.getApplication(), TribeOrgListActivity.class)
                .putExtra("title", "组织测试群").putExtra("id", t.get("id").getAsString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView orgList = (ListView) orgs.findViewById(R.id.multi_ptr_listview);
        Backend.await(() -> orgList.getAdapter() != null && orgList.getCount() >= 2);
        // Row 0 is the first organisation; its name and count come from the stub store's data.
        View org = orgList.getAdapter().getView(0, null, orgList);
        assertEquals("青春市网信办", ((TextView) org.findViewById(R.id.item_organization_des_name_tv)).getText().toString());
        assertEquals("已认证：18", ((TextView) org.findViewById(R.id.item_organization_des_iden_tv)).getText().toString());

        // The platform list takes the tribe id under the TASK_ID extra.
        PlatformListActivity platforms = open(PlatformListActivity.class, new Intent(RuntimeEnvironment.getApplication(), PlatformListActivity.class)
                .putExtra("TASK_ID", t.get("id").getAsString()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView platformList = (ListView) platforms.findViewById(R.id.multi_ptr_listview);
        Backend.await(() -> platformList.getAdapter() != null && platformList.getCount() >= 2);
        // Row 1 is the second platform account.
        View account = platformList.getAdapter().getView(1, null, platformList);
        assertEquals("青春网信微博", ((TextView) account.findViewById(R.id.platform_item_nickname_tv)).getText().toString());
        Backend.start().store.delete("tribes", o -> o == t);
    }
}
