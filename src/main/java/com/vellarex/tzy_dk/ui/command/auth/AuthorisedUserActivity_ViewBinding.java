/*
 * Connects the activity's list and status view fields to views in its layout and clears them on
 * unbind. ButterKnife.bind in onCreate creates it.
 */
package com.vellarex.tzy_dk.ui.command.auth;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class AuthorisedUserActivity_ViewBinding<T extends AuthorisedUserActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent or the view has another type.
   */
  public AuthorisedUserActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mListView = Utils.findRequiredViewAsType(source, R.id.authorised_user_lv, "field 'mListView'", ListView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_listview_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mListView = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
