/*
 * Finds the three views of VideoIndexColumnActivity by id in the given root view, assigns them to
 * its fields, and clears those fields again on unbind.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoIndexColumnActivity_ViewBinding<T extends VideoIndexColumnActivity> implements Unbinder {
  protected T target;

  @UiThread
  public VideoIndexColumnActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout mismatch
    // shows up as soon as the activity is bound.
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.activity_common_rv, "field 'videoRv'", RecyclerView.class);
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.activity_common_refresh_layout, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.videoMsv = Utils.findRequiredViewAsType(source, R.id.activity_common_msv, "field 'videoMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoRv = null;
    target.smartRefresh = null;
    target.videoMsv = null;

    this.target = null;
  }
}
