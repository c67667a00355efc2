/*
 * Shows a list of SearchItem entries in a RecyclerView, binding each row's name and icon, and
 * reports row taps to one optional listener. The listener receives the tapped row view and its
 * current adapter position. setData keeps the given list itself rather than a copy and does not
 * refresh the view, so callers must notify the adapter after replacing or changing the list.
 */
package com.vellarex.tzy_dk.ui.fragments.search.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.search.entity.SearchItem;

import java.util.ArrayList;
import java.util.List;

public class SearchFilterAdapter extends RecyclerView.Adapter<SearchFilterAdapter.SearchViewHolder> {

    private OnRecyclerItemClickListener listener;

    private Context mContext;
    private int itemWidth;

    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called; passing null to
     * setData would make getItemCount throw a NullPointerException.
     */
    private List<SearchItem> data = new ArrayList<>();

    public SearchFilterAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public OnRecyclerItemClickListener getListener() {
        return listener;
    }

    public void setListener(OnRecyclerItemClickListener listener) {
        this.listener = listener;
    }

    public List<SearchItem> getData() {
        return data;
    }

    public void setData(List<SearchItem> data) {
        this.data = data;
    }

    @Override
    public SearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.search_item, parent, false);
        SearchViewHolder holder = new SearchViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchViewHolder holder, int position) {
        holder.nameTv.setText(data.get(position).itemName);
        // drawResId must be a valid drawable resource id, because setImageResource loads it
        // directly.
        holder.iconIv.setImageResource(data.get(position).drawResId);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView nameTv;
        ImageView iconIv;

        public SearchViewHolder(final View itemView) {
            super(itemView);
            // The listener field is read when the tap happens, not when the holder is built, so a
            // setListener call after rows exist still takes effect. getAdapterPosition can be
            // RecyclerView.NO_POSITION (-1) while a row is being removed.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(itemView, getAdapterPosition());
                    }
                }
            });
            nameTv = (TextView) itemView.findViewById(R.id.search_item_name_tv);
            iconIv = (ImageView) itemView.findViewById(R.id.search_item_icon_iv);
        }
    }

    /**
     * Callback for row taps; position is the adapter position at the moment of the tap.
     */
    public interface OnRecyclerItemClickListener {
        void onItemClick(View view, int position);
    }
}
