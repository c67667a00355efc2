/*
 * Looks up the fragment's RecyclerView and status view by id in the inflated layout, and throws if
 * either is missing or of the wrong type. unbind clears both fields and the target, and a second
 * unbind throws IllegalStateException.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class AuthentFragment_ViewBinding<T extends AuthentFragment> implements Unbinder {
  protected T target;

  public AuthentFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.multiRv = Utils.findRequiredViewAsType(source, R.id.multi_recyclerview, "field 'multiRv'", RecyclerView.class);
    target.authMsv = Utils.findRequiredViewAsType(source, R.id.fragment_auth_msv, "field 'authMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.multiRv = null;
    target.authMsv = null;

    this.target = null;
  }
}
