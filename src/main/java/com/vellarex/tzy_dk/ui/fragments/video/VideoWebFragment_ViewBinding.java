/*
 * Assigns VideoWebFragment's web view and status view from the fragment's content view and clears
 * both on unbind.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.R;

public class VideoWebFragment_ViewBinding<T extends VideoWebFragment> implements Unbinder {
  protected T target;

  public VideoWebFragment_ViewBinding(T target, View source) {
    this.target = target;

    // The web view is bound by the id content_view. A missing id throws at bind time.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mWebView'", X5WebView.class);
    target.webMsv = Utils.findRequiredViewAsType(source, R.id.webview_multsv, "field 'webMsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.webMsv = null;

    this.target = null;
  }
}
