/*
 * Binds the shared load-more logic to a plain ListView. The base class calls retrieveList once the
 * children are inflated, and the other three methods pass the scroll listener and footer calls
 * straight on to the list it found.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Load-more wrapper of a ListView: the first ListView inside this layout gets the footer.
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

    private ListView mListView;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected boolean retrieveList() {
        // The search goes depth first, so a ListView nested deeper also counts. The three methods
        // below are only reached after this returned true, so they use mListView without a null
        // check.
        mListView = findDescendant(this, ListView.class);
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
