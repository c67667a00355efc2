/*
 * Binds news items into rows of the activity list. Each row shows the item's title and its first
 * image path, which Glide loads with a loading placeholder. NewsBaseAdapter's binding runs first,
 * and then the row's own views are filled from getData() at the same position.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

/**
 * 活动
 */
public class ActivityAdapter extends NewsBaseAdapter<NewsBean> {

    /**
     * Kept so that each bind can pass it to Glide.with.
     */
    private Context context;

    public ActivityAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        TextView titleName = (TextView)holder.obtainView(R.id.news_activity_item_name_tv);
        titleName.setText(getData().get(position).getTitle());

        ImageView logo = (ImageView)holder.obtainView(R.id.news_activity_item_img_iv);
        // When the item has no image path list, an empty URL goes to Glide instead of an element
        // read from a null list.
        String url = (getData().get(position).getImagePaths() == null ? "" : getData().get(position).getImagePaths().get(0));
        Glide.with(context)
                .load(url)
                .placeholder(R.mipmap.url_image_loading)
                .into(logo);
    }

    @Override
    public int layoutId() {
        return R.layout.news_activity_item;
    }
}
