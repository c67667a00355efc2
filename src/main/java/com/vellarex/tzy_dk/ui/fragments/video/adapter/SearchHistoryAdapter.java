/*
 * Lists saved search history entries, showing each DBHistory keyword in one text row. A row tap is
 * reported to the ListenerInfo with its position, which is also the index into list.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.framework.generate.greendao.pojo.DBHistory;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfo;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends ABRecyclerViewAdapter {

    private Context context;

    public List<DBHistory> getList() {
        return list;
    }

    public void setList(List<DBHistory> list) {
        // Replaces the list reference without notifying the RecyclerView, so new entries appear
        // only after the caller triggers a refresh.
        this.list = list;
    }

    /**
     * Starts empty, so getItemCount returns 0 until setList is called.
     */
    private List<DBHistory> list = new ArrayList<DBHistory>();

    public SearchHistoryAdapter(Context mContext) {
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
        View itemView = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        return new ABRecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
        TextView historyTv = (TextView) holder.obtainView(R.id.search_history_item_tv);
        // Each row shows only the keyword of the entry at the bound position.
        historyTv.setText(list.get(position).getKeyword());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
