/*
 * ButterKnife binding for TypeLevelActivity. The constructor finds the title bar button, the list
 * and the status view in source and assigns them to the activity's fields. It also routes clicks
 * on the button to target.onClick, which confirms the selection. unbind clears those fields, the
 * listener and the target again.
 */
package com.vellarex.tzy_dk.ui.tribe.type;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class TypeLevelActivity_ViewBinding<T extends TypeLevelActivity> implements Unbinder {
  protected T target;

  private View titleBarRightView;

  public TypeLevelActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    titleBarRightView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one press confirms the selection once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_listview_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the target reference is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightTv = null;
    target.mListView = null;
    target.mMultipleStatusView = null;

    titleBarRightView.setOnClickListener(null);
    titleBarRightView = null;

    this.target = null;
  }
}
