/*
 * Binds the UserInfoActivity views by resource id into its fields and routes avatar clicks to
 * target.onClick through a debouncing listener. It must be built after the content view is set,
 * since missing ids fail the lookup. unbind nulls every field and detaches the click listener, and
 * may run only once.
 */
package com.vellarex.tzy_dk.ui.user;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View personalCenterAvatarView;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent; castView then checks the view is a
    // CircleImageView.
    target.mAvatarIv = Utils.castView(view = Utils.findRequiredView(source, R.id.personal_center_avatar_iv, "field 'mAvatarIv' and method 'onClick'"), R.id.personal_center_avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    personalCenterAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.personal_center_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mRegisterTimeTv = Utils.findRequiredViewAsType(source, R.id.personal_center_register_time_tv, "field 'mRegisterTimeTv'", TextView.class);
    target.mOrganizationTv = Utils.findRequiredViewAsType(source, R.id.personal_center_organization_tv, "field 'mOrganizationTv'", TextView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.personal_center_tablayout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.personal_center_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mRegisterTimeTv = null;
    target.mOrganizationTv = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    personalCenterAvatarView.setOnClickListener(null);
    personalCenterAvatarView = null;

    this.target = null;
  }
}
