/*
 * Assigns VideoAllFragment's four view fields from views found by id in the inflated layout, and
 * clears them again on unbind. findRequiredViewAsType throws if a view is missing or of the wrong
 * type, so the layout must contain all four ids.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoAllFragment_ViewBinding<T extends VideoAllFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoAllFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toastTv = Utils.findRequiredViewAsType(source, R.id.common_news_toast_tv, "field 'toastTv'", TextView.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.common_news_rv, "field 'videoRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.common_news_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoMsv = Utils.findRequiredViewAsType(source, R.id.common_news_msv, "field 'videoMsv'", MultipleStatusView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind is an error rather than a no-op, so each binding must be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toastTv = null;
    target.videoRv = null;
    target.refreshLayout = null;
    target.videoMsv = null;

    // A null target marks the binding as cleared for the check above.
    this.target = null;
  }
}
