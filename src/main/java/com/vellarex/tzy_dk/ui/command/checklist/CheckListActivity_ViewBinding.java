/*
 * Binds the four views that CheckListActivity marks with @BindView by looking up each id under the
 * given root view and casting it to the field's type, and clears them again in unbind.
 * findRequiredViewAsType throws if an id is missing from the layout or has a different type, and
 * names the field in its message.
 */
package com.vellarex.tzy_dk.ui.command.checklist;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.webview.X5WebView;
import com.vellarex.tzy_dk.R;

public class CheckListActivity_ViewBinding<T extends CheckListActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CheckListActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", X5WebView.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.webview_multsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.mTitleBarRightIbtn = Utils.findRequiredViewAsType(source, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn'", ImageButton.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Nulling target at the end of unbind is what makes a second call throw here rather than
        // silently clear the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSwipeRefreshLayout = null;
        target.mWebView = null;
        target.mMultipleStatusView = null;
        target.mTitleBarRightIbtn = null;

        this.target = null;
    }
}
