/*
 * Wires InformTypeActivity's annotated fields to views in its layout and routes title-bar taps to
 * its onClick; unbind undoes both and may run only once.
 */
package com.vellarex.tzy_dk.ui.taskcent;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class InformTypeActivity_ViewBinding<T extends InformTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listener set on it.
   */
  private View view2131297151;

  public InformTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw when the layout lacks the id, naming the field and method in the
    // message.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
    target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
    view2131297151 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap confirms once.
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
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleBarRightTv = null;
    target.mListView = null;
    target.mMultipleStatusView = null;

    view2131297151.setOnClickListener(null);
    view2131297151 = null;

    this.target = null;
  }
}
