/*
 * Drives the own-profile screen under Robolectric against the StubServer that Backend.start
 * returns, and checks each edit both on screen and in the server's store. open fills a bean and
 * lets UserInfoActivity.start launch from a bare host activity. It then rebuilds the screen from
 * the captured intent. Child screens are never really run: next pops the launched intent and
 * receiveResult feeds back a hand-made result, or the dialog found by last is driven directly.
 * Saves reach the store asynchronously, so they are checked with Backend.await, and the main
 * looper is idled before clicks that follow earlier work.
 */
package com.vellarex.tzy_dk.ui.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.ui.tribe.type.TypeLevelActivity;
import com.vellarex.tzy_dk.ui.setting.addaccount.AddAccountActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.user.album.AlbumPreviewActivity;
import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.dialog.DatePickerDialog;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * Fresh stub backend from setUp; each test reads its store both to build expectations and to
     * check what was saved.
     */
    private StubServer server;
    /**
     * The logged-in user's record from the store, the source of every expected profile value.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        // loginAs returns the user's id, used to fetch that same user's record.
        int uid = Backend.loginAs("zhaoliu");
        user = server.store.byId("users", uid);
    }

    /** Opens "我的资料" as TabMeFragment does, with the bean the "me" tab loaded. */
    private UserInfoActivity open() {
        // Only header fields go in the bean; body fields such as the real name are not in it, so
        // tests wait for them rather than asserting at once.
        UserInfoBean bean = new UserInfoBean();
        bean.nickName = user.get("nickName").getAsString();
        bean.orgName = user.get("orgName").getAsString();
        // A count of 0 is why the organisation line must read orgName followed by .0篇.
        bean.count = 0;
        bean.createTime = user.get("createTime").getAsLong();
        // A bare host activity exists only to call start from. The intent it launches is replayed
        // into a real UserInfoActivity built with setup, which runs it through create, start and
        // resume.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        UserInfoActivity.start(from, bean);
        Intent intent = next(from);
        return Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheProfileAndSavesANewNickname() throws Exception {
        UserInfoActivity activity = open();
        assertEquals(user.get("nickName").getAsString(), text(activity, R.id.personal_center_nickname_tv));
        assertEquals(user.get("orgName").getAsString() + ".0篇", text(activity, R.id.personal_center_organization_tv));
        // The real name arrives with a later load, so this waits for it. Once it shows, the body
        // is filled and the organisation field can be asserted directly.
        Backend.await(() -> text(activity, R.id.fragment_user_info_realname_tv).equals(user.get("realName").getAsString()));
        assertEquals(user.get("orgName").getAsString(), text(activity, R.id.fragment_user_info_organization_tv));

        // nickname: the one-line editor, its result back into the profile, and on to the backend
        activity.findViewById(R.id.fragment_user_info_nickname_layout).performClick();
        // next returns the for-result intent, which receiveResult later needs in order to match
        // the pending request.
        Intent edit = next(activity);
        // The editor is built from the captured intent; its title and prefilled field show it
        // opened on the current nickname.
        UserDescriptionActivity editor = Robolectric.buildActivity(UserDescriptionActivity.class, edit).setup().get();
        assertEquals("昵称", text(editor, R.id.include_title_bar_title_tv));
        EditText field = (EditText) editor.findViewById(R.id.edit_description_et);
        assertEquals(user.get("nickName").getAsString(), field.getText().toString());
        // An over-long nickname is refused with a toast and the editor stays open.
        field.setText("一二三四五六七八九十一二三四五六七八九十一二三四五");
        editor.findViewById(R.id.include_title_bar_right_tv).performClick();
        assertEquals("昵称长度过长,不能超过25个字", ShadowToast.getTextOfLatestToast());
        field.setText("赵六六");
        // Runs pending main-looper tasks so the second save click starts from a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        editor.findViewById(R.id.include_title_bar_right_tv).performClick();
        // A valid save finishes the editor with a result intent, which is handed to the profile
        // the way the framework would deliver it.
        assertTrue(editor.isFinishing());
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        assertEquals("赵六六", text(activity, R.id.fragment_user_info_nickname_tv));
        // The profile sends the returned nickname to the backend; the stored record is awaited
        // because that call is asynchronous.
        Backend.await(() -> user.get("nickName").getAsString().equals("赵六六"));
        // the header follows through UserInfoUpdateEvent
        Backend.await(() -> text(activity, R.id.personal_center_nickname_tv).equals("赵六六"));
    }

    @Test
    public void savesUnitTypePositionAndLevel() throws Exception {
        UserInfoActivity activity = open();
        Backend.await(() -> text(activity, R.id.fragment_user_info_realname_tv).equals(user.get("realName").getAsString()));
        ((RadioButton) activity.findViewById(R.id.fragment_user_info_unit_college_rb)).setChecked(true);
        // Checking the college button alone, with no separate save, is expected to store unitType
        // 2.
        Backend.await(() -> user.has("unitType") && user.get("unitType").getAsInt() == 2);

        EditText position = (EditText) activity.findViewById(R.id.fragment_user_info_position_tv);
        // The position field saves on the keyboard's Done action; empty text is refused with a
        // toast and nothing reaches the store.
        position.setText("");
        position.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("请填写职务", ShadowToast.getTextOfLatestToast());
        position.setText("宣传干事");
        position.onEditorAction(EditorInfo.IME_ACTION_DONE);
        Backend.await(() -> user.has("postName") && user.get("postName").getAsString().equals("宣传干事"));

        // the type (level) from the level picker
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fragment_user_info_type_layout).performClick();
        Intent levels = next(activity);
        // The level picker is another activity; its answer is faked as a one-element list under
        // TypeLevelActivity.RESULT_KEY.
        assertEquals(TypeLevelActivity.class.getName(), levels.getComponent().getClassName());
        ContactLevel picked = new ContactLevel();
        picked.id = 2;
        picked.name = "矩阵号";
        ArrayList<ContactLevel> result = new ArrayList<>();
        result.add(picked);
        shadowOf(activity).receiveResult(levels, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(TypeLevelActivity.RESULT_KEY, result));
        assertEquals("矩阵号", text(activity, R.id.fragment_user_info_type_tv));
        // The picked id 2 is saved as level on the server and also kept as the string "2" under
        // pre_user_level in ABPrefsUtil.
        Backend.await(() -> user.get("level").getAsInt() == 2);
        assertEquals("2", ABPrefsUtil.getInstance().getString("pre_user_level"));
    }

    @Test
    public void picksEducationFromTheBackendsListAndABirthday() throws Exception {
        UserInfoActivity activity = open();
        Backend.await(() -> text(activity, R.id.fragment_user_info_realname_tv).equals(user.get("realName").getAsString()));
        activity.findViewById(R.id.fragment_user_info_education_layout).performClick();
        // The education dialog shows only after its option list comes from the backend, so the
        // test waits until last finds it.
        Backend.await(() -> last(ConstantTypeListPickerDialog.class) != null);
        ConstantTypeListPickerDialog picker = last(ConstantTypeListPickerDialog.class);
        ((WheelPicker) picker.findViewById(R.id.dialog_constant_wheel)).setSelectedItemPosition(4);
        // Wheel position 4 is the fifth option. Confirming it shows its name and saves educationId
        // 5, so ids run one ahead of wheel positions in this list.
        picker.findViewById(R.id.dialog_constant_picker_positive_tv).performClick();
        assertEquals("硕士研究生", text(activity, R.id.fragment_user_info_education_tv));
        Backend.await(() -> user.has("educationId") && user.get("educationId").getAsInt() == 5);

        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.fragment_user_info_birthday_layout).performClick();
        // The date dialog is read straight after the click, with no wait.
        DatePickerDialog date = last(DatePickerDialog.class);
        WheelDatePicker wheel = (WheelDatePicker) date.findViewById(R.id.dialog_date_picker_wheel);
        wheel.setYear(1990);
        // Year 1990, month 5 and day 20 must show as 1990-05-20, zero-padded.
        wheel.setMonth(5);
        wheel.setSelectedDay(20);
        date.findViewById(R.id.dialog_date_picker_positive_tv).performClick();
        assertEquals("1990-05-20", text(activity, R.id.fragment_user_info_birthday_tv));
        // birthdayLong is epoch milliseconds, formatted here in the JVM's default time zone to
        // match the date shown.
        Backend.await(() -> user.has("birthdayLong")
                && new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(user.get("birthdayLong").getAsLong())).equals("1990-05-20"));
    }

    /**
     * Scans every dialog Robolectric recorded as shown and keeps the last one that has the type
     * and is still showing, so a newer dialog wins over an older one. It returns null when none
     * matches, which callers use as a not-yet signal.
     */
    static <D extends android.app.Dialog> D last(Class<D> type) {
        D last = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(d) && d.isShowing()) last = type.cast(d);
        }
        return last;
    }

    @Test
    public void uploadsAPickedAvatar() throws Exception {
        // The avatar URL before the upload; a change in it signals that the upload and the profile
        // update have finished.
        String before = user.get("imageurl").getAsString();
        UserInfoActivity activity = open();
        activity.findViewById(R.id.personal_center_avatar_iv).performClick();
        Intent pick = next(activity);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        // RESULT_CODE_ITEMS together with the intent from picked is the shape of the image
        // picker's answer.
        shadowOf(activity).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(activity, "avatar.png"));
        Backend.await(() -> !user.get("imageurl").getAsString().equals(before));
        // The new URL must end with a file name the stub server recorded as uploaded, which ties
        // the avatar to that upload.
        assertTrue(server.store.uploads.keySet().stream().anyMatch(n -> user.get("imageurl").getAsString().endsWith(n)));
    }

    @Test
    public void albumShowsAddsAndDeletesPhotos() throws Exception {
        UserInfoActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.personal_center_vp)).setCurrentItem(1);
        // Page 1 of the pager holds the album grid.
        GridView grid = (GridView) activity.findViewById(R.id.album_gridview);
        // The grid should hold the user's photos plus one, since cell 0 is the add cell.
        int before = server.store.find("userPhotos", o -> o.get("userId").getAsInt() == user.get("id").getAsInt()).size();
        Backend.await(() -> grid.getAdapter().getCount() == before + 1);

        // cell 0 adds: pick, upload, record
        grid.performItemClick(null, 0, 0);
        Intent pick = next(activity);
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(activity).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, picked(activity, "photo.png"));
        Backend.await(() -> photo(server, user, "photo.png") != null);
        JsonObject added = photo(server, user, "photo.png");
        // The new photo must be the last cell, at index before + 1, and carry the id the server
        // gave its record.
        Backend.await(() -> grid.getAdapter().getCount() == before + 2
                && ((AttachmentBean) grid.getAdapter().getItem(before + 1)).getId() == added.get("id").getAsInt());

        // a photo opens the preview at its place
        grid.performItemClick(null, before + 1, 0);
        Intent preview = next(activity);
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        // POSITION leaves out the add cell. With 3 photos the new one is cell 4 and opens the
        // preview at 3.
        assertEquals(before, preview.getIntExtra("POSITION", -1));

        // long press deletes after the confirmation
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, before + 1, 0);
        // Deleting needs the confirm button; afterwards the grid shrinks back and the record is
        // gone from the store.
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> grid.getAdapter().getCount() == before + 1);
        assertTrue(server.store.byId("userPhotos", added.get("id").getAsLong()) == null);
    }

    @Test
    public void accountTabShowsBindingsAndUnbinds() throws Exception {
        // A bound account is seeded before the screen opens, so the account tab loads it along
        // with the site list.
        JsonObject bound = new JsonObject();
        bound.addProperty("userId", user.get("id").getAsInt());
        bound.addProperty("websiteId", "100");
        bound.addProperty("type", 1);
        bound.addProperty("nickname", "团市委官微");
        bound.addProperty("status", 1);
        server.store.insert("userAccounts", bound);

        UserInfoActivity activity = open();
        ((ViewPager) activity.findViewById(R.id.personal_center_vp)).setCurrentItem(2);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.multi_recyclerview);
        // The tab shows one row per accountSites entry.
        Backend.await(() -> list.getAdapter().getItemCount() == server.store.table("accountSites").size());
        // RecyclerView creates no children until it is measured and laid out, so rows are forced
        // into being before they are searched.
        layoutList(list);
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            String name = ((TextView) list.getChildAt(i).findViewById(R.id.item_add_account_site_tv)).getText().toString();
            // The seeded account shows as its nickname followed by (已认证). row stays -1 if no row
            // shows it, which fails the next assertion.
            if (name.equals("团市委官微(已认证)")) row = i;
        }
        assertTrue(row >= 0);
        assertEquals("官方微博", ((TextView) list.getChildAt(row).findViewById(R.id.item_add_account_type_tv)).getText().toString());
        // Tapping a bound row asks to unbind; confirming deletes the seeded record from the store.
        list.getChildAt(row).performClick();
        lastAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Backend.await(() -> server.store.byId("userAccounts", bound.get("id").getAsLong()) == null);

        // the official WeChat account is added on the add-account screen
        shadowOf(Looper.getMainLooper()).idle();
        // Lays the list out again so its children reflect the rows after unbinding.
        layoutList(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            String type = ((TextView) list.getChildAt(i).findViewById(R.id.item_add_account_type_tv)).getText().toString();
            if (type.equals("官方微信")) list.getChildAt(i).performClick();
        }
        // Only the next started activity is checked, and it must be the add-account screen.
        assertEquals(AddAccountActivity.class.getName(), next(activity).getComponent().getClassName());
    }

    /**
     * Returns the first album record of this user whose filePath ends with the given name, or null
     * until the upload is recorded.
     */
    private static JsonObject photo(StubServer server, JsonObject user, String name) {
        return server.store.first("userPhotos", o -> o.get("userId").getAsInt() == user.get("id").getAsInt()
                && o.get("filePath").getAsString().endsWith(name));
    }

    /**
     * Zero specs mean UNSPECIFIED. The layout at 480 by 2000 pixels then gives enough height for
     * many rows to be attached as children.
     */
    private static void layoutList(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
    }

    /** What the image picker hands back: one readable PNG file. */
    static Intent picked(Activity a, String name) throws Exception {
        // The file goes into the activity's cache dir and is overwritten if the name repeats.
        File file = new File(a.getCacheDir(), name);
        // A small real PNG, so the picked path points at a decodable image; quality 100 has no
        // effect because PNG is lossless.
        Bitmap bmp = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(new ImageItem(file.getAbsolutePath()));
        return new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
    }

    /** The activity's next start (for a result or not). */
    static Intent next(Activity a) {
        // A for-result launch is recorded in both Robolectric queues, so the plain queue is popped
        // too to keep them in step. The for-result entry's intent is returned because
        // receiveResult matches on it.
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static AlertDialog lastAlert() {
        return last(AlertDialog.class);
    }

    /**
     * Works for any TextView subclass, EditText included; a missing id or a non-text view throws.
     */
    static String text(Activity a, int id) {
        View v = a.findViewById(id);
        return ((TextView) v).getText().toString();
    }
}
