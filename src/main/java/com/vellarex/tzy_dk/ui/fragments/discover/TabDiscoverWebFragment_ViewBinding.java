/*
 * Attaches the fragment's four views by resource ID when constructed and detaches them on unbind.
 * ButterKnife.bind in the fragment's initView creates this object, after which the fragment's view
 * fields are set.
 */
package com.vellarex.tzy_dk.ui.fragments.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.ScrollWebView;

public class TabDiscoverWebFragment_ViewBinding<T extends TabDiscoverWebFragment> implements Unbinder {
    protected T target;

    public TabDiscoverWebFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if the ID is absent or the view has another type, and the message
        // names the field.
        target.discoverMsv = Utils.findRequiredViewAsType(source, R.id.fragment_discover_msv, "field 'discoverMsv'", MultipleStatusView.class);
        target.discoverWv = Utils.findRequiredViewAsType(source, R.id.fragment_discover_wv, "field 'discoverWv'", ScrollWebView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.fragment_discover_title_tv, "field 'titleTv'", TextView.class);
        target.mPtr = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mPtr'", MyPtrFrameLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fields drops the fragment's references to the views.
        target.discoverMsv = null;
        target.discoverWv = null;
        target.titleTv = null;
        target.mPtr = null;

        this.target = null;
    }
}
