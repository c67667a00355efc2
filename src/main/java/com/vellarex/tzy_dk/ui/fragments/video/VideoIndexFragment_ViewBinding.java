/*
 * Finds the four views of VideoIndexFragment by id in the content view passed in, assigns them to
 * its fields, and clears those fields again on unbind.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoIndexFragment_ViewBinding<T extends VideoIndexFragment> implements Unbinder {
  protected T target;

  @UiThread
  public VideoIndexFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or a view has a different type, so all
    // four ids must exist in fragment_common_news with these types.
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.common_news_toast_tv, "field 'toastTv'", TextView.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.common_news_rv, "field 'videoRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.common_news_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoMsv = Utils.findRequiredViewAsType(source, R.id.common_news_msv, "field 'videoMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toastTv = null;
    target.videoRv = null;
    target.refreshLayout = null;
    // Once these fields are null, the fragment's error handling has to check them before touching
    // the views.
    target.videoMsv = null;

    this.target = null;
  }
}
