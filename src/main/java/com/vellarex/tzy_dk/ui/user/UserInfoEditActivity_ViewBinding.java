/*
 * Binds the title bar's right TextView into UserInfoEditActivity.rightTv and routes its clicks to
 * target.onClick through a debouncing listener. unbind clears the field and listener and throws if
 * called twice.
 */
package com.vellarex.tzy_dk.ui.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class UserInfoEditActivity_ViewBinding<T extends UserInfoEditActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can remove the listener from the same view.
   */
  private View titleBarRightView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.rightTv = Utils.castView(view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onClick'"), R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
    titleBarRightView = view;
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

    target.rightTv = null;

    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;

    this.target = null;
  }
}
