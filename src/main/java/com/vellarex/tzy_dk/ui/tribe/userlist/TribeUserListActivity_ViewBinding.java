/*
 * Connects four views of the list layout to the activity's fields by resource id; a missing view
 * or one of the wrong type makes Utils.findRequiredViewAsType fail while binding. The constructor
 * runs when ButterKnife.bind is called on the activity. unbind clears the same fields and drops
 * target.
 */
package com.vellarex.tzy_dk.ui.tribe.userlist;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class TribeUserListActivity_ViewBinding<T extends TribeUserListActivity> implements Unbinder {
  protected T target;

  public TribeUserListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrameLayout'", MyPtrFrameLayout.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'mListView'", ListView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'mMoreListViewContainer'", LoadMoreListViewContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws instead of clearing fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.mListView = null;
    target.mMultipleStatusView = null;
    target.mMoreListViewContainer = null;

    this.target = null;
  }
}
