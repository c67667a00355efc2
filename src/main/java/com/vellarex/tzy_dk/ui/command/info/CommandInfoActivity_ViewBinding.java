/*
 * Connects CommandInfoActivity to its layout. Each text field and the circular avatar view is
 * looked up by id and stored in the activity. The avatar and name rows get click listeners that
 * forward to the activity's onClick. The two row views are kept here so unbind can detach their
 * listeners before all references are dropped. Lookups are required, so a missing id fails the
 * binding.
 */
package com.vellarex.tzy_dk.ui.command.info;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class CommandInfoActivity_ViewBinding<T extends CommandInfoActivity> implements Unbinder {
  protected T target;

  private View avatarLayoutView;
  private View nameLayoutView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public CommandInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.mCommandNameTv = Utils.findRequiredViewAsType(source, R.id.command_info_name_tv, "field 'mCommandNameTv'", TextView.class);
    target.mBindUsernameTv = Utils.findRequiredViewAsType(source, R.id.command_info_banduser_tv, "field 'mBindUsernameTv'", TextView.class);
    target.mBindPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.command_info_banduser_phone_tv, "field 'mBindPhoneNumTv'", TextView.class);
    target.mRealnameTv = Utils.findRequiredViewAsType(source, R.id.command_info_realname_tv, "field 'mRealnameTv'", TextView.class);
    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.command_info_description_tv, "field 'mDescriptionTv'", TextView.class);
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.command_info_city_tv, "field 'mCityTv'", TextView.class);
    target.mAddressTv = Utils.findRequiredViewAsType(source, R.id.command_info_address_tv, "field 'mAddressTv'", TextView.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.command_info_avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    // commandNameTv, bound to a different id from mCommandNameTv, is the label the activity sets
    // from the number's level.
    target.commandNameTv = Utils.findRequiredViewAsType(source, R.id.id_command_name_tv, "field 'commandNameTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.command_info_avatar_layout, "method 'onClick'");
    avatarLayoutView = view;
    // Debounced listeners drop rapid repeated taps, so one quick double tap does not launch the
    // picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.command_info_name_layout, "method 'onClick'");
    nameLayoutView = view;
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
    // Rejects a second unbind, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCommandNameTv = null;
    target.mBindUsernameTv = null;
    target.mBindPhoneNumTv = null;
    target.mRealnameTv = null;
    target.mDescriptionTv = null;
    target.mCityTv = null;
    target.mAddressTv = null;
    target.mAvatarIv = null;
    target.commandNameTv = null;

    // Listeners are removed before the views are released, so the rows stop calling into a target
    // whose views are gone.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;
    nameLayoutView.setOnClickListener(null);
    nameLayoutView = null;

    this.target = null;
  }
}
