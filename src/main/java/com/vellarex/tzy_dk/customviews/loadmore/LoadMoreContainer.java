/*
 * Contract for a widget that fetches further pages of a list. The host reports each load's outcome
 * through the finish and error calls, and plugs in the footer view, the UI handler that redraws it
 * and the handler that fetches data.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

import android.view.View;
import android.widget.AbsListView;

public interface LoadMoreContainer {
    public void loadMoreFinish(boolean emptyResult, boolean hasMore);
    public void loadMoreError(int errorCode, String errorMessage);
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener);
    public void setAutoLoadMore(boolean hasAutoLoadMore);
    public void setShowLoadingForFirstPage(boolean showLoading);
    public void setLoadMoreView(View loadMoreView);
    public void setLoadMoreUIHandler(LoadMoreUIHandler loadMoreUIHandler);
    public void setLoadMoreHandler(LoadMoreHandler loadMoreHandler);

}
