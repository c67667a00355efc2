/*
 * Binds the share activity's list, load-more container, refresh layout, status view and right
 * title-bar text, and sends that text's clicks to onViewClicked. The constructor does every lookup
 * and keeps the clicked view so unbind can detach its listener. unbind nulls each bound field and
 * may run only once.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class MaterialShareActivity_ViewBinding<T extends MaterialShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener from the same view.
   */
  private View view2131297151;

  public MaterialShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.materialLv = Utils.findRequiredViewAsType(source, R.id.multi_ptr_listview, "field 'materialLv'", ListView.class);
    target.materialLoadmoreContainer = Utils.findRequiredViewAsType(source, R.id.multi_ptr_loadmore_container, "field 'materialLoadmoreContainer'", LoadMoreListViewContainer.class);
    target.materialPtr = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'materialPtr'", MyPtrFrameLayout.class);
    target.multiPtrMulsv = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'multiPtrMulsv'", MultipleStatusView.class);
    // Looked up as a plain View first because it is both cast into rightTv and given a click
    // listener.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
    view2131297151 = view;
    // The debouncing listener turns rapid repeated taps into a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.materialLv = null;
    target.materialLoadmoreContainer = null;
    target.materialPtr = null;
    target.multiPtrMulsv = null;
    target.rightTv = null;

    // The listener is detached before the reference is dropped, so the view no longer calls into
    // the released activity.
    view2131297151.setOnClickListener(null);
    view2131297151 = null;

    this.target = null;
  }
}
