/*
 * Connects a PlatformDetailActivity to its title bar's right text view. The constructor finds the
 * view in the source layout, stores it in the activity's rightTv field and attaches a debouncing
 * click listener that calls onViewClicked. unbind later clears both the field and the listener.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class PlatformDetailActivity_ViewBinding<T extends PlatformDetailActivity> implements Unbinder {
  protected T target;

  private View view2131297151;

  public PlatformDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
    // The view is kept here so that unbind can detach its click listener after the target
    // reference is gone.
    view2131297151 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind works only once per binding: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightTv = null;

    view2131297151.setOnClickListener(null);
    view2131297151 = null;
  }
}
