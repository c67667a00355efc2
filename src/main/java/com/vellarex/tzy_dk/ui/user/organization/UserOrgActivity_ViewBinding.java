/*
 * Looks up the activity's five views in the given root, stores them in its package-visible fields,
 * and routes clicks on the title-bar right text to the activity's onClick. unbind clears those
 * fields and that click listener so the views are no longer referenced through the activity.
 */
package com.vellarex.tzy_dk.ui.user.organization;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.framework.customviews.NestedListView;
import com.vellarex.tzy_dk.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class UserOrgActivity_ViewBinding<T extends UserOrgActivity> implements Unbinder {
  protected T target;

  private View titleBarRightView;

  public UserOrgActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the quoted field in the message. The
    // view is kept so unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    titleBarRightView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not run
    // onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    target.mSelectedFlayout = Utils.findRequiredViewAsType(source, R.id.org_selected_flayout, "field 'mSelectedFlayout'", TagFlowLayout.class);
    target.mRecommendFlayout = Utils.findRequiredViewAsType(source, R.id.org_select_recommend_flayout, "field 'mRecommendFlayout'", TagFlowLayout.class);
    target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.org_select_search_et, "field 'mSearchEt'", EditText.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.org_selected_listview, "field 'mListView'", NestedListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is set to null at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightTv = null;
    target.mSelectedFlayout = null;
    target.mRecommendFlayout = null;
    target.mSearchEt = null;
    target.mListView = null;

    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;

    this.target = null;
  }
}
