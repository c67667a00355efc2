/*
 * Binds ApplyCompleteActivity's view fields and its close click. The constructor looks up each
 * view by id under source and assigns it to the target, and unbind clears those fields and the
 * listener. An instance can be unbound once; a second unbind throws IllegalStateException.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class ApplyCompleteActivity_ViewBinding<T extends ApplyCompleteActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View rightView;

  @UiThread
  public ApplyCompleteActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type.
    target.applyTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_complete_apply_time_tv, "field 'applyTimeTv'", TextView.class);
    target.endTimeTv = Utils.findRequiredViewAsType(source, R.id.apply_complete_end_time_tv, "field 'endTimeTv'", TextView.class);
    target.applyMulsv = Utils.findRequiredViewAsType(source, R.id.apply_multi_mulsv, "field 'applyMulsv'", MultipleStatusView.class);
    View view;
      view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mRightTv' and method 'onClick'");
      target.mRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mRightTv'", TextView.class);
      rightView = view;
      // DebouncingOnClickListener drops repeated clicks that arrive before the first is handled,
      // so a fast double tap calls onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
              target.onClick();
          }
      });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applyTimeTv = null;
    target.endTimeTv = null;
    target.applyMulsv = null;
    target.mRightTv = null;


      rightView.setOnClickListener(null);
      rightView = null;
    // Clearing target makes a second unbind fail the check above.
    this.target = null;
  }
}
