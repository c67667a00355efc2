/*
 * Performs TabCommandFragment's ButterKnife binding. It looks up each view field by id, casts it
 * to the declared type and throws if a required view is missing from the layout. The five
 * clickable views get a DebouncingOnClickListener that forwards to the fragment's onClick, and
 * each is kept in its own field so unbind can detach it. unbind nulls every view field, removes
 * the five listeners and drops the target; a second unbind throws IllegalStateException.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.customviews.NestedGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TabCommandFragment_ViewBinding<T extends TabCommandFragment> implements Unbinder {
  /**
   * The fragment being bound; null after unbind, which marks the binding as used up.
   */
  protected T target;

  /**
   * Right title button, held only so unbind can clear its click listener.
   */
  private View view2131297150;

  /**
   * Avatar layout, held for the same reason.
   */
  private View view2131296598;

  /**
   * Left title button, held for the same reason.
   */
  private View view2131297149;

  /**
   * List info layout, which has no field in the fragment and is held only for its listener.
   */
  private View view2131296600;

  /**
   * Publish button, held only for its listener, like the list info layout.
   */
  private View view2131296605;

  /**
   * target is final so the anonymous listeners below can call its onClick.
   */
  public TabCommandFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleBarTitleTv = Utils.findRequiredViewAsType(source, R.id.include_title_bar_title_tv, "field 'mTitleBarTitleTv'", TextView.class);
    View view;
    // Where a view needs both a field and a listener, findRequiredView and castView share one
    // lookup.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn' and method 'onClick'");
    target.mTitleBarRightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn'", ImageButton.class);
    view2131297150 = view;
    // The debouncing listener lets a rapid repeated click reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.command_index_avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.command_index_name_tv, "field 'mNameTv'", TextView.class);
    target.mHintTv = Utils.findRequiredViewAsType(source, R.id.command_index_name_hint_tv, "field 'mHintTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.command_index_avatar_layout, "field 'mAvatarLayout' and method 'onClick'");
    target.mAvatarLayout = Utils.castView(view, R.id.command_index_avatar_layout, "field 'mAvatarLayout'", RelativeLayout.class);
    view2131296598 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mTotalCountTv = Utils.findRequiredViewAsType(source, R.id.command_index_total_count_tv, "field 'mTotalCountTv'", TextView.class);
    target.mRespondRatioTv = Utils.findRequiredViewAsType(source, R.id.command_index_respond_ratio_tv, "field 'mRespondRatioTv'", TextView.class);
    target.mRespondTimeTv = Utils.findRequiredViewAsType(source, R.id.command_index_respond_time_tv, "field 'mRespondTimeTv'", TextView.class);
    target.mCommandOwnGv = Utils.findRequiredViewAsType(source, R.id.command_index_command_own_gv, "field 'mCommandOwnGv'", NestedGridView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.command_index_multi_statusview, "field 'mMultipleStatusView'", MultipleStatusView.class);
    target.mMonthTv = Utils.findRequiredViewAsType(source, R.id.command_index_month_tv, "field 'mMonthTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.include_title_bar_left_ibtn, "field 'includeTitleBarLeftIbtn' and method 'onClick'");
    target.includeTitleBarLeftIbtn = Utils.castView(view, R.id.include_title_bar_left_ibtn, "field 'includeTitleBarLeftIbtn'", ImageButton.class);
    view2131297149 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // These two views get only a listener; the fragment's onClick tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.command_index_list_info_layout, "method 'onClick'");
    view2131296600 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.command_index_publish_btn, "method 'onClick'");
    view2131296605 = view;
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
    // A second unbind fails here instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarTitleTv = null;
    target.mTitleBarRightIbtn = null;
    target.mAvatarIv = null;
    target.mNameTv = null;
    target.mHintTv = null;
    target.mAvatarLayout = null;
    target.mTotalCountTv = null;
    target.mRespondRatioTv = null;
    target.mRespondTimeTv = null;
    target.mCommandOwnGv = null;
    target.mMultipleStatusView = null;
    target.mMonthTv = null;
    target.includeTitleBarLeftIbtn = null;

    // Detaching each listener removes the reference that a view holds back to the fragment.
    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131296598.setOnClickListener(null);
    view2131296598 = null;
    view2131297149.setOnClickListener(null);
    view2131297149 = null;
    view2131296600.setOnClickListener(null);
    view2131296600 = null;
    view2131296605.setOnClickListener(null);
    view2131296605 = null;

    this.target = null;
  }
}
