/*
 * Renders a mixed video feed in which each VideoBean picks its own row layout through
 * getLayoutType. getItemViewType reads that type, onCreateViewHolder inflates the matching layout,
 * and onBindViewHolder uses the same type to choose which views to look up and fill, so the three
 * switches must stay in step. Header rows show a section name and report clicks through
 * onHeaderClick. Every other row shows a title, read, like and reply counts and a cover, and
 * reports clicks through onItemClick. getData and setData share the list with callers by
 * reference.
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

public class VideoIndexAdapter extends ABRecyclerViewAdapter {

    /**
     * Layout-type values carried by VideoBean. TYPE_TWO has no case of its own in the switches, so
     * it falls to the default video layout along with any unlisted value.
     */
    public static final int TYPE_TWO = 2;
    public static final int TYPE_THREE = 3;
    /**
     * Header is 0, big-image row is 1 and image row is 3; these are private, but the values must
     * match what getLayoutType returns.
     */
    private static final int TYPE_ONE = 1;
    private static final int TYPE_HEADER = 0;
    private Context context;
    /**
     * Each entry is one row, and headers are entries too, so positions count headers and videos
     * alike.
     */
    private List<VideoBean> data = new ArrayList<>();
    private ListenerInfo listener;

    public List<VideoBean> getData() {
        return data;
    }

    /**
     * Replaces the reference only and makes no notify call; getItemCount needs the list to be
     * non-null.
     */
    public void setData(List<VideoBean> data) {
        this.data = data;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public VideoIndexAdapter(Context context) {
        this.context = context;

    }

    /**
     * Chooses a layout by view type: 0 gives the header, 1 the big image, 3 the image row, and
     * anything else, including 2, the video item layout. For example, a bean with layout type 2
     * gets the video item layout and is bound by the default branch below.
     */
    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case TYPE_HEADER:
                view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_header, parent, false);
                break;
            case TYPE_ONE:
                view = LayoutInflater.from(context).inflate(R.layout.video_item_big_img, parent, false);
                break;
            case TYPE_THREE:
                view = LayoutInflater.from(context).inflate(R.layout.video_item_image, parent, false);
                break;
            default:
                view = LayoutInflater.from(context).inflate(R.layout.recommend_news_item_bilibili_video, parent, false);
        }
        return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        // The click branches on the row's current type: header rows go to onHeaderClick and all
        // other rows to onItemClick, both with the position captured at bind time; without a
        // listener nothing happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    if (getItemViewType(position) != TYPE_HEADER) {
                        listener.onItemClick(v, position);
                    } else {
                        listener.onHeaderClick(v, position);
                    }
                }
            }
        });
        ImageView video_item_img_iv;
        TextView video_item_title_tv;
        TextView video_item_read_tv;
        TextView video_item_agree_tv;
        TextView video_item_comment_tv;


        // Each case looks up only the ids of the layout inflated for that type, so an entry's
        // layout type must match the one its holder was created with.
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                View divider = holder.obtainView(R.id.recommend_news_item_header_divider);
                ImageView recommend_news_item_header_iv = (ImageView) holder.obtainView(R.id.recommend_news_item_header_iv);
                ImageView recommend_news_item_arrow_iv = (ImageView) holder.obtainView(R.id.recommend_news_item_arrow_iv);
                TextView recommend_news_item_header_tv = (TextView) holder.obtainView(R.id.recommend_news_item_header_tv);
                recommend_news_item_header_tv.setText(data.get(position).getName());
                // The header icon is hidden on every header row.
                recommend_news_item_header_iv.setVisibility(View.GONE);
                // A header at position 0 shows neither divider nor arrow, while headers further
                // down show both; both branches set visibility because recycled holders keep their
                // old state. Example: a header at position 5 gets its divider and arrow back even
                // if its holder last showed position 0.
                if (position == 0) {
                    divider.setVisibility(View.GONE);
                    recommend_news_item_arrow_iv.setVisibility(View.GONE);
                } else {
                    divider.setVisibility(View.VISIBLE);
                    recommend_news_item_arrow_iv.setVisibility(View.VISIBLE);
                }
                break;
            case TYPE_ONE:
                video_item_img_iv = (ImageView) holder.obtainView(R.id.video_item_img_iv);
                video_item_title_tv = (TextView) holder.obtainView(R.id.video_item_title_tv);
                video_item_read_tv = (TextView) holder.obtainView(R.id.video_item_read_tv);
                video_item_agree_tv = (TextView) holder.obtainView(R.id.video_item_agree_tv);
                video_item_comment_tv = (TextView) holder.obtainView(R.id.video_item_comment_tv);
                video_item_title_tv.setText(data.get(position).getName());
                // If the getters return numbers, appending to a string makes setText receive text;
                // a bare int would be read as a string resource id.
                video_item_read_tv.setText(data.get(position).getReadCount() + "");
                video_item_agree_tv.setText(data.get(position).getLikeCount() + "");
                video_item_comment_tv.setText(data.get(position).getReplyCount() + "");
                // The loading mipmap shows while the cover loads, and the failure mipmap replaces
                // it if the load fails.
                Glide.with(context).load(data.get(position).getImagePath()).placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_failed).into(video_item_img_iv);
                break;
            // Binds the same fields with the same ids as TYPE_ONE; only the inflated layout
            // differs.
            case TYPE_THREE:
                video_item_img_iv = (ImageView) holder.obtainView(R.id.video_item_img_iv);
                video_item_title_tv = (TextView) holder.obtainView(R.id.video_item_title_tv);
                video_item_read_tv = (TextView) holder.obtainView(R.id.video_item_read_tv);
                video_item_agree_tv = (TextView) holder.obtainView(R.id.video_item_agree_tv);
                video_item_comment_tv = (TextView) holder.obtainView(R.id.video_item_comment_tv);
                video_item_title_tv.setText(data.get(position).getName());
                video_item_read_tv.setText(data.get(position).getReadCount() + "");
                video_item_agree_tv.setText(data.get(position).getLikeCount() + "");
                video_item_comment_tv.setText(data.get(position).getReplyCount() + "");
                Glide.with(context).load(data.get(position).getImagePath()).placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_failed).into(video_item_img_iv);
                break;
            // Covers type 2 and every unknown type, using the ids of the video item layout.
            default:
                TextView recommend_news_item_video_title_tv = (TextView) holder.obtainView(R.id.recommend_news_item_video_title_tv);
                TextView recommend_news_item_read_tv = (TextView) holder.obtainView(R.id.recommend_news_item_read_tv);
                TextView recommend_news_item_agree_tv = (TextView) holder.obtainView(R.id.recommend_news_item_agree_tv);
                TextView recommend_news_item_comment_tv = (TextView) holder.obtainView(R.id.recommend_news_item_comment_tv);
                ImageView recommend_news_item_video_image_iv = (ImageView) holder.obtainView(R.id.recommend_news_item_video_image_iv);
                recommend_news_item_video_title_tv.setText(data.get(position).getName());
                recommend_news_item_read_tv.setText(data.get(position).getReadCount() + "");
                recommend_news_item_agree_tv.setText(data.get(position).getLikeCount() + "");
                recommend_news_item_comment_tv.setText(data.get(position).getReplyCount() + "");
                Glide.with(context).load(data.get(position).getImagePath()).placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_failed).into(recommend_news_item_video_image_iv);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    /**
     * Returns the bean's layoutType unchanged, so any value it carries reaches onCreateViewHolder;
     * a position outside the list throws from List.get.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getLayoutType();
    }

}
