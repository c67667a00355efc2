/*
 * Assigns VideoColumnListActivity's image, app bar, list and refresh layout from views found by
 * id, and sends back-button clicks to onViewClicked. unbind clears the fields and removes that
 * listener. Each lookup throws if its id is missing from the layout, so the layout must contain
 * all five.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoColumnListActivity_ViewBinding<T extends VideoColumnListActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View view2131296353;

  @UiThread
  public VideoColumnListActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.columnIv = Utils.findRequiredViewAsType(source, R.id.activity_video_column_iv, "field 'columnIv'", ImageView.class);
    target.barLayout = Utils.findRequiredViewAsType(source, R.id.activity_video_column_appbar, "field 'barLayout'", AppBarLayout.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.common_smart_refresh_rv, "field 'videoRv'", RecyclerView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    view2131296353 = Utils.findRequiredView(source, R.id.activity_video_column_back_btn, "method 'onViewClicked'");
    // The clicked view is dropped because onViewClicked takes no argument, and debouncing ignores
    // a quick second tap.
    view2131296353.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws on a second unbind, which is why the activity nulls its unbinder after the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.columnIv = null;
    target.barLayout = null;
    target.videoRv = null;
    target.smartRefreshLayout = null;

    // Removing the listener stops a late click from calling into the activity once it is
    // destroyed.
    view2131296353.setOnClickListener(null);
    view2131296353 = null;

    this.target = null;
  }
}
