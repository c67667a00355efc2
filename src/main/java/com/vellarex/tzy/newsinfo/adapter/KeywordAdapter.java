/*
 * Shows an array of strings as search-history rows, one text per position. Taps on a row are
 * passed to the ListenerInfo with the tapped view and its position. getItemCount reads list.length
 * and list has no default value, so setList has to supply the array before the RecyclerView asks
 * for the count.
 */
package com.vellarex.tzy.newsinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.tzy.newsinfo.R;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public class KeywordAdapter extends ABRecyclerViewAdapter {

    private Context context;
    private String[] list;
    private ListenerInfo listener;

    public String[] getList() {
        return list;
    }

    public void setList(String[] list) {
        this.list = list;
    }

    public ListenerInfo getListener() {
        return listener;
    }

    public void setListener(ListenerInfo listener) {
        this.listener = listener;
    }

    public KeywordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, so viewType is not consulted.
        View view = LayoutInflater.from(context).inflate(R.layout.search_history_item, parent, false);
        return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        // The listener field is read when the tap happens, so setListener can be called after
        // binding. The position is the one captured at this bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });

        ((TextView) holder.obtainView(R.id.search_history_item_tv)).setText(list[position]);
    }

    @Override
    public int getItemCount() {
        return list.length;
    }
}
