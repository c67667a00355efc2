/*
 * Shows saved search keywords from DBHistory records in a RecyclerView, one row per record, all
 * with a single layout. The list set through setList is read by position for both the item count
 * and each row's text. Each row passes clicks, with its bound position, to the current
 * ListenerInfo if one is set.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.framework.generate.greendao.pojo.DBHistory;
import com.vellarex.tzy.newsinfo.R;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends ABRecyclerViewAdapter {

    /**
     * Replaced wholesale by setList without copying, so later changes to the caller's list show up
     * at the next bind.
     */
    private List<DBHistory> list = new ArrayList<>();
    private Context context;
    private ListenerInfo listener;

    public SearchHistoryAdapter(Context context) {
        this.context = context;
    }

    public List<DBHistory> getList() {
        return list;
    }

    public void setList(List<DBHistory> list) {
        this.list = list;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.search_history_item, viewGroup, false);
        return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder viewHolder, final int position) {
        // The view passed on is the clicked row itself. The position is the one captured when the
        // row was bound, and the listener field is read at click time.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        TextView title = (TextView) viewHolder.obtainView(R.id.search_history_item_tv);
        title.setText(list.get(position).getKeyword());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

}
