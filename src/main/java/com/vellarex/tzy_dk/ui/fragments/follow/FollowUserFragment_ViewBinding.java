/*
 * Binds and clears the four views that FollowUserFragment uses, finding each one by id in the
 * inflated layout. ButterKnife.bind runs the constructor; unbind, called from the fragment's
 * onDestroyView, nulls the fields and the target, so a second unbind throws IllegalStateException.
 */
package com.vellarex.tzy_dk.ui.fragments.follow;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class FollowUserFragment_ViewBinding<T extends FollowUserFragment> implements Unbinder {
  protected T target;

  public FollowUserFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and its message names the field.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'mListView'", ListView.class);
    target.mLoadMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'mLoadMoreListViewContainer'", LoadMoreListViewContainer.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrameLayout'", MyPtrFrameLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mLoadMoreListViewContainer = null;
    target.mPtrFrameLayout = null;
    target.mMultipleStatusView = null;

    // Clearing target is what lets the null check in unbind detect a repeated call.
    this.target = null;
  }
}
