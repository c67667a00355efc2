/*
 * ButterKnife binding for OwnMessageActivity. The constructor finds each required view by id and
 * stores it in the activity's fields. It also routes clicks on the match and sort labels to the
 * activity's onClick. unbind undoes all of this: it clears the fields, removes both click
 * listeners and drops the views it holds, so the activity is no longer called after unbind.
 */
package com.vellarex.tzy_dk.ui.message.own;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class OwnMessageActivity_ViewBinding<T extends OwnMessageActivity> implements Unbinder {
  protected T target;

  /**
   * The match view and the sort view are kept here so that unbind can detach their listeners.
   */
  private View matchView;

  private View sortView;

  public OwnMessageActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.describeTv = Utils.findRequiredViewAsType(source, R.id.article_collect_describe_tv, "field 'describeTv'", TextView.class);
    matchView = Utils.findRequiredView(source, R.id.article_collect_match_tv, "field 'matchTv' and method 'onClick'");
    target.matchTv = Utils.castView(matchView, R.id.article_collect_match_tv, "field 'matchTv'", TextView.class);
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap does not open the
    // binding screen twice.
    matchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    sortView = Utils.findRequiredView(source, R.id.article_collect_sort_tv, "field 'sortTv' and method 'onClick'");
    target.sortTv = Utils.castView(sortView, R.id.article_collect_sort_tv, "field 'sortTv'", TextView.class);
    sortView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.collectLv = Utils.findRequiredViewAsType(source, R.id.article_collect_lv, "field 'collectLv'", ListView.class);
    target.collectMsv = Utils.findRequiredViewAsType(source, R.id.article_collect_msv, "field 'collectMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.describeTv = null;
    target.matchTv = null;
    target.sortTv = null;
    target.collectLv = null;
    target.collectMsv = null;

    matchView.setOnClickListener(null);
    matchView = null;
    sortView.setOnClickListener(null);
    sortView = null;
  }
}
