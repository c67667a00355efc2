/*
 * Connects TabMeFragment's view fields and click handling to the inflated layout. The constructor
 * looks up each required view by id, stores it in the fragment's package-visible fields and routes
 * clicks from five views to the fragment's onClick. unbind later clears those fields and
 * listeners. Lookups use findRequiredView, which throws if an id is missing from the layout, so
 * the layout and these bindings must change together.
 */
package com.vellarex.tzy_dk.ui.fragments.me;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.customviews.NestedGridView;

import de.hdodenhof.circleimageview.CircleImageView;

public class TabMeFragment_ViewBinding<T extends TabMeFragment> implements Unbinder {
    /**
     * Holds the fragment until unbind; a null value marks the bindings as cleared.
     */
    protected T target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View titleBarRightView;
    private View favoriteLayoutView;
    private View settingLayoutView;
    private View informationLayoutView;
    private View logoutBtnView;

    public TabMeFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.mTitleBarTitleTv = Utils.findRequiredViewAsType(source, R.id.include_title_bar_title_tv, "field 'mTitleBarTitleTv'", TextView.class);
        View view;
        // The title-bar button is both stored in a field and given a click listener, so it is
        // looked up once and then cast to ImageButton.
        view = Utils.findRequiredView(source, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn' and method 'onClick'");
        target.mTitleBarRightIbtn = Utils.castView(view, R.id.include_title_bar_right_ibtn, "field 'mTitleBarRightIbtn'", ImageButton.class);
        titleBarRightView = view;
        // Debouncing listeners suppress rapid repeat clicks before forwarding the view to onClick,
        // which dispatches by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.tab_me_avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
        target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.tab_me_nickname_tv, "field 'mNicknameTv'", TextView.class);
        target.mInformationIntegrityTv = Utils.findRequiredViewAsType(source, R.id.tab_me_information_integrity, "field 'mInformationIntegrityTv'", TextView.class);
        target.mRatioTv = Utils.findRequiredViewAsType(source, R.id.tab_me_information_ratio_tv, "field 'mRatioTv'", TextView.class);
        target.mOrgPostCountTv = Utils.findRequiredViewAsType(source, R.id.tab_me_org_post_count_tv, "field 'mOrgPostCountTv'", TextView.class);
        target.mGridView1 = Utils.findRequiredViewAsType(source, R.id.tab_me_service_gv, "field 'mGridView1'", NestedGridView.class);
        target.mPrivilegeGv = Utils.findRequiredViewAsType(source, R.id.tab_me_privilege_gv, "field 'mPrivilegeGv'", NestedGridView.class);
        target.officialPlatformGv = Utils.findRequiredViewAsType(source, R.id.tab_me_official_platform_gv, "field 'officialPlatformGv'", NestedGridView.class);
        // The remaining four views are click-only; no fragment field holds them.
        view = Utils.findRequiredView(source, R.id.tab_me_favorite_layout, "method 'onClick'");
        favoriteLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_me_setting_layout, "method 'onClick'");
        settingLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_me_information_layout, "method 'onClick'");
        informationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tab_me_logout_btn, "method 'onClick'");
        logoutBtnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here instead of dereferencing views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleBarTitleTv = null;
        target.mTitleBarRightIbtn = null;
        target.mAvatarIv = null;
        target.mNicknameTv = null;
        target.mInformationIntegrityTv = null;
        target.mRatioTv = null;
        target.mOrgPostCountTv = null;
        target.mGridView1 = null;
        target.mPrivilegeGv = null;
        target.officialPlatformGv = null;

        // Detaching each listener drops its reference to the fragment held through target.
        titleBarRightView.setOnClickListener(null);
        titleBarRightView = null;
        favoriteLayoutView.setOnClickListener(null);
        favoriteLayoutView = null;
        settingLayoutView.setOnClickListener(null);
        settingLayoutView = null;
        informationLayoutView.setOnClickListener(null);
        informationLayoutView = null;
        logoutBtnView.setOnClickListener(null);
        logoutBtnView = null;

        // Marks the binding as cleared for the check at the top of unbind.
        this.target = null;
    }
}
