/*
 * Shows a column of videos as a RecyclerView list with one header row on top followed by one row
 * per VideoBean. Adapter positions run one ahead of the data list: getItemCount adds the header,
 * getItemViewType marks position 0 as the header, and onBindViewHolder reads data at position
 * minus one. Row clicks go to the ListenerInfo with the adapter position, so a receiver must
 * subtract one to reach the matching VideoBean.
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

public class ColumnVideoAdapter extends ABRecyclerViewAdapter {

    private Context context;


    /**
     * Starts as an empty list, so the adapter shows just the header until setData is called.
     * setData swaps the reference without notifying the RecyclerView.
     */
    private List<VideoBean> data = new ArrayList<VideoBean>();

    public List<VideoBean> getData() {
        return data;
    }

    public void setData(List<VideoBean> data) {
        this.data = data;
    }

    public ColumnVideoAdapter(Context mContext){
        this.context = mContext;
    }


    private ListenerInfo listener;

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    private static final int TYPE_HEADER = 1;
    /**
     * Content rows use 2, the value GridSpanSize gives a single span. The header's 1 makes it fill
     * the whole row there.
     */
    private static final int TYPE_CONTENT = 2;

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;

        if (viewType == TYPE_HEADER) {
            itemView = LayoutInflater.from(context).inflate(R.layout.video_column_header, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.video_item_image, parent, false);
        }
        return new ABRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        // Position 0 is the header, which gets no click listener and no data. For example, with
        // three videos getItemCount is 4, and position 3 binds data.get(2).
        if (position > 0) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Passes the adapter position, which counts the header, not the data
                        // index.
                        listener.onItemClick(v, position);
                    }
                }
            });


            ImageView iv = (ImageView) holder.obtainView(R.id.video_item_img_iv);
            TextView titleTv = (TextView) holder.obtainView(R.id.video_item_title_tv);
            final TextView readTv = (TextView) holder.obtainView(R.id.video_item_read_tv);
            final TextView agreeTv = (TextView) holder.obtainView(R.id.video_item_agree_tv);
            final TextView commentTv = (TextView) holder.obtainView(R.id.video_item_comment_tv);
            //填充数据
            titleTv.setText(data.get(position - 1).getName());
            readTv.setText(data.get(position - 1).getReadCount() + "");
            agreeTv.setText(data.get(position - 1).getLikeCount() + "");
            commentTv.setText(data.get(position - 1).getReplyCount() + "");
            String imgUrl = data.get(position - 1).getImagePath();
            Glide.with(context).load(imgUrl).into(iv);
        }

    }

    @Override
    public int getItemCount() {
        //说明有header
        int headerView = 1;
        return data.size() + headerView;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }


}
