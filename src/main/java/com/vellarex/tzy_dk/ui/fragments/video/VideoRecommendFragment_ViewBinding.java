/*
 * Binds the four views of the recommended-video fragment onto its fields and clears them on
 * unbind. A second unbind throws, because the first call drops the target reference at its end.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoRecommendFragment_ViewBinding<T extends VideoRecommendFragment> implements Unbinder {
  protected T target;

  public VideoRecommendFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds another view type, naming the field
    // in the message.
    target.toastTv = Utils.findRequiredViewAsType(source, R.id.common_news_toast_tv, "field 'toastTv'", TextView.class);
    target.videoRv = Utils.findRequiredViewAsType(source, R.id.common_news_rv, "field 'videoRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.common_news_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.videoMsv = Utils.findRequiredViewAsType(source, R.id.common_news_msv, "field 'videoMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.toastTv = null;
    target.videoRv = null;
    target.refreshLayout = null;
    target.videoMsv = null;

    this.target = null;
  }
}
