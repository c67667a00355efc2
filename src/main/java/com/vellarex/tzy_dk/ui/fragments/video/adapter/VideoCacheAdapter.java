/*
 * Shows okgo Progress entries as cards with a cover, a name and a status overlay. The constructor
 * computes one card size from the screen width. onCreateViewHolder applies that size to the cover
 * and the overlay of each new card. onBindViewHolder then fills the card from the Progress at that
 * position, and clicks go to the optional ListenerInfo.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfo;
import com.vellarex.tzy_dk.R;
import com.lzy.okgo.model.Progress;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoCacheAdapter extends ABRecyclerViewAdapter {
    private Context context;
    /**
     * setList replaces this list as a whole, and getItemCount and binding always read whichever
     * list is current.
     */
    private List<Progress> list = new ArrayList<>();
    private ListenerInfo listener;
    /**
     * Card size in pixels, fixed at construction so every card shares it; the height keeps a 0.65
     * ratio to the width.
     */
    private int width;
    private int height;

    public List<Progress> getList() {
        return list;
    }

    /**
     * Swaps the reference only and does not notify the RecyclerView; getItemCount calls size() on
     * it, so it must not be null.
     */
    public void setList(List<Progress> list) {
        this.list = list;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public VideoCacheAdapter(Context context) {
        this.context = context;
        // Example: on a 1080 px wide screen where dip2px(40) gives 120 px, the width is (1080 -
        // 120) / 3 = 320 px and the height is (int)(320 * 0.65) = 208 px; integer division drops
        // any remainder.
        width = (ABAppUtil.getDeviceWidth(context) - ABTextUtil.dip2px(context, 40)) / 3;
        height = (int) (width * 0.65);
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.video_cache_item, parent, false);

        // getLayoutParams returns each view's own params object, so editing it in place gives the
        // cover and the overlay the same size before first layout.
        ViewGroup.LayoutParams layoutParams = view.findViewById(R.id.video_cover_iv).getLayoutParams();
        ViewGroup.LayoutParams layoutParams2 = view.findViewById(R.id.video_status_ll).getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams2.width = width;
        layoutParams2.height = height;
        return new ABRecyclerViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        // The position is captured when the card is bound, and a click reports that position to
        // onItemClick; with no listener set the click is ignored.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        LinearLayout video_status_ll = (LinearLayout) holder.obtainView(R.id.video_status_ll);
        ImageView video_cover_iv = (ImageView) holder.obtainView(R.id.video_cover_iv);
        TextView video_name_tv = (TextView) holder.obtainView(R.id.video_name_tv);
        // extra3 and extra2 are cast to String, so they must hold strings or null, or the cast
        // throws ClassCastException.
        video_name_tv.setText((String) list.get(position).extra3);
        Glide.with(context).load((String) list.get(position).extra2).into(video_cover_iv);
        // Both branches set visibility because a recycled card keeps its last state; only a FINISH
        // status hides the overlay.
        if (list.get(position).status == Progress.FINISH) {
            video_status_ll.setVisibility(View.GONE);
        } else {
            video_status_ll.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

}
