/*
 * Covers the profile editing screen for a freshly registered user: changing nickname, sex and
 * birthday through picker dialogs, picking and uploading an avatar, and refusing an empty
 * nickname. setUp registers a new phone number and logs in with it. It then waits until the loaded
 * profile puts that phone number, the initial nickname, into the nickname box. Saving uses the
 * title bar's right text and is confirmed by the activity finishing. After that the stub server's
 * user record and the preferences are read back.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.aigestudio.wheelpicker.widgets.WheelDatePicker;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.dialog.DatePickerDialog;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.main.RegisterActivityTest;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserInfoSetActivityTest {

    private UserInfoSetActivity activity;
    /**
     * The registered phone number serves as the username and is also the initial nickname.
     */
    private String phone;

    @Before
    public void setUp() throws Exception {
        phone = RegisterActivityTest.registered("pw");
        Backend.loginAs(phone);
        activity = Robolectric.buildActivity(UserInfoSetActivity.class).setup().get();
        Backend.await(() -> phone.equals(text(R.id.fragment_user_info_nickname_et)));
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Idles after the click so dialogs or results posted by the handler are in place before the
     * next step.
     */
    private void tap(int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Looks the user up by username on each call, so every read sees the server's current record.
     */
    private JsonObject user() throws Exception {
        return Backend.start().store.first("users", o -> o.get("username").getAsString().equals(phone));
    }

    @Test
    public void theEditedNicknameSexAndBirthdayAreSaved() throws Exception {
        ((EditText) activity.findViewById(R.id.fragment_user_info_nickname_et)).setText("小新");
        // Wheel position 1 is expected to show as 女 and to be saved as sex 2.
        tap(R.id.fragment_user_info_sex_layout);
        ConstantTypeListPickerDialog sex = Dialogs.showing(ConstantTypeListPickerDialog.class);
        ((WheelPicker) sex.findViewById(R.id.dialog_constant_wheel)).setSelectedItemPosition(1);
        sex.findViewById(R.id.dialog_constant_picker_positive_tv).performClick();
        assertEquals("女", text(R.id.fragment_user_info_sex_tv));

        tap(R.id.fragment_user_info_birthday_layout);
        DatePickerDialog birthday = Dialogs.showing(DatePickerDialog.class);
        WheelDatePicker wheel = (WheelDatePicker) birthday.findViewById(R.id.dialog_date_picker_wheel);
        // Month 5 on the wheel is one-based. It must display as 05 and be stored as Calendar.MAY,
        // which is index 4.
        wheel.setYear(1990);
        wheel.setMonth(5);
        wheel.setSelectedDay(20);
        birthday.findViewById(R.id.dialog_date_picker_positive_tv).performClick();
        assertEquals("1990-05-20", text(R.id.fragment_user_info_birthday_tv));

        tap(R.id.include_title_bar_right_tv);
        Backend.await(activity::isFinishing);
        assertEquals("小新", user().get("nickName").getAsString());
        assertEquals(2, user().get("sex").getAsInt());
        // Decodes birthdayLong in the default time zone before comparing the year, month and day
        // fields.
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(user().get("birthdayLong").getAsLong());
        assertEquals(1990, day.get(Calendar.YEAR));
        assertEquals(Calendar.MAY, day.get(Calendar.MONTH));
        assertEquals(20, day.get(Calendar.DAY_OF_MONTH));
        assertEquals("小新", ABPrefsUtil.getInstance().getString("pre_nickname"));
    }

    @Test
    public void aPickedAvatarIsUploadedAndBecomesTheUsersImage() throws Exception {
        tap(R.id.fragment_user_info_portrait_layout);
        // The portrait row starts ImageGridActivity for a result. The same intent is passed back
        // to receiveResult, so the result reaches that request.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File photo = new File(activity.getCacheDir(), "me.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3, 4});
        }
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(new ImageItem(photo.getPath()));
        // Delivers a single picked four-byte file as the picker's result list.
        shadowOf(activity).receiveResult(picker, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, picked));

        tap(R.id.include_title_bar_right_tv);
        Backend.await(activity::isFinishing);
        // The stored name must end with the picked file's name after an underscore. The assertion
        // message shows the actual value if it fails.
        String image = user().get("imageurl").getAsString();
        assertTrue(image, image.endsWith("_me.png"));
        assertTrue(ABPrefsUtil.getInstance().getString("pre_url").endsWith("_me.png"));
    }

    /**
     * An empty nickname must stop the save with a toast, leaving the phone number as the
     * server-side nickname.
     */
    @Test
    public void anEmptyNicknameIsNotSaved() throws Exception {
        ((EditText) activity.findViewById(R.id.fragment_user_info_nickname_et)).setText("");
        tap(R.id.include_title_bar_right_tv);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(phone, user().get("nickName").getAsString());
    }
}
