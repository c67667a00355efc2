/* Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), not served here: a small working replacement written from this project's callers. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

/** The header shown above the content while pulling down and refreshing. */
public interface RefreshHeader {

    View getView();
}
