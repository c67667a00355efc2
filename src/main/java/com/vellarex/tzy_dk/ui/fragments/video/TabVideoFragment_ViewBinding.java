/*
 * Connects the views of a TabVideoFragment layout to the fragment's fields and wires the search
 * button's click to onViewClicked. Every lookup is a required one, so the layout must contain all
 * five ids. unbind reverses the work: it clears the fields, drops the click listener and forgets
 * the target.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.vellarex.tzy_dk.R;

public class TabVideoFragment_ViewBinding<T extends TabVideoFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the right button view so unbind can remove its click listener later.
   */
  private View view2131297150;

  @UiThread
  public TabVideoFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.include_title_bar_title_tv, "field 'titleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'rightIbtn' and method 'onViewClicked'");
    target.rightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'rightIbtn'", ImageButton.class);
    view2131297150 = view;
    // The debouncing listener filters out rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.fragment_video_main_tab_layout, "field 'tabLayout'", XTabLayout.class);
    target.videoVp = Utils.findRequiredViewAsType(source, R.id.fragment_video_main_vp, "field 'videoVp'", ViewPager.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.login_title_bar, "field 'titleBar'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleTv = null;
    target.rightIbtn = null;
    target.tabLayout = null;
    target.videoVp = null;
    target.titleBar = null;

    // The listener is removed so the view no longer holds a reference back to the fragment.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;

    this.target = null;
  }
}
