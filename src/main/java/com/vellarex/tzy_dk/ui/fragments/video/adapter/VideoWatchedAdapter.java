/*
 * Lists DBVideo records in the same video item layout the index feed uses for its default rows,
 * showing a title, read, like and reply counts and a cover. Every row uses that one layout.
 * onBindViewHolder fills it from the DBVideo at that position and sends clicks to the optional
 * ListenerInfo. getData and setData share the list by reference.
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

import java.util.ArrayList;
import java.util.List;

public class VideoWatchedAdapter extends ABRecyclerViewAdapter {
    private Context context;
    /**
     * The current rows; setData replaces this list and getItemCount reads its size.
     */
    private List<DBVideo> data = new ArrayList<>();
    private ListenerInfo listener;

    public List<DBVideo> getData() {
        return data;
    }

    /**
     * Does not notify the RecyclerView itself; the list must be non-null because getItemCount
     * calls size() on it.
     */
    public void setData(List<DBVideo> data) {
        this.data = data;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public VideoWatchedAdapter(Context context) {
        this.context = context;

    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // A single layout serves every row, so viewType is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_bilibili_video, parent, false);
        return new ABRecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        // The click passes the position captured at bind time to onItemClick; with no listener set
        // it is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        TextView recommend_news_item_video_title_tv = (TextView) holder.obtainView(R.id.recommend_news_item_video_title_tv);
        TextView recommend_news_item_read_tv = (TextView) holder.obtainView(R.id.recommend_news_item_read_tv);
        TextView recommend_news_item_agree_tv = (TextView) holder.obtainView(R.id.recommend_news_item_agree_tv);
        TextView recommend_news_item_comment_tv = (TextView) holder.obtainView(R.id.recommend_news_item_comment_tv);
        ImageView recommend_news_item_video_image_iv = (ImageView) holder.obtainView(R.id.recommend_news_item_video_image_iv);
        recommend_news_item_video_title_tv.setText(data.get(position).getName());
        // Each count is turned into a String before setText, so a numeric value shows as text
        // rather than being read as a resource id.
        recommend_news_item_read_tv.setText(data.get(position).getReadCount() + "");
        recommend_news_item_agree_tv.setText(data.get(position).getLikeCount() + "");
        recommend_news_item_comment_tv.setText(data.get(position).getReplyCount() + "");
        // A loading mipmap shows until the cover arrives, and a failure mipmap replaces it if the
        // load fails.
        Glide.with(context).load(data.get(position).getImagePath()).placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_failed).into(recommend_news_item_video_image_iv);
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

}
