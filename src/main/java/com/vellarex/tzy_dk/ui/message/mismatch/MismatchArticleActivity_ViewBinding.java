/*
 * ButterKnife binding for MismatchArticleActivity. The constructor finds the list and the status
 * view by id and stores them in the activity's fields, and a missing view or a wrong type makes
 * that lookup throw at bind time. unbind sets the same fields back to null.
 */
package com.vellarex.tzy_dk.ui.message.mismatch;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class MismatchArticleActivity_ViewBinding<T extends MismatchArticleActivity> implements Unbinder {
  protected T target;

  public MismatchArticleActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mismatchLv = Utils.findRequiredViewAsType(source, R.id.article_mismatch_lv, "field 'mismatchLv'", ListView.class);
    target.mismatchMsv = Utils.findRequiredViewAsType(source, R.id.article_mismatch_msv, "field 'mismatchMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mismatchLv = null;
    target.mismatchMsv = null;
  }
}
