/*
 * Shows search results as video image cards, one per VideoBean, with a title, read, like and
 * comment counts, and a cover image. Titles are parsed as HTML, so markup in the name is rendered
 * rather than shown as raw text. Positions equal data indexes, and a tap sends the position to the
 * ListenerInfo when one is set.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.content.Context;
import android.text.Html;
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

public class SearchVideoAdapter extends ABRecyclerViewAdapter {

    private Context context;


    private List<VideoBean> data = new ArrayList<VideoBean>();

    public List<VideoBean> getData() {
        return data;
    }

    public void setData(List<VideoBean> data) {
        // Swaps the list reference without notifying, so callers refresh the RecyclerView
        // afterwards.
        this.data = data;
    }

    public SearchVideoAdapter(Context mContext){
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.video_item_image, parent, false);
        return new ABRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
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
        // 标题可能带有html标签，按html显示
        String oldTxt = data.get(position).getName();
        // Entities are decoded and tags become spans, so the visible title can be shorter than the
        // raw name.
        titleTv.setText(Html.fromHtml(oldTxt));
        // The counts are turned into text by concatenation, so setText does not read them as
        // resource IDs.
        readTv.setText(data.get(position).getReadCount()+"");
        agreeTv.setText(data.get(position).getLikeCount()+"");
        commentTv.setText(data.get(position).getReplyCount()+"");
        String imgUrl = data.get(position).getImagePath();
        // Shows the loading image while the cover downloads and the failure image if Glide cannot
        // load it, so the slot is not left blank while loading or after a failed load.
        Glide.with(context).load(imgUrl).placeholder(R.mipmap.url_image_loading).error(R.mipmap.url_image_failed).into(iv);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

}
