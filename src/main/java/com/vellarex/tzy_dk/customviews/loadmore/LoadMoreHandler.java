/*
 * Callback a container runs to fetch the next page; it passes itself so the fetch can report
 * finish or error.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

public interface LoadMoreHandler {
    public void onLoadMore(LoadMoreContainer loadMoreContainer);
}
