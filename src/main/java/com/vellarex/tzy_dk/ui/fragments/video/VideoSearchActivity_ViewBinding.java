/*
 * Connects VideoSearchActivity's view fields and click handling to an inflated layout, and later
 * undoes that. The constructor looks up each view by id under source, casts it to the field's type
 * and stores it on target. It also attaches debounced click listeners from the history icon and
 * the cancel text to target.onViewClicked. unbind clears those fields and listeners, and it may
 * run only once per instance.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VideoSearchActivity_ViewBinding<T extends VideoSearchActivity> implements Unbinder {
  protected T target;

  private View historyIvView;

  private View cancelTvView;

  public VideoSearchActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.searchDataEt = Utils.findRequiredViewAsType(source, R.id.search_data_et, "field 'searchDataEt'", EditText.class);
    // The history icon is both a field and a click source. It is found untyped first, then cast,
    // and kept in historyIvView so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.search_history_iv, "field 'historyIv' and method 'onViewClicked'");
    target.historyIv = Utils.castView(view, R.id.search_history_iv, "field 'historyIv'", ImageView.class);
    historyIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.historyRv = Utils.findRequiredViewAsType(source, R.id.search_history_rv, "field 'historyRv'", RecyclerView.class);
    target.historyLl = Utils.findRequiredViewAsType(source, R.id.search_history_ll, "field 'historyLl'", LinearLayout.class);
    target.searchDataRv = Utils.findRequiredViewAsType(source, R.id.search_data_rv, "field 'searchDataRv'", RecyclerView.class);
    // The refresh layout is bound by the id content_view, not by a search-specific id.
    target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'smartRefresh'", SmartRefreshLayout.class);
    target.searchDataMsv = Utils.findRequiredViewAsType(source, R.id.search_data_msv, "field 'searchDataMsv'", MultipleStatusView.class);
    // The cancel text has no field on target, so only its listener is wired. cancelTvView is the
    // only reference unbind has for removing that listener.
    view = Utils.findRequiredView(source, R.id.search_data_cancel_tv, "method 'onViewClicked'");
    cancelTvView = view;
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
    // A second unbind finds target null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.searchDataEt = null;
    target.historyIv = null;
    target.historyRv = null;
    target.historyLl = null;
    target.searchDataRv = null;
    target.smartRefresh = null;
    target.searchDataMsv = null;

    historyIvView.setOnClickListener(null);
    historyIvView = null;
    cancelTvView.setOnClickListener(null);
    cancelTvView = null;

    this.target = null;
  }
}
