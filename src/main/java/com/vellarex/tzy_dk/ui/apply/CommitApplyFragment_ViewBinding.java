/*
 * Looks up the reason EditText and connects the submit view to onClick through a debouncing
 * listener, which drops rapid repeat clicks. unbind removes that listener and clears both
 * references, and throws if called twice.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class CommitApplyFragment_ViewBinding<T extends CommitApplyFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the click listener.
   */
  private View view2131296466;

  public CommitApplyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.applyEt = Utils.findRequiredViewAsType(source, R.id.apply_commit_et, "field 'applyEt'", EditText.class);
    view2131296466 = Utils.findRequiredView(source, R.id.apply_commit_tv, "method 'onClick'");
    view2131296466.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.applyEt = null;

    view2131296466.setOnClickListener(null);
    view2131296466 = null;

    this.target = null;
  }
}
