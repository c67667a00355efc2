/*
 * Binds column entries into rows whose image gets a fixed size worked out from the screen width.
 * The size is computed once, in the constructor. On each bind, the size is written into the
 * image's layout params before Glide loads the entry's image path.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.pojo.ColumnBean;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

/**
 * 专栏
 */
public class ColumnAdapter extends NewsBaseAdapter<ColumnBean> {

    private Context context;
    private int width, height;

    public ColumnAdapter(Context context) {
        super(context);
        this.context = context;
        // This is half the device width minus 16dp in pixels. For example, a 1080px screen at
        // density 3 gives 540 - 48 = 492.
        width = ABAppUtil.getDeviceWidth(context) / 2 - ABTextUtil.dip2px(context, 16);
        // This keeps a 35:22 ratio with integer division. For example, 492 * 22 / 35 = 10824 / 35
        // = 309.
        height = width * 22 / 35;
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);


        ImageView img = (ImageView)holder.obtainView(R.id.news_column_item_img_iv);
        // All column images share the same box because the same two values are set on every bind.
        ViewGroup.LayoutParams params = img.getLayoutParams();
        params.width = width;
        params.height = height;

        Glide.with(context)
                .load(getData().get(position).getImagePath())
                .placeholder(R.mipmap.url_image_loading)
                .into(img);
    }

    @Override
    public int layoutId() {
        return R.layout.news_column_item;
    }
}
