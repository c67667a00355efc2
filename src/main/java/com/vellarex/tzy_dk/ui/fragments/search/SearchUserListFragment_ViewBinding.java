/*
 * Binds SearchUserListFragment's status view, load-more container and list view by ID from the
 * inflated content. The lookups are required and throw when a view is missing or has the wrong
 * type. unbind nulls the three fields and throws if it is called a second time.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class SearchUserListFragment_ViewBinding<T extends SearchUserListFragment> implements Unbinder {
  protected T target;

  public SearchUserListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.fragment_content_multi_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mLoadMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mLoadMoreListViewContainer'", LoadMoreListViewContainer.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_loadmore_listview, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMultipleStatusView = null;
    target.mLoadMoreListViewContainer = null;
    target.mListView = null;

    this.target = null;
  }
}
