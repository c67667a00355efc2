/*
 * Fills OfficialPlatformActivity's tab layout and pager fields from a root view, and unbind clears
 * them again. findRequiredViewAsType throws if an id is missing or the view has another class, and
 * the quoted text names the field in that message.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class OfficialPlatformActivity_ViewBinding<T extends OfficialPlatformActivity> implements Unbinder {
  protected T target;

  public OfficialPlatformActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.platformTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_platform_tab_layout, "field 'platformTabLayout'", TabLayout.class);
    target.platformVp = Utils.findRequiredViewAsType(source, R.id.activity_platform_vp, "field 'platformVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call ends by setting target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.platformTabLayout = null;
    target.platformVp = null;

    this.target = null;
  }
}
