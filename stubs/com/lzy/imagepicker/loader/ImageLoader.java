/* Stand-in for ImagePicker (com.lzy.widget:imagepicker), not served here: a small working replacement written from this project's callers. */
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * How the picker shows images; the project gives its own (Glide) implementation through
 * ImagePicker.setImageLoader. This replacement hands picking on to the system's picker, so it
 * keeps the loader but does not call it itself.
 */
public interface ImageLoader extends Serializable {

    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    void clearMemoryCache();
}
