/*
 * Callbacks from a load-more container to the view that shows its state; the base container passes
 * itself as the first argument.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

/**
 * The footer side of the load-more contract: the container reports each change of its loading
 * state here, and the footer shows it.
 */
public interface LoadMoreUIHandler {

    public void onLoading(LoadMoreContainer container);

    public void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    /**
     * Called only with auto load off, when the end is reached, more pages exist and nothing is
     * loading.
     */
    public void onWaitToLoadMore(LoadMoreContainer container);

    public void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);
}
