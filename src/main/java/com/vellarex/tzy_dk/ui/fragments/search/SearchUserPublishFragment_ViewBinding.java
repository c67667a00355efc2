/*
 * ButterKnife binding for SearchUserPublishFragment: the constructor looks up three views by id in
 * the inflated layout and stores them in the fragment's fields, and unbind sets them back to null.
 * Each lookup throws if the id is missing or the view has the wrong type.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class SearchUserPublishFragment_ViewBinding<T extends SearchUserPublishFragment> implements Unbinder {
    protected T target;
    public SearchUserPublishFragment_ViewBinding(T target,View source) {
        this.target = target;
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.fragment_search_user_msv, "field 'mMultipleStatusView'", MultipleStatusView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.search_user_recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mLoadmorePb = Utils.findRequiredViewAsType(source, R.id.load_more_pb, "field 'mLoadmorePb'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Calling unbind a second time fails here, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.mMultipleStatusView = null;
        target.mRecyclerView = null;
        target.mLoadmorePb = null;
        this.target = null;
    }
}
