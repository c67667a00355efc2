/*
 * Drives the three-step application wizard against the stub backend. Step 1 edits the profile: the
 * nickname comes back as a result from UserDescriptionActivity, and the sex is chosen on a wheel
 * dialog; both must reach the server's user row. Step 2 needs a unit type and the part-time flag.
 * Step 3 needs a reason, creates an applies row and opens ApplyCompleteActivity, whose times must
 * match that row. The second test removes the network and checks that a sex picked before the
 * profile loads stays on screen. next(), text(), layout() and idle() are the shared helpers.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.aigestudio.wheelpicker.WheelPicker;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.user.UserDescriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApplyActivityTest {

    @Test
    public void walksThroughTheWizardAndSubmitsTheApplication() throws Exception {
        StubServer server = Backend.start();
        int uid = Backend.loginAs("heming");
        // Later awaits keep reading fields of this object to see what the backend has written.
        JsonObject user = server.store.byId("users", uid);
        // A bare activity that only serves as the starter whose started intents are captured.
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        ApplyActivity.start(from, true);
        ApplyActivity activity = Robolectric.buildActivity(ApplyActivity.class, next(from)).setup().get();

        // step 1: the basic profile from the backend, the nickname edited through the one-line editor
        Backend.await(() -> text(activity, R.id.fragment_user_info_nickname_tv).equals(user.get("nickName").getAsString()));
        // Safe to read now: the await above has already seen the loaded profile.
        assertEquals("大学本科", text(activity, R.id.fragment_user_info_education_tv));
        assertEquals("2000-01-01", text(activity, R.id.fragment_user_info_birthday_tv));
        activity.findViewById(R.id.fragment_user_info_nickname_layout).performClick();
        // The nickname row opens the one-line editor, started for a result.
        Intent edit = next(activity);
        UserDescriptionActivity editor = Robolectric.buildActivity(UserDescriptionActivity.class, edit).setup().get();
        ((EditText) editor.findViewById(R.id.edit_description_et)).setText("小何");
        editor.findViewById(R.id.include_title_bar_right_tv).performClick();
        // Robolectric does not pass results between activities itself, so the editor's result
        // intent is handed to the wizard together with the request intent.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // The wizard must upload the edited nickname once it has the result; the test waits until
        // the server row shows it.
        Backend.await(() -> user.get("nickName").getAsString().equals("小何"));
        // Runs the main-thread work the upload left queued before the next click.
        idle();
        activity.findViewById(R.id.fragment_user_info_sex_layout).performClick();
        ConstantTypeListPickerDialog sex = null;
        // Looks through every shown dialog and keeps the last one still showing; if none matches,
        // sex stays null and the next line fails.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof ConstantTypeListPickerDialog && d.isShowing()) sex = (ConstantTypeListPickerDialog) d;
        }
        ((WheelPicker) sex.findViewById(R.id.dialog_constant_wheel)).setSelectedItemPosition(0);
        sex.findViewById(R.id.dialog_constant_picker_positive_tv).performClick();
        assertEquals("男", text(activity, R.id.fragment_user_info_sex_tv));
        Backend.await(() -> user.get("sex").getAsInt() == 1);
        idle();
        activity.findViewById(R.id.person_next_tv).performClick();
        idle();
        // The step image's resource id tells which step is showing: jh_bar2 means step 2.
        assertEquals(R.drawable.jh_bar2, shadowOf(((ImageView) activity.findViewById(R.id.apply_step_iv)).getDrawable()).getCreatedFromResId());

        // step 2: identity (filled from step 1's profile) and bound accounts
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.multi_recyclerview);
        // Expects two items beyond one per accountSites row; with 3 sites the adapter holds 5
        // items.
        Backend.await(() -> list.getAdapter().getItemCount() == server.store.table("accountSites").size() + 2);
        // A RecyclerView that was never laid out binds no rows, so the text views below would not
        // be found; 480x4000 gives room for every row.
        layout(list);
        assertEquals(user.get("realName").getAsString(), text(activity, R.id.fragment_user_info_realname_tv));
        assertEquals(user.get("orgName").getAsString(), text(activity, R.id.fragment_user_info_organization_tv));
        assertEquals("江苏省团委", text(activity, R.id.fragment_user_info_group_tv));
        // Pressing next with no unit type chosen only shows the toast and stays on step 2.
        activity.findViewById(R.id.authent_next_tv).performClick();
        assertEquals("请选择单位类型", ShadowToast.getTextOfLatestToast());
        ((RadioButton) activity.findViewById(R.id.fragment_user_info_unit_company_rb)).setChecked(true);
        ((RadioButton) activity.findViewById(R.id.fragment_user_info_part_time_rb)).setChecked(true);
        // has() guards against fields the row lacks until the app writes them; 3 and 2 are the
        // values the checked buttons must store.
        Backend.await(() -> user.has("unitType") && user.get("unitType").getAsInt() == 3
                && user.has("leagueCadres") && user.get("leagueCadres").getAsInt() == 2);
        layout(list);
        activity.findViewById(R.id.authent_next_tv).performClick();
        idle();
        assertEquals(R.drawable.jh_bar3, shadowOf(((ImageView) activity.findViewById(R.id.apply_step_iv)).getDrawable()).getCreatedFromResId());

        // step 3: the reason, then the "submitted" screen with the backend's times
        activity.findViewById(R.id.apply_commit_tv).performClick();
        // An empty reason is refused with a toast and nothing is submitted.
        assertEquals("请填写申请理由", ShadowToast.getTextOfLatestToast());
        idle();
        ((EditText) activity.findViewById(R.id.apply_commit_et)).setText("申请加入网络文明志愿队伍");
        activity.findViewById(R.id.apply_commit_tv).performClick();
        // The wizard finishes only after the backend has accepted the application.
        Backend.await(activity::isFinishing);
        JsonObject apply = server.store.first("applies", o -> o.get("userId").getAsInt() == uid);
        assertNotNull(apply);
        assertEquals("申请加入网络文明志愿队伍", apply.get("reason").getAsString());
        Intent done = next(activity);
        // Finishing must have started the completion screen.
        assertEquals(ApplyCompleteActivity.class.getName(), done.getComponent().getClassName());

        ApplyCompleteActivity complete = Robolectric.buildActivity(ApplyCompleteActivity.class, done).setup().get();
        // Formats in the JVM's default time zone, so the screen's strings must use the same zone
        // to match.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Backend.await(() -> text(complete, R.id.apply_complete_apply_time_tv).equals(f.format(new Date(apply.get("createTime").getAsLong()))));
        assertEquals(f.format(new Date(apply.get("checkTime").getAsLong())), text(complete, R.id.apply_complete_end_time_tv));
        complete.findViewById(R.id.include_title_bar_right_tv).performClick();
        assertTrue(complete.isFinishing());
    }

    @Test
    public void offlineASexPickedBeforeTheProfileStaysOnScreen() throws Exception {
        Backend.loginAs("heming");
        // A null active network makes the app see no connection.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity from = Robolectric.buildActivity(Activity.class).create().get();
        ApplyActivity.start(from, true);
        ApplyActivity activity = Robolectric.buildActivity(ApplyActivity.class, next(from)).setup().get();
        activity.findViewById(R.id.fragment_user_info_sex_layout).performClick();
        // Only the sex picker is open here, so the latest dialog is enough.
        ConstantTypeListPickerDialog sex = (ConstantTypeListPickerDialog) ShadowDialog.getLatestDialog();
        ((WheelPicker) sex.findViewById(R.id.dialog_constant_wheel)).setSelectedItemPosition(1);
        sex.findViewById(R.id.dialog_constant_picker_positive_tv).performClick();
        assertEquals("女", text(activity, R.id.fragment_user_info_sex_tv));
    }

    private static void layout(RecyclerView list) {
        // EXACTLY specs force this size whatever the layout params ask for.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Both queues are popped so they stay in step; the intent returned is the one started for a
     * result, which receiveResult needs.
     */
    static Intent next(Activity a) {
        shadowOf(a).getNextStartedActivity();
        return shadowOf(a).getNextStartedActivityForResult().intent;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
