/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served here: a small working replacement written from this project's callers. */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its listeners see it. */
public interface RefreshLayout {

    /** Lets load-more fire again after finishLoadMoreWithNoMoreData(). */
    RefreshLayout resetNoMoreData();
}
