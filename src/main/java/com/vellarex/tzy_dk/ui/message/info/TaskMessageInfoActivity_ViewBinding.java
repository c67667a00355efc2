/*
 * ButterKnife view binding that fills TaskMessageInfoActivity's six view fields from the inflated
 * layout and sends clicks on the title-bar button and the material button to its onClick. The
 * constructor runs the lookups and keeps the two clickable views so that unbind can undo the
 * setup; unbind may be called only once.
 */
package com.vellarex.tzy_dk.ui.message.info;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.bottommenu.BottomTabIndicatorLayout;
import com.tencent.smtt.sdk.WebView;

public class TaskMessageInfoActivity_ViewBinding<T extends TaskMessageInfoActivity> implements Unbinder {
  protected T target;

  private View view2131297150;

  private View view2131297915;

  public TaskMessageInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain all six views.
    target.mBottomTabIndicatorLayout = Utils.findRequiredViewAsType(source, R.id.task_message_indicator_layout, "field 'mBottomTabIndicatorLayout'", BottomTabIndicatorLayout.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.task_message_info_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn' and method 'onClick'");
    target.mTitleBarRightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn'", ImageButton.class);
    view2131297150 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double tap
    // reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.task_message_info_webview, "field 'mWebView'", WebView.class);
    view = Utils.findRequiredView(source, R.id.task_message_add_material_tv, "field 'addMaterialTv' and method 'onClick'");
    target.addMaterialTv = Utils.castView(view, R.id.task_message_add_material_tv, "field 'addMaterialTv'", Button.class);
    view2131297915 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBottomTabIndicatorLayout = null;
    target.mSwipeRefreshLayout = null;
    target.mMultipleStatusView = null;
    target.mTitleBarRightIbtn = null;
    target.mWebView = null;
    target.addMaterialTv = null;

    // Listeners are removed so the views no longer reference the activity.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297915.setOnClickListener(null);
    view2131297915 = null;
  }
}
