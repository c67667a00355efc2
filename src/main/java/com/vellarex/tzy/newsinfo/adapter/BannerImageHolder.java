/*
 * ConvenientBanner page holder. createView builds the page's ImageView and keeps it in a field,
 * and UpdateUI loads the article's imagePath into it with Glide, so createView must run before
 * UpdateUI on the same holder.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;

/**
 * One banner page: the article's picture, cropped to fill the banner.
 */
public class BannerImageHolder implements Holder<NewsArticle> {

    private ImageView mImageView;

    @Override
    public View createView(Context context) {
        mImageView = new ImageView(context);
        mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return mImageView;
    }

    @Override
    public void UpdateUI(Context context, int position, NewsArticle data) {
        // A null article passes a null path to Glide instead of failing here.
        Glide.with(context)
                .load(data == null ? null : data.imagePath)
                .placeholder(R.mipmap.url_image_loading)
                .error(R.mipmap.url_image_failed)
                .centerCrop()
                .into(mImageView);
    }
}
