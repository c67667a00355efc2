/*
 * Assigns PlatformListActivity's four view fields from the inflated layout. It fails at once,
 * naming the field, when an id is missing or the view has another type. unbind clears those fields
 * and the target, and a second call throws IllegalStateException because target is already null.
 */
package com.vellarex.tzy_dk.ui.tribe.platform;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class PlatformListActivity_ViewBinding<T extends PlatformListActivity> implements Unbinder {
  protected T target;

  public PlatformListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.platformListview = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'platformListview'", ListView.class);
    target.loadmoreContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'loadmoreContainer'", LoadMoreListViewContainer.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'ptrLayout'", MyPtrFrameLayout.class);
    target.ptrMulsv = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'ptrMulsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.platformListview = null;
    target.loadmoreContainer = null;
    target.ptrLayout = null;
    target.ptrMulsv = null;

    this.target = null;
  }
}
