/*
 * Binds the single header row of AreaRecyclerAdapter from the adapter's current AreaBean and
 * reports taps on its text to the adapter's listener. The area is read again on every bind, so a
 * change made with setAreaBean shows when the header is next bound.
 */
package com.vellarex.tzy_dk.ui.area.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public class AreaRecyclerHeaderRender implements ABAdapterTypeRender<ABRecyclerViewHolder> {
    ABRecyclerViewHolder holder;
    private Context context;
    private AreaRecyclerAdapter adapter;
    /**
     * Holds the params the inflated layout had at its first bind, so they can be put back after
     * the row has been collapsed.
     */
    private ViewGroup.LayoutParams headerLayoutParams;

    public AreaRecyclerHeaderRender(AreaRecyclerAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.view_area_header, parent, false);
        holder = new ABRecyclerViewHolder(convertView);
    }

    @Override
    public ABRecyclerViewHolder getReusableComponent() {
        return holder;
    }

    @Override
    public void fitDatas(int position) {
        LinearLayout linearLayout = holder.obtainView(R.id.view_area_header_layout);
        TextView textView = holder.obtainView(R.id.view_area_header_tv);
        // Captured only once, before any collapse; after one, the current params would be the
        // zero-size ones.
        if (headerLayoutParams == null) {
            headerLayoutParams = linearLayout.getLayoutParams();
        }
        final AreaBean areaBean = adapter.getAreaBean();
        if (areaBean != null && areaBean.name != null) {
            linearLayout.setVisibility(View.VISIBLE);
            linearLayout.setLayoutParams(headerLayoutParams);
            textView.setText(areaBean.name);
        } else {
            // Without an area, the header is collapsed to a 0 by 0 size instead of being hidden.
            // The VISIBLE branch above restores the original size.
            RecyclerView.LayoutParams param = new RecyclerView.LayoutParams(0,0);
            linearLayout.setLayoutParams(param);
        }
        // The listener receives the area captured at this bind, which can be null when the header
        // is collapsed.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaRecyclerAdapter.OnAreaItemClickListener listener = adapter.getOnAreaItemClickListener();
                if (listener != null) {
                    listener.onHeaderClick(areaBean);
                }
            }
        });
    }

    @Override
    public void fitEvents() {

    }
}
