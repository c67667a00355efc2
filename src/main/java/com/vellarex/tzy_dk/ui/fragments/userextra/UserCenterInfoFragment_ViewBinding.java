/*
 * Finds the eight views of UserCenterInfoFragment by id and type in the given root view and stores
 * them in the fragment's package-visible fields. Unbind nulls those fields again. Each lookup
 * fails with a message naming the field if its view is missing, so the layout must contain every
 * id. The target reference also records whether the views are bound: unbind clears it last, and a
 * second call throws.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.framework.customviews.ExpandableTextView;
import com.vellarex.tzy_dk.R;

public class UserCenterInfoFragment_ViewBinding<T extends UserCenterInfoFragment> implements Unbinder {
  protected T target;

  public UserCenterInfoFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDescriptionTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_description_tv, "field 'mDescriptionTv'", ExpandableTextView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mSexTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_sex_tv, "field 'mSexTv'", TextView.class);
    target.mBirthdayTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_birthday_tv, "field 'mBirthdayTv'", TextView.class);
    target.mEducationTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_education_tv, "field 'mEducationTv'", TextView.class);
    target.mNationTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_nation_tv, "field 'mNationTv'", TextView.class);
    target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_area_tv, "field 'mAreaTv'", TextView.class);
    target.albumRv = Utils.findRequiredViewAsType(source, R.id.fragment_user_info_album_recyclerview, "field 'albumRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The fields are cleared in the same order the constructor sets them. Any field added there
    // must also be cleared here, so no view reference outlives the binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDescriptionTv = null;
    target.mNicknameTv = null;
    target.mSexTv = null;
    target.mBirthdayTv = null;
    target.mEducationTv = null;
    target.mNationTv = null;
    target.mAreaTv = null;
    target.albumRv = null;

    this.target = null;
  }
}
