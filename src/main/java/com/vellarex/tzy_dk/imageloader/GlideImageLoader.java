/*
 * Connects the image picker to Glide. displayImage chooses file or URL loading from the path's
 * prefix. It uses the default picture as both placeholder and error image and caches on disk. It
 * also remembers the application context, so clearMemoryCache can later reach Glide's memory cache
 * without an activity.
 */
package com.vellarex.tzy_dk.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lzy.imagepicker.loader.ImageLoader;
import com.vellarex.tzy_dk.R;

import java.io.File;

/**
 * The image picker's loader on Glide: local paths are read as files, web addresses as URLs.
 */
public class GlideImageLoader implements ImageLoader {

    /**
     * The application context of the last display call, used to clear Glide's memory cache; not
     * part of the serialized loader.
     */
    private transient Context mAppContext;

    @Override
    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        mAppContext = activity.getApplicationContext();
        DrawableTypeRequest<?> request;
        if (path != null && !path.startsWith("http://") && !path.startsWith("https://")) {
            request = Glide.with(activity).load(new File(path));
        } else {
            request = Glide.with(activity).load(path);
        }
        request.placeholder(R.mipmap.default_image)
                .error(R.mipmap.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Before the first displayImage call there is no context, and clearing does nothing.
        if (mAppContext != null) {
            Glide.get(mAppContext).clearMemory();
        }
    }
}
