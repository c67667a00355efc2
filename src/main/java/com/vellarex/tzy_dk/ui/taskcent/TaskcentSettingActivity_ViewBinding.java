/*
 * Wires TaskcentSettingActivity's annotated fields to its layout and sends taps from the title-bar
 * button and the three setting rows to the same onClick. Each listener passes the tapped view so
 * the switch in onClick can pick the action. unbind clears the fields and listeners and may run
 * only once.
 */
package com.vellarex.tzy_dk.ui.taskcent;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class TaskcentSettingActivity_ViewBinding<T extends TaskcentSettingActivity> implements Unbinder {
  protected T target;

  /**
   * Each saved view has a listener set here and is kept so unbind can detach it; the row views
   * have no field in the activity.
   */
  private View view2131297151;

  private View view2131297977;

  private View view2131297972;

  private View view2131297974;

  public TaskcentSettingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    view2131297151 = view;
    // Debounced, so a quick double tap on done runs validateForm once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The view itself is passed on, and onClick switches on its id.
        target.onClick(p0);
      }
    });
    target.mLevelTv = Utils.findRequiredViewAsType(source, R.id.taskcent_setting_level_tv, "field 'mLevelTv'", TextView.class);
    target.mDatelineTv = Utils.findRequiredViewAsType(source, R.id.taskcent_setting_dateline_tv, "field 'mDatelineTv'", TextView.class);
    target.mInformTypesTv = Utils.findRequiredViewAsType(source, R.id.taskcent_setting_inform_types_tv, "field 'mInformTypesTv'", TextView.class);
    target.mKeywordEt = Utils.findRequiredViewAsType(source, R.id.taskcent_setting_keyword_et, "field 'mKeywordEt'", EditText.class);
    // The three row layouts are looked up only for click handling; their inner text views are
    // bound separately above.
    view = Utils.findRequiredView(source, R.id.taskcent_setting_level_layout, "method 'onClick'");
    view2131297977 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcent_setting_dateline_layout, "method 'onClick'");
    view2131297972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.taskcent_setting_inform_types_layout, "method 'onClick'");
    view2131297974 = view;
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
    // A second call throws rather than repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightTv = null;
    target.mLevelTv = null;
    target.mDatelineTv = null;
    target.mInformTypesTv = null;
    target.mKeywordEt = null;

    // Listeners are removed before the saved views are dropped, so the views no longer call back
    // into the activity.
    view2131297151.setOnClickListener(null);
    view2131297151 = null;
    view2131297977.setOnClickListener(null);
    view2131297977 = null;
    view2131297972.setOnClickListener(null);
    view2131297972 = null;
    view2131297974.setOnClickListener(null);
    view2131297974 = null;

    this.target = null;
  }
}
