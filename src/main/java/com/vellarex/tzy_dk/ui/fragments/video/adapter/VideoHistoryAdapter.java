/*
 * Lists DBVideo records as cards that reuse the cache card layout but fill only the cover and the
 * name. The constructor fixes the cover size from the screen width, and onCreateViewHolder applies
 * it to each new card. onBindViewHolder fills the name and image from the DBVideo at that position
 * and routes clicks to the optional ListenerInfo.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.generate.greendao.pojo.DBVideo;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfo;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoHistoryAdapter extends ABRecyclerViewAdapter {
    private Context context;
    private List<DBVideo> list = new ArrayList<>();
    private ListenerInfo listener;
    /**
     * Cover size in pixels: a third of the screen width minus a 30 dp margin, with a height of
     * 0.66 times that width.
     */
    private int width;
    private int height;

    public List<DBVideo> getList() {
        return list;
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; getItemCount calls size() on
     * it, so it must not be null.
     */
    public void setList(List<DBVideo> list) {
        this.list = list;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public VideoHistoryAdapter(Context context) {
        this.context = context;
        // Example: a 1080 px width and dip2px(30) = 90 px give (1080 - 90) / 3 = 330 px wide and
        // (int)(330 * 0.66) = 217 px high, since the cast truncates 217.8.
        width = (ABAppUtil.getDeviceWidth(context) - ABTextUtil.dip2px(context, 30)) / 3;
        height = (int) (width * 0.66);
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the cover is resized here; in this class the status overlay of the shared layout
        // keeps its XML size and is not touched during binding.
        View view = LayoutInflater.from(context).inflate(R.layout.video_cache_item, parent, false);
        ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.video_cover_iv).getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        view.findViewById(R.id.video_cover_iv).setLayoutParams(layoutParams);
        return new ABRecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        // The click reports the position captured at bind time; nothing happens while no listener
        // is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        ImageView video_cover_iv = (ImageView) holder.obtainView(R.id.video_cover_iv);
        TextView video_name_tv = (TextView) holder.obtainView(R.id.video_name_tv);
        video_name_tv.setText(list.get(position).getName());
        // Unlike the index and watched adapters, this request sets no placeholder or error image.
        Glide.with(context).load(list.get(position).getImagePath()).into(video_cover_iv);
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

}
