/*
 * Binds FollowedActivity's radio buttons, radio group, right image button and title text by id,
 * and routes clicks on both title-bar buttons to its onClick. The two clickable views are kept in
 * fields so that unbind can detach their listeners after nulling the activity fields.
 */
package com.vellarex.tzy_dk.ui.follow;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class FollowedActivity_ViewBinding<T extends FollowedActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove the click listeners.
   */
  private View rightIbtnView;
  private View leftIbtnView;

  public FollowedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mUserRbtn = Utils.findRequiredViewAsType(source, R.id.follow_titlebar_left_rbtn, "field 'mUserRbtn'", RadioButton.class);
    target.mCommandRbtn = Utils.findRequiredViewAsType(source, R.id.follow_titlebar_right_rbtn, "field 'mCommandRbtn'", RadioButton.class);
    target.mTitleBarRg = Utils.findRequiredViewAsType(source, R.id.follow_titlebar_rg, "field 'mTitleBarRg'", RadioGroup.class);
    // The right button is looked up once and used both as mTitleRightIbtn and as a click source.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'mTitleRightIbtn' and method 'onClick'");
    target.mTitleRightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'mTitleRightIbtn'", ImageButton.class);
    rightIbtnView = view;
    // Butter Knife's debouncing listener ignores rapid repeated clicks before forwarding one to
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTitleBarTv = Utils.findRequiredViewAsType(source, R.id.include_title_bar_title_tv, "field 'mTitleBarTv'", TextView.class);
    // The left button has no field. It is bound only for onClick, which handles it as back.
    view = Utils.findRequiredView(source, R.id.include_title_bar_left_ibtn, "method 'onClick'");
    leftIbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws, because target is cleared at the end of the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mUserRbtn = null;
    target.mCommandRbtn = null;
    target.mTitleBarRg = null;
    target.mTitleRightIbtn = null;
    target.mTitleBarTv = null;

    // Detaches the listeners so the views no longer hold a reference to the activity.
    rightIbtnView.setOnClickListener(null);
    rightIbtnView = null;
    leftIbtnView.setOnClickListener(null);
    leftIbtnView = null;

    this.target = null;
  }
}
