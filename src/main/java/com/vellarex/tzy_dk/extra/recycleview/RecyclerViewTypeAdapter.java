/*
 * Lets subclasses build a multi-type RecyclerView adapter by supplying only a render for each view
 * type. The render is stored as a tag on the holder's item view. The bind step finds it through
 * that tag, and a recycled row keeps the render it was created with instead of asking the subclass
 * again. The tag key R.id.recycler_view_type_render is the shared link between creating and
 * binding.
 */
package com.vellarex.tzy_dk.extra.recycleview;

import android.view.ViewGroup;

import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

/**
 * Multi-type RecyclerView adapter built from renders: each view type gets a render that makes the
 * holder (getReusableComponent), wires its listeners once (fitEvents) and fills it for a position
 * (fitDatas). The render stays with its holder's item view for later binds.
 */
public abstract class RecyclerViewTypeAdapter extends ABRecyclerViewAdapter {

    /**
     * The render for a new row of the given view type.
     */
    public abstract ABAdapterTypeRender<ABRecyclerViewHolder> getAdapterTypeRender(ViewGroup parent, int viewType);

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ABAdapterTypeRender<ABRecyclerViewHolder> render = getAdapterTypeRender(parent, viewType);
        // Fails here with the view type in the message, instead of failing later with a null
        // pointer on the holder.
        if (render == null) {
            throw new IllegalStateException("No render for view type " + viewType);
        }
        ABRecyclerViewHolder holder = render.getReusableComponent();
        // The tag must be set before the holder is returned, because onBindViewHolder has no other
        // way back to the render.
        holder.itemView.setTag(R.id.recycler_view_type_render, render);
        render.fitEvents();
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(ABRecyclerViewHolder holder, int position) {
        ABAdapterTypeRender<ABRecyclerViewHolder> render =
                (ABAdapterTypeRender<ABRecyclerViewHolder>) holder.itemView.getTag(R.id.recycler_view_type_render);
        // A holder without a render tag is left unfilled and is not treated as an error.
        if (render != null) {
            render.fitDatas(position);
        }
    }
}
