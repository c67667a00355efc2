/*
 * Shows one mixed list in which each VideoBean's layout type says whether it is a section header
 * or a video card. getItemViewType returns that type, onCreateViewHolder inflates the header
 * layout for 0 and the video layout for anything else, and onBindViewHolder fills whichever layout
 * it got. Header taps call onHeaderClick and video taps call onItemClick. Both pass the adapter
 * position, which is also the data index because headers live in the same list.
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

public class VideoAllAdapter extends ABRecyclerViewAdapter {

    private Context context;


    public List<VideoBean> getData() {
        return data;
    }

    public void setData(List<VideoBean> data) {
        this.data = data;
    }

    private List<VideoBean> data = new ArrayList<VideoBean>();

    public VideoAllAdapter(Context mContext) {
        this.context = mContext;
    }

    private ListenerInfo listener;

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    /**
     * Compared against each bean's layout type. TYPE_TWO's value 2 is the one GridSpanSize gives a
     * single span, so type 2 videos sit side by side while headers fill a row.
     */
    private static final int TYPE_HEADER = 0;
    public static final int TYPE_TWO = 2;

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == TYPE_HEADER) {
            itemView = LayoutInflater.from(context).inflate(R.layout.video_item_header, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_bilibili_video, parent, false);
        }
        return new ABRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {

        View itemView = holder.itemView;

        // The literal 0 is TYPE_HEADER, and this choice must agree with onCreateViewHolder, which
        // picks the layout from the same type.
        if (getItemViewType(position) == 0) {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onHeaderClick(v, position);
                    }
                }
            });

            View header_divider = holder.obtainView(R.id.video_header_item_header_divider);
            TextView header_title_tv = (TextView) holder.obtainView(R.id.video_header_item_title_tv);
            header_title_tv.setText(data.get(position).getName());
            // Only the header at position 0 hides its divider. For example, with types [0, 2, 2,
            // 0, 2], the header at 0 has no divider and the one at 3 shows it above its section.
            if (position == 0) {
                header_divider.setVisibility(View.GONE);
            } else {
                header_divider.setVisibility(View.VISIBLE);
            }
        } else {
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onItemClick(v, position);
                    }
                }
            });

            TextView titleTv = (TextView) holder.obtainView(R.id.recommend_news_item_video_title_tv);
            final TextView readTv = (TextView) holder.obtainView(R.id.recommend_news_item_read_tv);
            final TextView agreeTv = (TextView) holder.obtainView(R.id.recommend_news_item_agree_tv);
            final TextView commentTv = (TextView) holder.obtainView(R.id.recommend_news_item_comment_tv);
            ImageView iv = (ImageView) holder.obtainView(R.id.recommend_news_item_video_image_iv);
            //填充数据
            titleTv.setText(data.get(position).getName());
            readTv.setText(data.get(position).getReadCount()+"");
            agreeTv.setText(data.get(position).getLikeCount()+"");
            commentTv.setText(data.get(position).getReplyCount()+"");
            String imgUrl = data.get(position).getImagePath();
            // Shows a placeholder while the cover loads and a failure image if the load fails.
            Glide.with(context).load(imgUrl).placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_failed).into(iv);
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each bean's layout type decides its row. A value other than 0 and 2 gets the video
        // layout but takes a full row in GridSpanSize.
        return data.get(position).getLayoutType();
    }


}
