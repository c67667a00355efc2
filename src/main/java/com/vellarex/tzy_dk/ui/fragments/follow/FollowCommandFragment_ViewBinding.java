/*
 * Binds and clears the four views that FollowCommandFragment uses, finding each one by id in the
 * inflated layout. ButterKnife.bind runs the constructor, and unbind nulls the fields and the
 * target, so a second unbind throws IllegalStateException.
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

public class FollowCommandFragment_ViewBinding<T extends FollowCommandFragment> implements Unbinder {
  protected T target;

  public FollowCommandFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the id is missing or the view has another type,
    // and its message names the field.
    target.mListview = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'mListview'", ListView.class);
    target.mLoadmoreContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'mLoadmoreContainer'", LoadMoreListViewContainer.class);
    target.mPtr = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtr'", MyPtrFrameLayout.class);
    target.multiPtrMulsv = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'multiPtrMulsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListview = null;
    target.mLoadmoreContainer = null;
    target.mPtr = null;
    target.multiPtrMulsv = null;

    // Clearing target is what lets the null check above detect a repeated unbind.
    this.target = null;
  }
}
