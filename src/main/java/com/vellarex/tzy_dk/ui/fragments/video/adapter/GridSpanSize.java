/*
 * Sizes grid cells by the adapter's view type. Type 2, which ColumnVideoAdapter and
 * VideoAllAdapter use for content rows, takes one span, and any other type fills the whole row.
 */
package com.vellarex.tzy_dk.ui.fragments.video.adapter;

import android.support.v7.widget.GridLayoutManager;

import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;

public class GridSpanSize extends GridLayoutManager.SpanSizeLookup {


    private ABRecyclerViewAdapter adapter;
    private GridLayoutManager manager;

    public GridSpanSize(ABRecyclerViewAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        // 内容项占一格，其余类型占满整行
        if (adapter.getItemViewType(position) == 2) {
            return 1;
        } else {
            return manager.getSpanCount();
        }
    }
}
