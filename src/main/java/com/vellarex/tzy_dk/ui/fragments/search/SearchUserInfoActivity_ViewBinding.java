/*
 * Connects SearchUserInfoActivity's view fields to the views found by ID in the given source, and
 * sends clicks on the title-bar right button and on the information layout to the activity's
 * onClick. The lookups are required, so a missing view or a wrong type throws an exception that
 * names the field. unbind clears every field and listener and may run only once.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class SearchUserInfoActivity_ViewBinding<T extends SearchUserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Both clicked views are kept so unbind can detach their listeners.
   */
  private View titleBarRightIbtnView;

  private View informationLayoutView;

  public SearchUserInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the ID is absent from source or the view is not of the given class.
    target.userAvatarIv = Utils.findRequiredViewAsType(source, R.id.search_user_avatar_iv, "field 'userAvatarIv'", CircleImageView.class);
    target.nicknameTv = Utils.findRequiredViewAsType(source, R.id.search_user_nickname_tv, "field 'nicknameTv'", TextView.class);
    target.userTablayout = Utils.findRequiredViewAsType(source, R.id.search_user_tablayout, "field 'userTablayout'", TabLayout.class);
    target.searchUserVp = Utils.findRequiredViewAsType(source, R.id.search_user_vp, "field 'searchUserVp'", ViewPager.class);
    target.mOrgEtcTv = Utils.findRequiredViewAsType(source, R.id.search_user_org_etc_tv, "field 'mOrgEtcTv'", TextView.class);
    target.mInformationIntegrityTv = Utils.findRequiredViewAsType(source, R.id.search_user_information_integrity, "field 'mInformationIntegrityTv'", TextView.class);
    target.mRatioTv = Utils.findRequiredViewAsType(source, R.id.search_user_information_ratio_tv, "field 'mRatioTv'", TextView.class);
    // This view is both a field and a click target, so it is found once and then cast.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn' and method 'onClick'");
    target.mTitleBarRightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn'", ImageButton.class);
    titleBarRightIbtnView = view;
    // The debouncing listener drops a second click that arrives before the first one is handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The information layout is only a click target and is not stored on the activity.
    view = Utils.findRequiredView(source, R.id.search_user_information_layout, "method 'onClick'");
    informationLayoutView = view;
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
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userAvatarIv = null;
    target.nicknameTv = null;
    target.userTablayout = null;
    target.searchUserVp = null;
    target.mOrgEtcTv = null;
    target.mInformationIntegrityTv = null;
    target.mRatioTv = null;
    target.mTitleBarRightIbtn = null;

    // Removing the listeners stops these views from holding the anonymous classes that reference
    // the activity.
    titleBarRightIbtnView.setOnClickListener(null);
    titleBarRightIbtnView = null;
    informationLayoutView.setOnClickListener(null);
    informationLayoutView = null;

    this.target = null;
  }
}
