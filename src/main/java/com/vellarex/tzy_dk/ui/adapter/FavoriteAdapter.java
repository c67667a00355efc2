/*
 * Fills favorite rows from NewsBean items through SimpleBaseAdapter's getTheView hook: a title,
 * one info line and an optional picture. Rows are recycled, so every path sets both the content
 * and the visibility. The no-picture path also clears any earlier Glide request before hiding the
 * image view.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABViewUtil;

/**
 * Favorite news rows: title, source site and time, and the news picture when it has one.
 */
public class FavoriteAdapter extends SimpleBaseAdapter<NewsBean> {

    private final Context mContext;

    public FavoriteAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_favorite;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        NewsBean bean = getItem(position);
        TextView titleTv = ABViewUtil.obtainView(convertView, R.id.item_favorite_title_tv);
        TextView infoTv = ABViewUtil.obtainView(convertView, R.id.item_favorite_info_tv);
        ImageView imageIv = ABViewUtil.obtainView(convertView, R.id.item_favorite_image_iv);

        titleTv.setText(bean.getTitle());

        // Site name and time are joined by two spaces only when both are present. For example,
        // "SiteA" and "10:20" give "SiteA  10:20". With no site the line is just "10:20", and with
        // neither it is empty.
        StringBuilder info = new StringBuilder();
        if (!TextUtils.isEmpty(bean.getSiteName())) {
            info.append(bean.getSiteName());
        }
        if (!TextUtils.isEmpty(bean.getPostTimeStr())) {
            if (info.length() > 0) {
                info.append("  ");
            }
            info.append(bean.getPostTimeStr());
        }
        infoTv.setText(info);

        String imagePath = bean.getImagePath();
        // The single image path is used first. Only when it is empty is the first entry of the
        // path list used, and only if that list is non-null and non-empty.
        if (TextUtils.isEmpty(imagePath) && bean.getImagePaths() != null && !bean.getImagePaths().isEmpty()) {
            imagePath = bean.getImagePaths().get(0);
        }
        if (TextUtils.isEmpty(imagePath)) {
            // Clearing cancels any load still pending for this recycled view, so an older picture
            // cannot appear in it after it is hidden.
            Glide.clear(imageIv);
            imageIv.setVisibility(View.GONE);
        } else {
            imageIv.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(imagePath)
                    .placeholder(R.mipmap.url_image_loading)
                    .error(R.mipmap.url_image_failed)
                    .centerCrop()
                    .dontAnimate()
                    .into(imageIv);
        }
    }
}
