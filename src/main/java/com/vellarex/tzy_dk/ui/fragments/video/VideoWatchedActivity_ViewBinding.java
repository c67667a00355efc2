/*
 * Assigns VideoWatchedActivity's list, refresh layout and status view from the layout's common ids
 * and clears them again on unbind. No click listeners are involved.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoWatchedActivity_ViewBinding<T extends VideoWatchedActivity> implements Unbinder {
  protected T target;

  public VideoWatchedActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source, so the layout must contain all three
    // views.
    target.commonRv = Utils.findRequiredViewAsType(source, R.id.activity_common_rv, "field 'commonRv'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.activity_common_refresh_layout, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.commonMsv = Utils.findRequiredViewAsType(source, R.id.activity_common_msv, "field 'commonMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind again after the fields were cleared throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.commonRv = null;
    target.smartRefresh = null;
    target.commonMsv = null;

    this.target = null;
  }
}
