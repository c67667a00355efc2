/*
 * RecyclerView adapter for a list of MaterialBean items, where each row is a single text view
 * labelled with its 1-based index and title. Clicks and long clicks on that text are passed on by
 * position to an optional OnItemOperationListener. The list is held by reference and replaced
 * through setData, after which the caller must notify the adapter.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.MaterialBean;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MaterialAdapter extends ABRecyclerViewAdapter {
    /**
     * Starts as an empty list so the item count is zero before any data arrives.
     */
    private List<MaterialBean> data=new ArrayList<MaterialBean>();
    private Context context;
    private OnItemOperationListener listener;

    public OnItemOperationListener getListener() {
        return listener;
    }

    public void setListener(OnItemOperationListener listener) {
        this.listener = listener;
    }

    public MaterialAdapter(Context context) {
        this.context = context;
    }

    public List<MaterialBean> getData() {
        return data;
    }

    public void setData(List<MaterialBean> data) {
        this.data = data;
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating against the parent without attaching gives the row the RecyclerView's layout
        // params.
        View view = inflater.inflate(R.layout.task_material_item, viewGroup, false);
        ABRecyclerViewHolder viewHolder = new ABRecyclerViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder aBRecyclerViewHolder, final int i) {
        TextView tv= (TextView) aBRecyclerViewHolder.obtainView(R.id.task_material_name_tv);
        // Labels are numbered from one, so position 0 with the title "A" reads "素材1:A".
        tv.setText("素材"+(i+1)+":"+data.get(i).getTitle());
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    // The position passed is the one captured when this row was bound.
                    listener.onItemClick(i);
                }
            }
        });
        tv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener!=null){
                    listener.onItemLongClick(i);
                }
                // Returning true consumes the long press, so the click listener does not also fire
                // for it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public interface OnItemOperationListener{
        public void onItemClick(int position);
        public void onItemLongClick(int position);
    }
}
