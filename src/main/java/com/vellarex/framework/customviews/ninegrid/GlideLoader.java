/*
 * The nine-grid's image loader, using Glide. It shows a loading image until the URL loads and a
 * failure image on error, centre-cropped into the square cell.
 */
package com.vellarex.framework.customviews.ninegrid;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.R;

/**
 * 用Glide加载九宫格的图片
 */
public class GlideLoader implements NineGridLayout.ImageLoader {

    @Override
    public void onDisplayImage(Context context, ImageView imageView, String url) {
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.url_image_loading)
                .error(R.mipmap.url_image_failed)
                .centerCrop()
                .into(imageView);
    }
}
