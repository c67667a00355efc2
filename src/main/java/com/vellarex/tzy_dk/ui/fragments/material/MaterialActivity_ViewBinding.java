/*
 * Wires MaterialActivity's views by id and routes confirm-text clicks to onViewClicked; unbind
 * undoes all of it.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class MaterialActivity_ViewBinding<T extends MaterialActivity> implements Unbinder {
  protected T target;

    public MaterialActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The title-bar view is kept in rightTvView so unbind can detach its click listener, and the
    // debouncing listener filters out rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // findRequiredViewAsType throws if the layout lacks the id or the view has another type, so a
    // layout mismatch fails at bind time.
    target.materialTabLayout = Utils.findRequiredViewAsType(source, R.id.activity_material_tab_layout, "field 'materialTabLayout'", TabLayout.class);
    target.materialVp = Utils.findRequiredViewAsType(source, R.id.activity_material_vp, "field 'materialVp'", ViewPager.class);
  }

    private View rightTvView;

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightTv = null;
    target.materialTabLayout = null;
    target.materialVp = null;

    rightTvView.setOnClickListener(null);
    rightTvView = null;

    this.target = null;
  }
}
