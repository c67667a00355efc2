/*
 * Connects AppFeedbackActivity to its layout: the constructor finds the content field and the
 * submit button in the given view and sends submit taps to target.onClick. unbind later releases
 * both.
 */
package com.vellarex.tzy_dk.ui.setting.feedback;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class AppFeedbackActivity_ViewBinding<T extends AppFeedbackActivity> implements Unbinder {
  protected T target;

  private View submitBtn;

  public AppFeedbackActivity_ViewBinding(final T target, View view) {
    super();

    this.target = target;

    target.mContentEt = Utils.findRequiredViewAsType(view, R.id.app_feedback_content_et, "field 'mContentEt'", EditText.class);
    View view1;
    view1 = Utils.findRequiredView(view, R.id.app_feedback_submit_btn, "method 'onClick'");
    submitBtn = view1;
    // DebouncingOnClickListener filters out rapid repeat taps, so a quick double tap reaches
    // onClick once.
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mContentEt = null;

    submitBtn.setOnClickListener(null);
    submitBtn = null;

    this.target = null;
  }
}
