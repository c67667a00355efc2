/*
 * Connects AreaExpandListActivity to its layout. The constructor finds the title bar's right text
 * view, the expandable list and the status view by id, and stores them in the activity's fields.
 * It also sends taps on the right text view to the activity's onClick. unbind undoes all of this
 * and may run only once.
 */
package com.vellarex.tzy_dk.ui.area.expand;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;

public class AreaExpandListActivity_ViewBinding<T extends AreaExpandListActivity> implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    protected T target;

    /**
     * Kept separately so unbind can still remove the click listener after the activity's field is
     * cleared.
     */
    private View titleBarRightTvView;

    public AreaExpandListActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // A required lookup throws when the id is missing from the layout, naming the field in its
        // message.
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

        target.mAreaExpandListLv = Utils.findRequiredViewAsType(source, R.id.content_view, "field 'mAreaExpandListLv'", ExpandableListView.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.area_expandlist_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
    }

    @Override
    public void unbind() {
        final T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBarRightTv = null;
        target.mAreaExpandListLv = null;
        target.mMultipleStatusView = null;

        // Clearing the listener drops its reference to the activity through target.
        titleBarRightTvView.setOnClickListener(null);
        titleBarRightTvView = null;

        this.target = null;
    }
}
