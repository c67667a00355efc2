/*
 * Tests the update flow against the stub backend. Launching MainActivity must start
 * VersionCheckService, and running that service must lead to VersionUpdateActivity, which shows
 * the release notes in an alert. Accepting the alert finishes the activity and starts an installer
 * intent for a non-empty package file. A separate test dismisses a non-mandatory prompt with the
 * negative button. A sticky VersionCheckEvent on the default EventBus would outlive a test, so
 * tearDown removes it before the next one runs.
 */
package com.vellarex.tzy_dk.ui.dialog;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.VersionCheckEvent;
import com.vellarex.tzy_dk.service.VersionCheckService;
import com.vellarex.tzy_dk.ui.main.MainActivity;
import com.vellarex.tzy_dk.ui.setting.set.SetActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The version check the home screen starts: service, update prompt, download. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateActivityTest {

    @After
    public void tearDown() {
        EventBus.getDefault().removeStickyEvent(VersionCheckEvent.class);
    }

    @Test
    public void theHomeScreensCheckFindsTheNewVersionAndDownloadsIt() throws Exception {
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildActivity(MainActivity.class).setup();
        // Robolectric records started services but does not run them. The test therefore takes the
        // intent and drives the service itself with create and startCommand.
        Intent check = shadowOf(app).getNextStartedService();
        assertEquals(VersionCheckService.class.getName(), check.getComponent().getClassName());
        Robolectric.buildService(VersionCheckService.class, check).create().startCommand(0, 1);
        // A one-element array lets the lambda hand back its result, since locals captured by a
        // lambda must be effectively final.
        Intent[] prompt = new Intent[1];
        Backend.await(() -> {
            // getNextStartedActivity consumes each entry it returns. Every poll therefore inspects
            // the next started activity and drops any that is not the update prompt.
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null
                    && next.getComponent().getClassName().equals(VersionUpdateActivity.class.getName())) prompt[0] = next;
            return prompt[0] != null;
        });
        VersionUpdateActivity activity = Robolectric.buildActivity(VersionUpdateActivity.class, prompt[0]).setup().get();
        assertEquals("修复若干问题，新增视频缓存", ((TextView) Dialogs.alert().findViewById(android.R.id.message)).getText().toString());

        // The settings screen is opened after the check, so the check's result must also show
        // there as the visible version tag.
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.activity_setting_version_tag_iv).getVisibility());

        Dialogs.tap(DialogInterface.BUTTON_POSITIVE);
        // The test waits until the prompt activity is finishing, and only then reads the next
        // activity it started, expecting the installer.
        Backend.await(activity::isFinishing);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The intent's data points at a file, and a non-zero length shows that bytes were actually
        // written to it.
        assertTrue(new File(install.getData().getPath()).length() > 0);
    }

    @Test
    public void aPromptThatIsNotMandatoryCanBeDeclined() {
        // Builds the prompt straight from the intent VersionUpdateActivity.start returns, with no
        // service run in this test.
        VersionUpdateActivity activity = Robolectric.buildActivity(VersionUpdateActivity.class,
                VersionUpdateActivity.start(RuntimeEnvironment.getApplication(), false, "有新版本")).setup().get();
        Dialogs.tap(DialogInterface.BUTTON_NEGATIVE);
        // isFinishing is checked without waiting, so declining must finish the activity within the
        // click and the settle that tap runs after it.
        assertTrue(activity.isFinishing());
    }
}
