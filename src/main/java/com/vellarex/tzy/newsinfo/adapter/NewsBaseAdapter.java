/*
 * Base RecyclerView adapter. The row count is the size of the live data list from getData, and
 * every row is inflated from layoutId() with a single view type. Each bound row forwards clicks,
 * with its position, to the current ListenerInfo.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * One-layout RecyclerView adapter over a List&lt;T&gt;: rows are inflated from layoutId(), and a
 * click on a row is reported to the ListenerInfo with its position. Subclasses fill the row in
 * onBindViewHolder after calling super.
 */
public abstract class NewsBaseAdapter<T> extends ABRecyclerViewAdapter {

    private final Context mContext;
    /**
     * Starts empty and is never replaced here; callers change it through getData and then notify
     * the adapter.
     */
    private List<T> mData = new ArrayList<>();
    private ListenerInfo mListener;

    public NewsBaseAdapter(Context context) {
        mContext = context;
    }

    /**
     * 列表项布局
     */
    public abstract int layoutId();

    public List<T> getData() {
        return mData;
    }

    public void setListener(ListenerInfo listener) {
        mListener = listener;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // layoutId is read for every new holder, and all rows share one view type.
        View view = LayoutInflater.from(mContext).inflate(layoutId(), parent, false);
        return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ABRecyclerViewHolder holder, final int position) {
        // Set on every bind, so a recycled row reports the position it shows now.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks, and clicks with none set are ignored.
                if (mListener != null) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
