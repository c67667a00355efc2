/*
 * Binds the web page screen's three required views into a TestVideoActivity and clears them on
 * unbind. Any id missing under source makes the constructor throw, and the message names the
 * field. unbind nulls the three fields and then target, so a second call throws.
 */
package com.vellarex.tzy_dk.ui.setting.aboutus;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.R;

public class TestVideoActivity_ViewBinding<T extends TestVideoActivity> implements Unbinder {
  protected T target;

  public TestVideoActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup also casts; a view of another type under the same id throws instead of binding.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
    target.contentView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'contentView'", SwipeRefreshLayout.class);
    target.webviewMultsv = Utils.findRequiredViewAsType(source, R.id.webview_multsv, "field 'webviewMultsv'", MultipleStatusView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.contentView = null;
    target.webviewMultsv = null;

    // Clearing target makes this binding single-use.
    this.target = null;
  }
}
