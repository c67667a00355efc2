/*
 * Fills in the feedback form for task 4 and checks what reaches the server: the post time, the
 * text and the screenshots chosen through the image picker. setUp logs in and builds the activity,
 * and tap() clicks a view and runs the work it posts to the main looper. pickScreenshot() writes a
 * real PNG to the cache directory and returns it as the picker's result, because the started
 * picker never runs under Robolectric. Submissions are found in the store's feedback records by
 * their text.
 */
package com.vellarex.tzy_dk.ui.message.own;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.vellarex.tzy_dk.Backend;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.dialog.DateTimePickerDialog;
import com.vellarex.tzy_dk.ui.dialog.Dialogs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TaskFeedbackActivityTest {

    private TaskFeedbackActivity a;

    @Before
    public void setUp() throws Exception {
        Backend.loginAs("zhangsan");
        a = Robolectric.buildActivity(TaskFeedbackActivity.class,
                TaskFeedbackActivity.newIntent(RuntimeEnvironment.getApplication(), "4")).setup().get();
    }

    private void tap(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the grid's add cell and answers the picker with one new 20x20 PNG of that name. */
    private void pickScreenshot(GridView photos, String name) throws Exception {
        // Clicking position 0 starts the picker both before and after the grid holds an image, as
        // the two-pick test relies on.
        photos.performItemClick(null, 0, 0);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        File shot = new File(a.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(shot)) {
            // Compressing a 20 by 20 bitmap to PNG produces a readable image file for the upload.
            Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ImageItem item = new ImageItem();
        item.path = shot.getPath();
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // Returns the image list under the picker's result extra with the picker's own result
        // code, the way the picker would answer.
        shadowOf(a).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
    }

    @Test
    public void sendsTheFeedbackWithItsTimeTextAndScreenshot() throws Exception {
        // Confirming the date and time dialog unchanged writes a time into the time field; that
        // exact text is later compared with tmPostStr.
        tap(R.id.task_feedback_time_ll);
        DateTimePickerDialog date = Dialogs.showing(DateTimePickerDialog.class);
        date.findViewById(R.id.dialog_time_picker_positive_tv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String time = ((EditText) a.findViewById(R.id.task_feedback_time_et)).getText().toString();
        assertTrue(time.length() > 0);
        ((EditText) a.findViewById(R.id.task_feedback_content_et)).setText("已在论坛跟帖");

        GridView photos = (GridView) a.findViewById(R.id.task_feedback_photo_gv);
        pickScreenshot(photos, "shot.png");
        // The count is the one picked image plus the add cell.
        assertEquals(2, photos.getAdapter().getCount());

        tap(R.id.include_title_bar_right_tv);
        Backend.await(a::isFinishing);
        JsonObject sent = Backend.start().store.first("task_feedbacks", f -> f.get("content").getAsString().equals("已在论坛跟帖"));
        assertNotNull(sent);
        assertEquals("4", sent.get("taskId").getAsString());
        assertEquals(time, sent.get("tmPostStr").getAsString());
        // imagePath records where the uploaded screenshot was stored, under a "/files/" path.
        assertTrue(sent.get("imagePath").getAsString().contains("/files/"));
    }

    @Test
    public void sendsTheScreenshotsOfEveryPick() throws Exception {
        ((EditText) a.findViewById(R.id.task_feedback_time_et)).setText("2024-01-02 10:00");
        ((EditText) a.findViewById(R.id.task_feedback_content_et)).setText("两次选图的反馈");
        GridView photos = (GridView) a.findViewById(R.id.task_feedback_photo_gv);
        pickScreenshot(photos, "one.png");
        pickScreenshot(photos, "two.png");
        // A second pick adds to the first instead of replacing it: two images plus the add cell.
        assertEquals(3, photos.getAdapter().getCount());

        tap(R.id.include_title_bar_right_tv);
        Backend.await(a::isFinishing);
        JsonObject sent = Backend.start().store.first("task_feedbacks", f -> f.get("content").getAsString().equals("两次选图的反馈"));
        // imagePath holds both uploads, separated by a comma.
        assertEquals(2, sent.get("imagePath").getAsString().split(",").length);
    }

    @Test
    public void feedbackNeedsATime() throws Exception {
        ((EditText) a.findViewById(R.id.task_feedback_content_et)).setText("没有时间的反馈");
        // Without a time the form is refused at once with a toast, so nothing needs to be awaited.
        tap(R.id.include_title_bar_right_tv);
        assertEquals("请选择发文时间", ShadowToast.getTextOfLatestToast());
    }
}
