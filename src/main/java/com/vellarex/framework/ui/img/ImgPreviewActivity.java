/*
 * Shows one image from a URL full-screen. start() puts the URL into the launching intent; onCreate
 * sets a layout found by name and clears the window background. init() then uses Glide to load the
 * URL into a PhotoView, fitted to the view, with a loading placeholder and a failure image.
 */
package com.vellarex.framework.ui.img;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bumptech.glide.Glide;
import com.vellarex.framework.R;
import com.vellarex.framework.base.BaseActivity;

import uk.co.senab.photoview.PhotoView;

public class ImgPreviewActivity extends BaseActivity {

    private static final String KEY_IMAGE = "image";
    private static final String KEY_POSITION = "position";

    private PhotoView             mImageView;

    private int            mImagesLength;

    public static void start(Context context, String imageUrl) {
        Intent intent = new Intent(context, ImgPreviewActivity.class);
        intent.putExtra(KEY_IMAGE, imageUrl);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Layout and view ids are looked up by name at runtime, so both names must exist as
        // resources in the running package.
        setContentView(getResources().getIdentifier("activity_img_preview", "layout", getPackageName()));
        clearWindowBackground();
        init();

    }


    private void init() {
        showBackView();
        setTitleBar("");
        mImageView = (PhotoView)findViewById(getResources().getIdentifier("img_preview_iv", "id", getPackageName()));
        String url = getIntent().getStringExtra(KEY_IMAGE);
        Glide.with(this)
                .load(url)
                .placeholder(R.mipmap.url_image_loading)
                .error(R.mipmap.url_image_failed)
                .fitCenter()
                .into(mImageView);
    }


}
