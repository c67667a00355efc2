/*
 * Binds TribeSettingActivity's view fields and click handling to the inflated settings layout. The
 * constructor finds each view by id and casts the ones kept as fields. It attaches a debouncing
 * listener to each of eight clickable rows and buttons, and every listener passes the tapped view
 * to the activity's shared onClick. Each clickable view is kept in its own field so that unbind
 * can detach its listener. unbind also nulls the activity's fields and clears target, so a second
 * call throws.
 */
package com.vellarex.tzy_dk.ui.tribe.setting;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;

public class TribeSettingActivity_ViewBinding<T extends TribeSettingActivity> implements Unbinder {
    protected T target;

    /**
     * One field per clickable view, used only by unbind to remove the listener set in the
     * constructor.
     */
    private View platformLayoutView;
    private View orgLayoutView;
    private View memberLayoutView;
    private View orgNameLayoutView;
    private View searchHistoryLayoutView;
    private View setBgLayoutView;
    private View deleteBtnView;
    private View remarkLayoutView;

    public TribeSettingActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType fails, quoting the given field text, when the id is missing or
        // the view has another type, so the layout must contain all of these views.
        target.mRemarkTv = Utils.findRequiredViewAsType(source, R.id.tribe_setting_remark_tv, "field 'mRemarkTv'", TextView.class);
        // The two switches are bound like the text views and cleared again in unbind.
        target.mAutoAddSwitch = Utils.findRequiredViewAsType(source, R.id.tribe_setting_auto_add_switch, "field 'mAutoAddSwitch'", SwitchCompat.class);
        target.mAutoQuitSwitch = Utils.findRequiredViewAsType(source, R.id.tribe_setting_auto_quit_switch, "field 'mAutoQuitSwitch'", SwitchCompat.class);
        target.mOrgNameTv = Utils.findRequiredViewAsType(source, R.id.tribe_setting_orgname_tv, "field 'mOrgNameTv'", TextView.class);
        target.mMemberCountTv = Utils.findRequiredViewAsType(source, R.id.tribe_setting_member_tv, "field 'mMemberCountTv'", TextView.class);
        target.mOrgCountTv = Utils.findRequiredViewAsType(source, R.id.tribe_setting_orgcount_tv, "field 'mOrgCountTv'", TextView.class);
        target.tribePlatformTv = Utils.findRequiredViewAsType(source, R.id.tribe_setting_platform_tv, "field 'tribePlatformTv'", TextView.class);
        // The platform row is both a field, so init can show it, and a click target;
        // findRequiredView followed by castView covers both roles.
        view = Utils.findRequiredView(source, R.id.tribe_setting_platform_layout, "field 'tribePlatformLayout' and method 'onClick'");
        target.tribePlatformLayout = Utils.castView(view, R.id.tribe_setting_platform_layout, "field 'tribePlatformLayout'", LinearLayout.class);
        platformLayoutView = view;
        // The listener passes the tapped view along, so the activity's onClick can switch on its
        // id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Rows used only as click targets are looked up with findRequiredView and never cast.
        view = Utils.findRequiredView(source, R.id.tribe_setting_org_layout, "method 'onClick'");
        orgLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The member row's tap opens the member list through onClick.
        view = Utils.findRequiredView(source, R.id.tribe_setting_member_layout, "method 'onClick'");
        memberLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The name row opens the editor, whose result arrives under REQUEST_NAME.
        view = Utils.findRequiredView(source, R.id.tribe_setting_orgname_layout, "method 'onClick'");
        orgNameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The search-history and background rows are wired like the others, but the activity's
        // onClick has no case for their ids.
        view = Utils.findRequiredView(source, R.id.tribe_setting_search_history_layout, "method 'onClick'");
        searchHistoryLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tribe_setting_set_bg_layout, "method 'onClick'");
        setBgLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The delete button's tap leads to the confirmation dialog through onClick.
        view = Utils.findRequiredView(source, R.id.tribe_setting_delete_btn, "method 'onClick'");
        deleteBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The remark row opens the editor, whose result arrives under REQUEST_REMARK.
        view = Utils.findRequiredView(source, R.id.tribe_setting_remark_layout, "method 'onClick'");
        remarkLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target to a local, then throws if an earlier call already cleared it.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulls the activity's view fields so they no longer point into this layout.
        target.mRemarkTv = null;
        target.mAutoAddSwitch = null;
        target.mAutoQuitSwitch = null;
        target.mOrgNameTv = null;
        target.mMemberCountTv = null;
        target.mOrgCountTv = null;
        target.tribePlatformTv = null;
        target.tribePlatformLayout = null;

        // Each listener is removed before its view reference is dropped.
        platformLayoutView.setOnClickListener(null);
        platformLayoutView = null;
        orgLayoutView.setOnClickListener(null);
        orgLayoutView = null;
        memberLayoutView.setOnClickListener(null);
        memberLayoutView = null;
        orgNameLayoutView.setOnClickListener(null);
        orgNameLayoutView = null;
        searchHistoryLayoutView.setOnClickListener(null);
        searchHistoryLayoutView = null;
        setBgLayoutView.setOnClickListener(null);
        setBgLayoutView = null;
        deleteBtnView.setOnClickListener(null);
        deleteBtnView = null;
        remarkLayoutView.setOnClickListener(null);
        remarkLayoutView = null;

        // Cleared last, which marks this binding as released.
        this.target = null;
    }
}
