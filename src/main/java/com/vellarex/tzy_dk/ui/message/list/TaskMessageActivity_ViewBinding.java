/*
 * Binds TaskMessageActivity's annotated view fields to views found by id in the source view and
 * sends clicks on the title-bar right text to target.onClick. unbind clears every field and that
 * click listener and fails if it is called a second time.
 */
package com.vellarex.tzy_dk.ui.message.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.PtrSimpleFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.bottommenu.BottomTabIndicatorLayout;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreRecyclerViewContainer;

public class TaskMessageActivity_ViewBinding<T extends TaskMessageActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the clickable title-bar view so unbind can remove its listener.
   */
  private View view2131297151;

  public TaskMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has another type, so a layout
    // mismatch fails during binding.
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrameLayout'", PtrSimpleFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.task_message_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.loadmore_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mBottomTabIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.task_message_indicator_layout, "field 'mBottomTabIndicatorLayout'", BottomTabIndicatorLayout.class);
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    view2131297151 = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mAddTakLl = Utils.findRequiredViewAsType(source, R.id.task_message_add_task_Ll, "field 'mAddTakLl'", LinearLayout.class);
    target.mLoadMoreRecyclerViewContainer = Utils.findRequiredViewAsType(source, R.id.loadmore_container, "field 'mLoadMoreRecyclerViewContainer'", LoadMoreRecyclerViewContainer.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws here because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.mRecyclerView = null;
    target.mMultipleStatusView = null;
    target.mBottomTabIndicatorLayout = null;
    target.mTitleBarRightTv = null;
    target.mAddTakLl = null;
    target.mLoadMoreRecyclerViewContainer = null;

    view2131297151.setOnClickListener(null);
    view2131297151 = null;

    this.target = null;
  }
}
