/*
 * Connects AreaListActivity to its layout. It finds the recycler view, the side letter bar and the
 * title bar's right text view by id, assigns them to the activity's package-visible fields and
 * routes taps on the right text view to onClick. unbind clears these references and may run only
 * once.
 */
package com.vellarex.tzy_dk.ui.area.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.SideLetterBar;

public class AreaListActivity_ViewBinding<T extends AreaListActivity> implements Unbinder {

    /**
     * Set to null by unbind, so a second unbind call throws.
     */
    protected T target;

    private View titleBarRightTvView;

    public AreaListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each required lookup throws when its id is missing from the layout, naming the field in
        // the message.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.area_list_recyclerview, "field 'mRecyclerView'", RecyclerView.class);
        target.mAreaSideLetter = Utils.findRequiredViewAsType(source, R.id.area_side_letter, "field 'mAreaSideLetter'", SideLetterBar.class);
        // Looked up as a plain view first because it serves both the field and the click listener.
        View titleBarRightTv = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv' and method 'onClick'");
        target.mTitleBarRightTv = Utils.castView(titleBarRightTv, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
        titleBarRightTvView = titleBarRightTv;
        // The debouncing listener drops a repeat tap that arrives before the earlier one has been
        // handled.
        titleBarRightTv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRecyclerView = null;
        target.mAreaSideLetter = null;
        target.mTitleBarRightTv = null;

        // Removing the listener releases its hold on the activity.
        titleBarRightTvView.setOnClickListener(null);
        titleBarRightTvView = null;

        this.target = null;
    }
}
