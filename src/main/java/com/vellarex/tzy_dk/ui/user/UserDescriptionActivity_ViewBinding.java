/*
 * Binds the title bar's right text view and the edit text to the activity, and routes clicks on
 * the right view to target.onClick through ButterKnife's DebouncingOnClickListener, which ignores
 * rapid repeat clicks. The clicked view is kept so that unbind can detach its listener. unbind
 * then nulls the fields and throws if it is called again.
 */
package com.vellarex.tzy_dk.ui.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class UserDescriptionActivity_ViewBinding<T extends UserDescriptionActivity> implements Unbinder {
  protected T target;

  private View titleBarRightView;

  public UserDescriptionActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    // Kept only so that unbind can remove the listener later.
    titleBarRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.edit_description_et, "field 'mEditText'", EditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightTv = null;
    target.mEditText = null;

    // Detaching the listener stops a late click from calling onClick after the fields have been
    // nulled.
    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;

    this.target = null;
  }
}
