/*
 * Connects UserAccountAuthFragment's three view fields to views in the inflated layout by id, and
 * clears them on unbind. The constructor stops with an error when a required id is absent or has
 * another view type. unbind nulls target, so a second call throws IllegalStateException.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class UserAccountAuthFragment_ViewBinding<T extends UserAccountAuthFragment> implements Unbinder {
  protected T target;

  public UserAccountAuthFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The swipe layout is looked up under the id content_view, which is not the field's name.
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.multi_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.fragment_auth_msv, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
