/*
 * Binds the shared load-more logic to a StickyListHeadersListView. The base class calls
 * retrieveList once the children are inflated. The other three methods pass the scroll listener
 * and the footer calls to the sticky list itself, not to the list view inside it.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Load-more wrapper of a StickyListHeadersListView: the first one inside this layout gets the
 * footer. The scroll listener goes through the sticky list, which keeps its own header tracking.
 */
public class LoadMoreStickyHeaderContainer extends LoadMoreContainerBase {

    private StickyListHeadersListView mListView;

    public LoadMoreStickyHeaderContainer(Context context) {
        super(context);
    }

    public LoadMoreStickyHeaderContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean retrieveList() {
        // The search goes depth first, and it stops at the sticky list before its inner list view.
        // The methods below run only after this returned true.
        mListView = findDescendant(this, StickyListHeadersListView.class);
        return mListView != null;
    }

    @Override
    protected void setListScrollListener(AbsListView.OnScrollListener listener) {
        mListView.setOnScrollListener(listener);
    }

    @Override
    protected void addFooterView(View view) {
        mListView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        mListView.removeFooterView(view);
    }
}
