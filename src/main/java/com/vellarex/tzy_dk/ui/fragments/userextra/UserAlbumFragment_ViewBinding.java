/*
 * Copies three views from the fragment's root view into UserAlbumFragment fields, and clears them
 * again on unbind. The constructor finds each view by id and type, and the lookup fails if the
 * layout lacks the view. Unbind nulls the same fields and then drops the target.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.customviews.NestedGridView;

public class UserAlbumFragment_ViewBinding<T extends UserAlbumFragment> implements Unbinder {
  protected T target;

  public UserAlbumFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mGridView = Utils.findRequiredViewAsType(source, R.id.album_gridview, "field 'mGridView'", NestedGridView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.album_msv, "field 'mMultipleStatusView'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so a second call throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mGridView = null;
    target.mSwipeRefreshLayout = null;
    target.mMultipleStatusView = null;

    this.target = null;
  }
}
