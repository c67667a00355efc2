/*
 * Span size lookup for the recommend news grid: items whose adapter view type is 459590 take one
 * span, and every other type spans the full row given by the manager's span count.
 */
package com.vellarex.tzy.newsinfo.widget;

import android.support.v7.widget.GridLayoutManager;

import com.vellarex.tzy.newsinfo.adapter.RecommendNewsAdapter;

/**
 * 描述：GridLayoutManager的解决方案  SpanSizeLookup（占用控件的多少）
 */


public class GridSpanSize extends GridLayoutManager.SpanSizeLookup {

    private RecommendNewsAdapter adapter;
    private GridLayoutManager    manager;

    public GridSpanSize(RecommendNewsAdapter adapter, GridLayoutManager manager) {
        this.adapter = adapter;
        this.manager = manager;
    }

    @Override
    public int getSpanSize(int position) {
        int itemViewType = adapter.getItemViewType(position);
        // For example, with a span count of 2, two items of this type share a row, while any other
        // item fills a row alone.
        if (itemViewType == 459590) {
            return 1;
        }
        //全屏

        return manager.getSpanCount();
    }
}
