/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served here: a small working replacement written from this project's callers. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** A listener with empty hooks; callers override the ones they need. */
public class SimpleMultiPurposeListener implements OnLoadMoreListener {

    /** Called when a refresh starts. */
    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /** Called when a load-more starts. */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
    }

    /** Called when a refresh finishes and the header goes back. */
    public void onHeaderFinish(RefreshHeader header, boolean success) {
    }
}
