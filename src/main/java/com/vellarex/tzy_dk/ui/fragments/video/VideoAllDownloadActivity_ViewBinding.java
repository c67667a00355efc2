/*
 * Connects the views of a VideoAllDownloadActivity layout to its fields and routes clicks on three
 * views to the activity's onViewClicked. The edit text is both a field and a click target. The
 * select-all and delete views are only click targets, kept in private fields so that unbind can
 * detach them. unbind clears all of this once, and throws if called again.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class VideoAllDownloadActivity_ViewBinding<T extends VideoAllDownloadActivity> implements Unbinder {
  protected T target;

  private View view2131297151;

  private View view2131297731;

  private View view2131296687;

  @UiThread
  public VideoAllDownloadActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed along, so the activity's switch on its id decides what the
        // click does.
        target.onViewClicked(p0);
      }
    });
    target.downloadRv = Utils.findRequiredViewAsType(source, R.id.activity_video_download_rv, "field 'downloadRv'", RecyclerView.class);
    target.menuLl = Utils.findRequiredViewAsType(source, R.id.activity_video_download_menu_ll, "field 'menuLl'", LinearLayout.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.include_title_bar_layout, "field 'titleBar'", RelativeLayout.class);
    // select_all_tv has no field in the activity, so it is looked up only to attach the listener.
    view = Utils.findRequiredView(source, R.id.select_all_tv, "method 'onViewClicked'");
    view2131297731 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // delete_all_tv is looked up the same way and shares the same handler.
    view = Utils.findRequiredView(source, R.id.delete_all_tv, "method 'onViewClicked'");
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind after the bindings are cleared fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightTv = null;
    target.downloadRv = null;
    target.menuLl = null;
    target.titleBar = null;

    // Each listener is removed before its view reference is dropped, so none of the three views
    // keeps calling into the activity.
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297731.setOnClickListener(null);
    view2131297731 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;

    this.target = null;
  }
}
