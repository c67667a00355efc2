/*
 * Connects UserStatisticsListActivity's annotated fields to views inside the source view. The
 * title-bar right TextView is fetched once, cast and given a debounced click listener that calls
 * target.onClick. The refresh frame, the load-more container, the sticky list and the status view
 * are looked up by id and type. Required lookups mean a missing id or a wrong view type fails
 * during binding rather than later on use. unbind nulls all five fields, removes the click
 * listener through the stored view and clears the target, so a second unbind throws
 * IllegalStateException.
 */
package com.vellarex.tzy_dk.ui.user.statistics;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreStickyHeaderContainer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserStatisticsListActivity_ViewBinding<T extends UserStatisticsListActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable title-bar view is kept here only so that unbind can detach its listener.
   */
  private View view2131297151;

  @UiThread
  public UserStatisticsListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click binding, and the description names both so a
    // lookup failure mentions each use.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrameLayout'", MyPtrFrameLayout.class);
    target.mLoadMoreStickyHeaderContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_loadmore_container, "field 'mLoadMoreStickyHeaderContainer'", LoadMoreStickyHeaderContainer.class);
    target.mHeadersListView = Utils.findRequiredViewAsType(source, R.id.sticky_header_listview, "field 'mHeadersListView'", StickyListHeadersListView.class);
    target.mStickyMultiStatusView = Utils.findRequiredViewAsType(source, R.id.sticky_multi_status_view, "field 'mStickyMultiStatusView'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightTv = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreStickyHeaderContainer = null;
    target.mHeadersListView = null;
    target.mStickyMultiStatusView = null;

    // Removing the listener keeps the view from calling back into the activity after unbinding.
    view2131297151.setOnClickListener(null);
    view2131297151 = null;

    this.target = null;
  }
}
