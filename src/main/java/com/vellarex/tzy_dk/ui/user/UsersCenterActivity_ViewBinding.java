/*
 * Connects UsersCenterActivity's annotated fields to the layout and sends clicks on the chat,
 * follow and report views to its onClick. The constructor finds each view by id in the source
 * view; ButterKnife's required lookups throw if a view is missing or has the wrong type. It keeps
 * the three clickable views so unbind() can detach their listeners. unbind() nulls every bound
 * field and the target, so it can run only once.
 */
package com.vellarex.tzy_dk.ui.user;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UsersCenterActivity_ViewBinding<T extends UsersCenterActivity> implements Unbinder {
  protected T target;

  /**
   * These views are held only so that unbind() can remove their click listeners.
   */
  private View view2131298094;

  private View view2131298095;

  private View view2131298096;

  public UsersCenterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.personal_center_avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.personal_center_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mOrganizationTv = Utils.findRequiredViewAsType(source, R.id.personal_center_organization_tv, "field 'mOrganizationTv'", TextView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_center_vp, "field 'mViewPager'", ViewPager.class);
    // The follow view is both a bound field and a click target, so it is found once and then cast
    // to TextView.
    view = Utils.findRequiredView(source, R.id.user_center_follow_tv, "field 'mFollowTv' and method 'onClick'");
    target.mFollowTv = Utils.castView(view, R.id.user_center_follow_tv, "field 'mFollowTv'", TextView.class);
    view2131298095 = view;
    // ButterKnife's debouncing listener ignores further clicks that arrive in quick succession
    // before handing the view to the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTitleBarRightIbtn = Utils.findRequiredViewAsType(source, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn'", ImageButton.class);
    view = Utils.findRequiredView(source, R.id.user_center_chat_tv, "method 'onClick'");
    view2131298094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_center_report_tv, "method 'onClick'");
    view2131298096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mOrganizationTv = null;
    target.mViewPager = null;
    target.mFollowTv = null;
    target.mTitleBarRightIbtn = null;

    // Clearing the listeners stops these views from keeping a reference to the activity after
    // unbinding.
    view2131298095.setOnClickListener(null);
    view2131298095 = null;
    view2131298094.setOnClickListener(null);
    view2131298094 = null;
    view2131298096.setOnClickListener(null);
    view2131298096 = null;

    this.target = null;
  }
}
