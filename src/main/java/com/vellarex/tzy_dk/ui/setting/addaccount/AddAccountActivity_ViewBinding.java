/*
 * Binds the add-account form's views into an AddAccountActivity and releases them. The constructor
 * fills four fields from source and sends clicks on the title-bar right text to the target's
 * no-argument onClick. unbind nulls the fields, detaches that listener and clears target, after
 * which another unbind throws.
 */
package com.vellarex.tzy_dk.ui.setting.addaccount;

import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class AddAccountActivity_ViewBinding<T extends AddAccountActivity> implements Unbinder {
  protected T target;

  /**
   * Held separately so unbind can remove the listener after the target's titleBarRightTv field has
   * been nulled.
   */
  private View titleBarRightTvView;

  public AddAccountActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'titleBarRightTv' and method 'onClick'");
    target.titleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'titleBarRightTv'", TextView.class);
    titleBarRightTvView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
    // thread, so a quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is not passed on, since onClick takes no arguments.
        target.onClick();
      }
    });
    target.nicknameEt = Utils.findRequiredViewAsType(source, R.id.add_account_nickname_et, "field 'nicknameEt'", AppCompatEditText.class);
    // The account type is read from this RadioGroup and not bound as separate buttons.
    target.typeRg = Utils.findRequiredViewAsType(source, R.id.add_account_unit_type_rg, "field 'typeRg'", RadioGroup.class);
    target.fansNumberEt = Utils.findRequiredViewAsType(source, R.id.add_account_fans_number_et, "field 'fansNumberEt'", AppCompatEditText.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBarRightTv = null;
    target.nicknameEt = null;
    target.typeRg = null;
    target.fansNumberEt = null;

    titleBarRightTvView.setOnClickListener(null);
    titleBarRightTvView = null;

    this.target = null;
  }
}
