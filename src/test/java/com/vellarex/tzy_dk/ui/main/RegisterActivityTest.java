/*
 * Exercises registration against the stub server: tests type into the form, tap the send-code and
 * register buttons, and read the codes the server generated straight from its store. The steps run
 * in order: the image code comes from captcha(), then the SMS code is read once the image-code
 * dialog closes, then the account is registered and used to log in. Each instance draws a fresh
 * random phone so that accounts from earlier tests do not collide. registered() offers the same
 * backend route to tests of other screens.
 */
package com.vellarex.tzy_dk.ui.main;

import android.os.Looper;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.vellarex.framework.customviews.ButtomDialog;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;
import com.vellarex.tzy_dk.ui.fragments.login.LoginActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private RegisterActivity activity;
    /**
     * Drawn per test, because JUnit builds a new instance of the class for every test method.
     */
    private final String phone = newPhone();

    static String newPhone() {
        // Appends the random number, zero-padded to eight digits, to "139", so the result is
        // always eleven characters: nextInt 4213 gives "13900004213".
        return "139" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** A new account made through the backend's register route (for tests of other screens). */
    public static String registered(String password) throws Exception {
        String phone = newPhone();
        // Posts the form straight to the register route and skips the screen's SMS and image-code
        // steps. The response is closed unread, so a failed registration is not reported here.
        String url = Backend.start().url() + "/t-gj-tzy-mobile/mobile/register";
        new OkHttpClient().newCall(new Request.Builder().url(url)
                .post(new FormBody.Builder().add("userName", phone).add("password", password).build()).build()).execute().close();
        return phone;
    }

    /** The code the captcha image shows: the image is loaded from the backend (Glide is not pointed at it here). */
    private static String captcha(String phone) throws Exception {
        StubServer s = Backend.start();
        // This request makes the server create and store an image code for the phone. The body is
        // never read; the code is taken from the store's "imgCodes" records, matched by mobile.
        new OkHttpClient().newCall(new Request.Builder().url(s.url() + "/t-gj-tzy-mobile/mobile/getImgCode?mobile=" + phone).build())
                .execute().close();
        return s.store.first("imgCodes", o -> o.get("mobile").getAsString().equals(phone)).get("code").getAsString();
    }

    @Before
    public void setUp() throws Exception {
        Backend.start();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    private void type(int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private void tap(int id) {
        activity.findViewById(id).performClick();
        // Runs whatever the click posted to the main looper, so toasts and dialogs exist before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Enters the test's phone and taps the send-code button, then fills the image-code field of
     * the bottom dialog that opens and submits it. The dialog is returned so callers can wait for
     * it to close.
     */
    private ButtomDialog requestSmsCode(String imageCode) {
        type(R.id.register_username_et, phone);
        tap(R.id.register_code_send_btn);
        ButtomDialog dialog = Dialogs.showing(ButtomDialog.class);
        ((EditText) dialog.findViewById(R.id.code_et)).setText(imageCode);
        dialog.findViewById(R.id.submit_bt).performClick();
        return dialog;
    }

    @Test
    public void aRegisteredPhoneCanLogIn() throws Exception {
        ButtomDialog dialog = requestSmsCode(captcha(phone));
        // The dialog closes once the image code is accepted, and only after that is an SMS code
        // stored for this phone.
        Backend.await(() -> !dialog.isShowing());
        JsonObject sms = Backend.start().store.first("smsCodes", o -> o.get("mobile").getAsString().equals(phone));
        type(R.id.register_code_et, sms.get("code").getAsString());
        type(R.id.register_password_et, "pw2024");
        tap(R.id.register_register_btn);
        Backend.await(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertNotNull(Backend.start().store.first("users", o -> o.get("username").getAsString().equals(phone)));

        // A separate LoginActivity shows the password was stored: the id it saves in preferences
        // must match the new user's id in the store.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_username_et)).setText(phone);
        ((EditText) login.findViewById(R.id.login_password_et)).setText("pw2024");
        login.findViewById(R.id.login_login_btn).performClick();
        Backend.await(login::isFinishing);
        int id = Backend.start().store.first("users", o -> o.get("username").getAsString().equals(phone)).get("id").getAsInt();
        assertEquals(id, ABPrefsUtil.getInstance().getInt("pre_user_id", 0));
    }

    @Test
    public void aWrongImageCodeSendsNoSms() throws Exception {
        String code = captcha(phone);
        // Picks a code that always differs from the real one: "1111" if the captcha is "0000",
        // otherwise "0000".
        requestSmsCode(code.equals("0000") ? "1111" : "0000");
        Backend.await(() -> "图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.start().store.first("smsCodes", o -> o.get("mobile").getAsString().equals(phone)));
    }

    @Test
    public void onlyACodeRequestThatGoesOutStartsTheCountdown() throws Exception {
        // With the phone field still empty, the tap only shows a toast. The button is then checked
        // as disabled right after a real request goes out.
        tap(R.id.register_code_send_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ButtomDialog dialog = requestSmsCode(captcha(phone));
        assertFalse(activity.findViewById(R.id.register_code_send_btn).isEnabled());
        Backend.await(() -> !dialog.isShowing());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() throws Exception {
        tap(R.id.register_code_send_btn);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(R.id.register_username_et, phone);
        // No SMS code was requested for this phone, so the typed code cannot match and the form is
        // refused with a toast, with no user created.
        type(R.id.register_code_et, "123456");
        type(R.id.register_password_et, "pw");
        tap(R.id.register_register_btn);
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        assertNull(Backend.start().store.first("users", o -> o.get("username").getAsString().equals(phone)));
    }
}
