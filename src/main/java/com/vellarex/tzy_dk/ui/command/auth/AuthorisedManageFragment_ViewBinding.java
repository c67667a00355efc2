/*
 * Connects the fragment's four view fields to views in its inflated layout and clears them again
 * on unbind. ButterKnife.bind in the fragment creates this binder, and the fragment keeps the
 * returned Unbinder until onDestroy.
 */
package com.vellarex.tzy_dk.ui.command.auth;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class AuthorisedManageFragment_ViewBinding<T extends AuthorisedManageFragment> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from the layout or the view has another type, so the
   * fragment never holds a null or wrong-typed field after binding.
   */
  public AuthorisedManageFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.fragment_content_multi_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mLoadMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mLoadMoreListViewContainer'", LoadMoreListViewContainer.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.fragment_loadmore_listview, "field 'mListView'", ListView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.fragment_search_et, "field 'searchEt'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMultipleStatusView = null;
    target.mLoadMoreListViewContainer = null;
    target.mListView = null;
    target.searchEt = null;

    this.target = null;
  }
}
