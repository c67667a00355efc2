/*
 * Assigns VideoCachedFragment's two grids from views found by id, and routes clicks on two title
 * views to onViewClicked. It keeps those title views so unbind can detach their listeners. All
 * four lookups throw if an id is absent from the layout.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class VideoCachedFragment_ViewBinding<T extends VideoCachedFragment> implements Unbinder {
  protected T target;

  /**
   * Held only so unbind can remove the click listener set on it.
   */
  private View view2131298109;

  private View view2131298117;

  @UiThread
  public VideoCachedFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.videoCachedRv = Utils.findRequiredViewAsType(source, R.id.video_cached_rv, "field 'videoCachedRv'", RecyclerView.class);
    target.videoHistoryRv = Utils.findRequiredViewAsType(source, R.id.video_history_rv, "field 'videoHistoryRv'", RecyclerView.class);
    view2131298109 = Utils.findRequiredView(source, R.id.video_cached_tv, "method 'onViewClicked'");
    // A DebouncingOnClickListener ignores a click that arrives right after another one, before it
    // re-enables itself, so a double tap opens one screen.
    view2131298109.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view2131298117 = Utils.findRequiredView(source, R.id.video_history_tv, "method 'onViewClicked'");
    view2131298117.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Fails if already unbound; otherwise it nulls the fields and removes both listeners, so the
    // views no longer call into the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.videoCachedRv = null;
    target.videoHistoryRv = null;

    view2131298109.setOnClickListener(null);
    view2131298109 = null;
    view2131298117.setOnClickListener(null);
    view2131298117 = null;

    this.target = null;
  }
}
