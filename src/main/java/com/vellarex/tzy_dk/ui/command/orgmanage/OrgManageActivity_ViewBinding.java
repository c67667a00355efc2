/*
 * Wires OrgManageActivity's view fields and its two click handlers to views found under a source
 * view, and takes the wiring apart again in unbind. The constructor looks up each required view by
 * id, giving the field or method name as the description, and assigns it to the target. The add
 * layout and the sort header get DebouncingOnClickListener instances that both forward to
 * target.onClick, which tells them apart by view id. unbind nulls every bound field and detaches
 * both listeners. It can run only once, because it clears target, and a second call throws.
 */
package com.vellarex.tzy_dk.ui.command.orgmanage;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;

public class OrgManageActivity_ViewBinding<T extends OrgManageActivity> implements Unbinder {
    /**
     * The bound activity. unbind sets it to null, which is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove the listener from this view.
     */
    private View view2131297489;
    private View view2131297490;

    public OrgManageActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Fails with the given description if the id is missing from the layout or the view has a
        // different type.
        target.mTitleBarRightTv = Utils.findRequiredViewAsType(source, R.id.include_title_bar_right_tv, "field 'mTitleBarRightTv'", TextView.class);
        target.mSummaryTv = Utils.findRequiredViewAsType(source, R.id.org_manage_summary_tv, "field 'mSummaryTv'", TextView.class);
        target.mSummaryPb = Utils.findRequiredViewAsType(source, R.id.org_manage_summary_pb, "field 'mSummaryPb'", ProgressBar.class);
        target.mSummaryIdenCountTv = Utils.findRequiredViewAsType(source, R.id.org_manage_summary_iden_count_tv, "field 'mSummaryIdenCountTv'", TextView.class);
        target.mSummaryUnIdenCountTv = Utils.findRequiredViewAsType(source, R.id.org_manage_summary_uniden_count_tv, "field 'mSummaryUnIdenCountTv'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.org_manage_listview, "field 'mListView'", ListView.class);
        target.mLoadmoreContainer = Utils.findRequiredViewAsType(source, R.id.org_manage_loadmore_container, "field 'mLoadmoreContainer'", LoadMoreListViewContainer.class);
        target.mMultipleStatusView = Utils.findRequiredViewAsType(source, R.id.multi_ptr_mulsv, "field 'mMultipleStatusView'", MultipleStatusView.class);
        view2131297489 = Utils.findRequiredView(source, R.id.org_manage_add_layout, "method 'onClick'");
        // The debouncing listener suppresses rapid repeated clicks, so a double tap on the sort
        // header doesn't flip the order twice.
        view2131297489.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view2131297490 = Utils.findRequiredView(source, R.id.org_manage_list_sort_tv, "method 'onClick'");
        view2131297490.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBarRightTv = null;
        target.mSummaryTv = null;
        target.mSummaryPb = null;
        target.mSummaryIdenCountTv = null;
        target.mSummaryUnIdenCountTv = null;
        target.mListView = null;
        target.mLoadmoreContainer = null;
        target.mMultipleStatusView = null;

        // The listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        view2131297489.setOnClickListener(null);
        view2131297489 = null;
        view2131297490.setOnClickListener(null);
        view2131297490 = null;

        this.target = null;
    }
}
