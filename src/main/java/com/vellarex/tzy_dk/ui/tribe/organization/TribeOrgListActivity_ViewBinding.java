/*
 * Links TribeOrgListActivity's annotated view fields to views in the inflated layout and detaches
 * them again. The constructor looks up each id in source and fails if a view is missing or has
 * another type, naming the field in the message. unbind sets each field and the target to null.
 */
package com.vellarex.tzy_dk.ui.tribe.organization;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class TribeOrgListActivity_ViewBinding<T extends TribeOrgListActivity> implements Unbinder {
  protected T target;

  public TribeOrgListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleBarRightTv = Utils.findRequiredViewAsType(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrameLayout'", MyPtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'mListView'", ListView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'mMoreListViewContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightTv = null;
    target.mPtrFrameLayout = null;
    target.mListView = null;
    target.mMultipleStatusView = null;
    target.mMoreListViewContainer = null;

    this.target = null;
  }
}
