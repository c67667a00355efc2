/*
 * Checks that the image preview loads a picture from the test server's address. It starts the
 * preview through a host activity, rebuilds the started intent with Robolectric, and waits for
 * Glide to set the drawable. No login is needed.
 */
package com.vellarex.framework.ui.img;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.vellarex.framework.R;
import com.vellarex.tzy_dk.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import uk.co.senab.photoview.PhotoView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The image preview (ImgPreviewActivity, opened from a picture in an article page or a nine-grid). */
@RunWith(RobolectricTestRunner.class)
public class ImgPreviewActivityTest {

    @Test
    public void showsTheImageFromItsAddress() throws Exception {
        String url = Backend.start().url() + "/files/preview.png";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ImgPreviewActivity.start(host, url);
        // The intent that start sent from the host is used to build the real preview activity.
        ImgPreviewActivity activity = Robolectric.buildActivity(ImgPreviewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        PhotoView image = (PhotoView) activity.findViewById(R.id.img_preview_iv);
        // Glide fades from the loading picture to the one it got from the server
        Backend.await(() -> image.getDrawable() instanceof TransitionDrawable);
        // Layer 1 of a TransitionDrawable is the end layer, which here must be the bitmap that
        // Glide decoded.
        assertTrue(((TransitionDrawable) image.getDrawable()).getDrawable(1) instanceof GlideBitmapDrawable);
    }
}
