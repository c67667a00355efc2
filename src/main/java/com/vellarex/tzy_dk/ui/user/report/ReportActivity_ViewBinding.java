/*
 * Looks up the report screen's views inside the source view. It assigns the list view to the
 * activity's field and attaches a debounced click listener to the submit button that calls
 * target.onClick. unbind reverses these steps and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.vellarex.tzy_dk.ui.user.report;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class ReportActivity_ViewBinding<T extends ReportActivity> implements Unbinder {
  protected T target;

  /**
   * The submit button is kept here only so that unbind can remove its listener.
   */
  private View view2131297630;

  @UiThread
  public ReportActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mListView = Utils.findRequiredViewAsType(source, R.id.report_listview, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.report_submit_btn, "method 'onClick'");
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;

    view2131297630.setOnClickListener(null);
    view2131297630 = null;

    this.target = null;
  }
}
