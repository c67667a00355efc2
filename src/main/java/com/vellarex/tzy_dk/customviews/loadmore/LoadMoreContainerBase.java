/*
 * Watches a wrapped AbsListView and decides when to ask the LoadMoreHandler for the next page,
 * reporting each state change to the LoadMoreUIHandler. Subclasses find the list and forward the
 * listener and footer calls to it. The base finds the list in onFinishInflate or on the first
 * setLoadMoreView. Stopping at the end of the list or clicking the footer leads into
 * tryToPerformLoadMore, which sets mIsLoading. The owner must then call loadMoreFinish or
 * loadMoreError, or no further load starts.
 */
package com.vellarex.tzy_dk.customviews.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Shared logic of the list wrappers: the wrapped list sits somewhere inside this layout, the footer
 * is added to the list itself. A load starts when the list stops scrolling at its end (auto mode),
 * or when the footer is clicked; with auto mode off, reaching the end only shows the footer's
 * "load more" prompt.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    /**
     * The caller's own listener; the container takes the list's single scroll listener slot and
     * forwards every event here before doing its own checks.
     */
    private AbsListView.OnScrollListener mOnScrollListener;
    private LoadMoreUIHandler mLoadMoreUIHandler;
    private LoadMoreHandler mLoadMoreHandler;

    /**
     * True from the start of a load until loadMoreFinish or loadMoreError, and blocks any second
     * request meanwhile.
     */
    private boolean mIsLoading;
    /**
     * Starts false, so before the first loadMoreFinish a load only starts for an empty list with
     * mShowLoadingForFirstPage set.
     */
    private boolean mHasMore = false;
    private boolean mAutoLoadMore = true;
    /**
     * Set by loadMoreError and cleared by loadMoreFinish; while set, reaching the end does
     * nothing, and only a footer click retries.
     */
    private boolean mLoadError = false;

    private boolean mListEmpty = true;
    private boolean mShowLoadingForFirstPage = false;
    /**
     * Holds the pending footer while the list is not found yet, and the attached footer
     * afterwards.
     */
    private View mFooterView;

    /**
     * Guards setupList, so the list is looked up and the scroll listener installed only once.
     */
    private boolean mListFound;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupList();
    }

    /**
     * Finds the wrapped list (children are inflated before this view finishes) and hooks its
     * scrolling; a footer set earlier is attached now.
     */
    private void setupList() {
        if (mListFound) {
            return;
        }
        if (!retrieveList()) {
            return;
        }
        mListFound = true;
        if (mFooterView != null) {
            View footer = mFooterView;
            // Cleared first so that setLoadMoreView does not see the same view as current and
            // return before attaching it.
            mFooterView = null;
            setLoadMoreView(footer);
        }
        setListScrollListener(new AbsListView.OnScrollListener() {

            private boolean mIsEnd = false;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (null != mOnScrollListener) {
                    mOnScrollListener.onScrollStateChanged(view, scrollState);
                }
                // A load starts only once scrolling stops with the end in view; onScroll just
                // records whether the end is visible.
                if (scrollState == SCROLL_STATE_IDLE) {
                    if (mIsEnd) {
                        onReachBottom();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // After forwarding, the end test below runs: with 20 rows plus the footer,
                // totalItemCount is 21, and firstVisibleItem 10 with visibleItemCount 10 gives 20
                // >= 20, so the end is reached.
                if (null != mOnScrollListener) {
                    mOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The footer is the last row, so the end is reached when the row before it shows.
                mIsEnd = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
            }
        });
    }

    /**
     * The first descendant of the given type, depth first; null when there is none.
     */
    protected static <V extends View> V findDescendant(View view, Class<V> type) {
        // The given view itself counts; children are searched in index order, each subtree fully
        // before its next sibling.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findDescendant(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void tryToPerformLoadMore() {
        // Also reached straight from a footer click, which skips the error and auto-load checks
        // made in onReachBottom.
        if (mIsLoading) {
            return;
        }

        // no more content and also not load for first page
        if (!mHasMore && !(mListEmpty && mShowLoadingForFirstPage)) {
            return;
        }

        // Example: on an empty list with mShowLoadingForFirstPage true and mHasMore still false,
        // the test above passes and the first page loads.
        mIsLoading = true;

        // The UI hears of the load before the handler runs, so a handler that calls loadMoreFinish
        // at once still leaves the footer in its finished state.
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoading(this);
        }
        if (null != mLoadMoreHandler) {
            mLoadMoreHandler.onLoadMore(this);
        }
    }

    private void onReachBottom() {
        // if has error, just leave what it should be
        if (mLoadError) {
            return;
        }
        if (mAutoLoadMore) {
            tryToPerformLoadMore();
        } else {
            // Without auto load the footer only shows its prompt, and the load waits for a click.
            if (mHasMore && !mIsLoading && mLoadMoreUIHandler != null) {
                mLoadMoreUIHandler.onWaitToLoadMore(this);
            }
        }
    }

    /**
     * The default footer serves as both footer and UI handler, so it gets every state change of
     * this container and replaces any earlier footer.
     */
    public void useDefaultFooter() {
        LoadMoreDefaultFooterView footerView = new LoadMoreDefaultFooterView(getContext());
        // Hidden until the first load reports its state.
        footerView.setVisibility(GONE);
        setLoadMoreView(footerView);
        setLoadMoreUIHandler(footerView);
    }

    @Override
    public void setShowLoadingForFirstPage(boolean showLoading) {
        mShowLoadingForFirstPage = showLoading;
    }

    @Override
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener onScrollListener) {
        mOnScrollListener = onScrollListener;
    }

    @Override
    public void setLoadMoreView(View view) {
        // the list is not ready yet: keep the footer and attach it once the list is found
        if (!mListFound) {
            setupList();
            if (!mListFound) {
                mFooterView = view;
                return;
            }
        }

        // remove previous
        if (mFooterView != null && mFooterView != view) {
            // A different earlier footer is detached first; passing the current footer again keeps
            // it and its click listener as they are.
            removeFooterView(mFooterView);
        }
        if (mFooterView == view) {
            return;
        }

        // add current
        mFooterView = view;
        // Every click asks for a load, so a click is how the list retries after an error or loads
        // with auto load off.
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                tryToPerformLoadMore();
            }
        });

        addFooterView(view);
    }

    @Override
    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        mLoadMoreUIHandler = handler;
    }

    @Override
    public void setLoadMoreHandler(LoadMoreHandler handler) {
        mLoadMoreHandler = handler;
    }

    /**
     * page has loaded
     *
     * @param emptyResult the whole list is empty
     * @param hasMore     more pages can be loaded
     */
    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        // Clearing the error lets reaching the end start loads again.
        mLoadError = false;
        mListEmpty = emptyResult;
        mIsLoading = false;
        mHasMore = hasMore;

        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        // mHasMore is kept as it was, so a footer click can retry the same page.
        mIsLoading = false;
        mLoadError = true;
        if (mLoadMoreUIHandler != null) {
            mLoadMoreUIHandler.onLoadError(this, errorCode, errorMessage);
        }
    }

    /**
     * Looks up the wrapped list among the descendants; false while it is not there.
     */
    protected abstract boolean retrieveList();

    protected abstract void setListScrollListener(AbsListView.OnScrollListener listener);

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);
}
