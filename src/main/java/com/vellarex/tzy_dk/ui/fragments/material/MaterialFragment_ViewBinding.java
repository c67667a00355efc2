/*
 * Binds four views of an inflated layout to the fields of a MaterialFragment and clears them again
 * on unbind. The constructor looks each view up by id and expected type, and unbind nulls the same
 * four fields; a second unbind throws instead of running twice.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class MaterialFragment_ViewBinding<T extends MaterialFragment> implements Unbinder {
  protected T target;

  public MaterialFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source or the view has another type,
    // and the quoted field name goes into that error message.
    target.listview = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'listview'", ListView.class);
    target.loadmoreContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'loadmoreContainer'", LoadMoreListViewContainer.class);
    target.ptrLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'ptrLayout'", MyPtrFrameLayout.class);
    target.ptrMulsv = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'ptrMulsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.listview = null;
    target.loadmoreContainer = null;
    target.ptrLayout = null;
    target.ptrMulsv = null;

    // Nulling target marks the binding as spent, which is what the check at the top of unbind
    // tests.
    this.target = null;
  }
}
