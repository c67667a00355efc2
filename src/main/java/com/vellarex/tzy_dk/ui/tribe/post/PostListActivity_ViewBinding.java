/*
 * Connects PostListActivity's view fields to views in the inflated layout and sends taps on the
 * title-bar right text to the activity's onClick. The constructor looks up each required view by
 * id and casts it to the field's type. unbind nulls those fields, removes the listener and clears
 * target, so a binding can be released only once.
 */
package com.vellarex.tzy_dk.ui.tribe.post;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class PostListActivity_ViewBinding<T extends PostListActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can remove the click listener the constructor set.
     */
    private View titleBarRightTvView;

    public PostListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
        target.mTitleBarRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
        titleBarRightTvView = view;
        // Forwards the tap to onClick, which collects the checked rows and finishes the activity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.mListView = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mListView'", ListView.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_listview_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBarRightTv = null;
        target.mListView = null;
        target.mMultipleStatusView = null;

        titleBarRightTvView.setOnClickListener(null);
        titleBarRightTvView = null;

        this.target = null;
    }
}
