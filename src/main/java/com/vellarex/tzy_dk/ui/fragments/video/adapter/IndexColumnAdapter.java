/*
 * Shows a flat list of VideoBeans as image cards with a title and read, like and comment counts,
 * one row per element and no header. Positions map straight onto data indexes, and a row click
 * hands its position to the ListenerInfo when one is set.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfo;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class IndexColumnAdapter extends ABRecyclerViewAdapter {

    private Context context;

    public List<VideoBean> getData() {
        return data;
    }

    public void setData(List<VideoBean> data) {
        this.data = data;
    }

    /**
     * Starts empty. setData swaps the list reference without notifying, so the caller refreshes
     * the view itself.
     */
    private List<VideoBean> data = new ArrayList<VideoBean>();

    public IndexColumnAdapter(Context mContext) {
        this.context = mContext;
    }

    private ListenerInfo listener;

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_item_image, parent, false);
        return new ABRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Receives the position captured at bind time, which equals the data index.
                    listener.onItemClick(v, position);
                }
            }
        });

        ImageView videoImageIv = (ImageView) holder.obtainView(R.id.video_item_img_iv);
        TextView videoTitleTv = (TextView) holder.obtainView(R.id.video_item_title_tv);
        TextView videoReadTv = (TextView) holder.obtainView(R.id.video_item_read_tv);
        TextView videoAgreeTv = (TextView) holder.obtainView(R.id.video_item_agree_tv);
        TextView videoCommentTv = (TextView) holder.obtainView(R.id.video_item_comment_tv);

        videoTitleTv.setText(data.get(position).getName());
        // String concatenation turns each count into text, so setText never reads a number as a
        // resource ID.
        videoReadTv.setText(data.get(position).getReadCount() + "");
        videoAgreeTv.setText(data.get(position).getLikeCount() + "");
        videoCommentTv.setText(data.get(position).getReplyCount() + "");

        String imageUrl = data.get(position).getImagePath();
        // dontAnimate skips Glide's fade-in, and the loading image fills the slot until the cover
        // arrives.
        Glide.with(context).load(imageUrl).dontAnimate().placeholder(R.mipmap.url_image_loading).into(videoImageIv);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


}
