package com.vellarex.tzy_dk.ui.fragments.search;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;

/**
 * ButterKnife binding for TabSearchFragment that finds the edit text, the filter text view and the
 * grid by id, and routes clicks on the filter text view to target.onClick. It keeps that view in a
 * field so unbind can remove the listener as well as null the fragment's fields.
 */
public class TabSearchFragment_ViewBinding<T extends TabSearchFragment> implements Unbinder {
    protected T target;

    private View tabSearchFilterTvView;

    public TabSearchFragment_ViewBinding(final T target, View source) {
        this.target = target;
        target.tabSearchEt = Utils.findRequiredViewAsType(source, R.id.tab_search_et, "field 'tabSearchEt'", ClearEditText.class);
        // The raw view is found first and cast separately because the same view is needed later to
        // attach and remove the click listener.
        View view = Utils.findRequiredView(source, R.id.tab_search_filter_tv, "field 'tabSearchFilterTv' and method 'onClick'");
        target.tabSearchFilterTv = Utils.castView(view, R.id.tab_search_filter_tv, "field 'tabSearchFilterTv'", TextView.class);
        tabSearchFilterTvView = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so rapid taps
        // start at most one search at a time.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.tabSearchRv = Utils.findRequiredViewAsType(source, R.id.tab_search_rv, "field 'tabSearchRv'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tabSearchEt = null;
        target.tabSearchFilterTv = null;
        target.tabSearchRv = null;

        // Removing the listener stops the view from keeping this binding and the fragment
        // reachable after unbinding.
        tabSearchFilterTvView.setOnClickListener(null);
        tabSearchFilterTvView = null;

        this.target = null;
    }
}
