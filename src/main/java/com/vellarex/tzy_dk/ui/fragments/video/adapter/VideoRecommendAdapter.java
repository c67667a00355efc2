/*
 * Shows one card per PageVideo, representing each group by the first VideoBean in its list.
 * onBindViewHolder picks that first video, or a blank VideoBean when the group is empty. It fills
 * the cover, title and counts from that video and the group label from the PageVideo's own name.
 * Taps on the cover and on the label go to the optional MultiListener as separate callbacks; the
 * card as a whole has no click handler.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class VideoRecommendAdapter extends ABRecyclerViewAdapter {
    private Context context;
    private List<PageVideo> data = new ArrayList<>();
    /**
     * Optional; while it is null, taps on the cover and the label do nothing.
     */
    private MultiListener listener;

    public MultiListener getListener() {
        return listener;
    }

    public void setListener(MultiListener listener) {
        this.listener = listener;
    }

    public List<PageVideo> getData() {
        return data;
    }

    public void setData(List<PageVideo> data) {
        // Swaps the reference without notifying the RecyclerView; getItemCount calls size() on it,
        // so it must be non-null.
        this.data = data;
    }

    public VideoRecommendAdapter(Context context) {
        this.context = context;
    }

    /**
     * Both callbacks receive the tapped view and the adapter position of its card.
     */
    public interface MultiListener {
        void onPlayClick(View v, int position);

        void onColumnClick(View v, int position);
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored.
        View view = LayoutInflater.from(context).inflate(R.layout.video_recommend_item, parent, false);
        return new ABRecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        ImageView video_recommend_item_iv = (ImageView) holder.obtainView(R.id.video_recommend_item_iv);
        TextView video_recommend_item_title_tv = (TextView) holder.obtainView(R.id.video_recommend_item_title_tv);
        TextView video_recommend_item_tv = (TextView) holder.obtainView(R.id.video_recommend_item_tv);
        TextView video_recommend_item_agree_tv = (TextView) holder.obtainView(R.id.video_recommend_item_agree_tv);
        TextView video_recommend_item_comment_tv = (TextView) holder.obtainView(R.id.video_recommend_item_comment_tv);
        TextView video_recommend_item_read_tv = (TextView) holder.obtainView(R.id.video_recommend_item_read_tv);
        VideoBean videoBean;
        // An empty group falls back to a new VideoBean so every view is still filled without
        // indexing an empty list; the fields then show VideoBean's defaults. getList itself must
        // not return null.
        if (data.get(position).getList().size() > 0) {
            // The cast requires the first element to be a VideoBean; anything else throws
            // ClassCastException.
            videoBean = (VideoBean) data.get(position).getList().get(0);
        } else {
            videoBean = new VideoBean();
        }
        Glide.with(context).load(videoBean.getImagePath()).placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_failed).into(video_recommend_item_iv);
        // The group label comes from the PageVideo, while the title and counts come from the
        // chosen video.
        video_recommend_item_tv.setText(data.get(position).getName());
        video_recommend_item_title_tv.setText(videoBean.getName());
        video_recommend_item_agree_tv.setText(videoBean.getLikeCount());
        video_recommend_item_comment_tv.setText(videoBean.getReplyCount());
        video_recommend_item_read_tv.setText(videoBean.getReadCount());
        // Tapping the cover calls onPlayClick with the position captured at bind time.
        video_recommend_item_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPlayClick(v, position);
                }
            }
        });
        // Tapping the group label calls onColumnClick with the same captured position.
        video_recommend_item_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onColumnClick(v, position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

}
