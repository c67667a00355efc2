/*
 * Binds the task feedback screen's views onto a TaskFeedbackActivity and releases them again. The
 * constructor looks up each required view under source, casts it into the target's fields, and
 * routes clicks on both the title-bar right text and the time row to the target's onViewClicked.
 * unbind nulls those fields, detaches both listeners and clears target, so each binding can be
 * unbound once.
 */
package com.vellarex.tzy_dk.ui.message.own;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.customviews.NestedGridView;

public class TaskFeedbackActivity_ViewBinding<T extends TaskFeedbackActivity> implements Unbinder {
  protected T target;

  /**
   * Kept here so unbind can still reach the view and detach its listener after the target's
   * rightTv field is nulled.
   */
  private View titleBarRightTvView;

  private View timeLlView;

  public TaskFeedbackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception thrown when the id is missing under
    // source.
    view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'rightTv'", TextView.class);
    titleBarRightTvView = view;
    // Both listeners pass the clicked view, so onViewClicked must tell the title-bar text and the
    // time row apart by that view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.timeEt = Utils.findRequiredViewAsType(source, R.id.task_feedback_time_et, "field 'timeEt'", EditText.class);
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.task_feedback_content_et, "field 'contentEt'", EditText.class);
    target.photoGv = Utils.findRequiredViewAsType(source, R.id.task_feedback_photo_gv, "field 'photoGv'", NestedGridView.class);
    // The time row is bound only for its click, so no field on the target holds it.
    view = Utils.findRequiredView(source, R.id.task_feedback_time_ll, "method 'onViewClicked'");
    timeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rightTv = null;
    target.timeEt = null;
    target.contentEt = null;
    target.photoGv = null;

    titleBarRightTvView.setOnClickListener(null);
    titleBarRightTvView = null;
    timeLlView.setOnClickListener(null);
    timeLlView = null;

    this.target = null;
  }
}
