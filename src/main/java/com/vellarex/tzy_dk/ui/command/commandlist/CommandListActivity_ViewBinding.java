/*
 * Binds the four views CommandListActivity uses from its layout into the activity's fields, and
 * clears them again on unbind. Each lookup is required, so a layout without one of these ids fails
 * at bind time instead of leaving a field null.
 */
package com.vellarex.tzy_dk.ui.command.commandlist;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreStickyHeaderContainer;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class CommandListActivity_ViewBinding<T extends CommandListActivity> implements Unbinder {
  protected T target;

  public CommandListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mPtrFrameLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtrFrameLayout'", MyPtrFrameLayout.class);
    target.mLoadMoreStickyHeaderContainer = Utils.findRequiredViewAsType(source, R.id.sticky_header_loadmore_container, "field 'mLoadMoreStickyHeaderContainer'", LoadMoreStickyHeaderContainer.class);
    target.mHeadersListView = Utils.findRequiredViewAsType(source, R.id.sticky_header_listview, "field 'mHeadersListView'", StickyListHeadersListView.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.sticky_multi_status_view, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind is rejected because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mPtrFrameLayout = null;
    target.mLoadMoreStickyHeaderContainer = null;
    target.mHeadersListView = null;
    target.mMultipleStatusView = null;

    // Dropping target releases the activity and marks this binding as used.
    this.target = null;
  }
}
