/*
 * Connects a TribeAddActivity to its layout: the constructor finds each view by id inside source
 * and casts it to the type of the matching activity field. For eleven clickable views it also
 * attaches a debounced listener that forwards to the activity's single onClick(View). Those eleven
 * views are kept in private fields so unbind can detach their listeners later. unbind is meant to
 * run once after construction; it clears the activity's view fields, removes the listeners and
 * drops the target, and a second call throws.
 */
package com.vellarex.tzy_dk.ui.tribe;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * T lets a subclass of TribeAddActivity use the same binding; target is read and then nulled by
 * unbind, which is how a repeated unbind is detected.
 */
public class TribeAddActivity_ViewBinding<T extends TribeAddActivity> implements Unbinder {
    protected T target;

    /**
     * Each of these holds a view that received a click listener, kept only so unbind can call
     * setOnClickListener(null) on it; views bound without a listener are not kept here.
     */
    private View titleRightView;
    private View typeLayoutView;
    private View netRbView;
    private View wechatRbView;
    private View weiboRbView;
    private View provinceLlView;
    private View cityLlView;
    private View countyLlView;
    private View areaLayoutView;
    private View positionLayoutView;
    private View organizationLayoutView;

    /**
     * Every lookup is required, so a missing id or a view of another class makes Utils throw with
     * a message built from the description string; the constructor then stops part-way with
     * earlier fields already set.
     */
    public TribeAddActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // view is reused for each clickable element: found once, cast into the activity field,
        // stored for unbind, then given its listener.
        View view;
        view = Utils.findRequiredView(source, R.id.include_title_bar_right_tv, "field 'mTitleRightTv' and method 'onClick'");
        target.mTitleRightTv = Utils.castView(view, R.id.include_title_bar_right_tv, "field 'mTitleRightTv'", TextView.class);
        titleRightView = view;
        // Rapid repeated clicks are collapsed before reaching onClick; ButterKnife's debounce flag
        // is shared by all such listeners, so a click on one view also blocks clicks on the others
        // until it re-enables.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every clickable view calls the same onClick with itself as the argument, so the
                // activity has to tell them apart from the passed view, for example by its id.
                target.onClick(p0);
            }
        });
        // Display and input views use findRequiredViewAsType, which does lookup and cast in one
        // step and attaches no listener.
        target.mAreaTv = Utils.findRequiredViewAsType(source, R.id.group_add_area_tv, "field 'mAreaTv'", TextView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.group_add_type_tv, "field 'mTypeTv'", TextView.class);
        target.mPositionTv = Utils.findRequiredViewAsType(source, R.id.group_add_position_tv, "field 'mPositionTv'", TextView.class);
        target.mOrganizationTv = Utils.findRequiredViewAsType(source, R.id.group_add_organization_tv, "field 'mOrganizationTv'", TextView.class);
        target.mSearchEt = Utils.findRequiredViewAsType(source, R.id.group_add_search_et, "field 'mSearchEt'", EditText.class);
        target.mMemberListLv = Utils.findRequiredViewAsType(source, R.id.group_add_member_list_lv, "field 'mMemberListLv'", ListView.class);
        target.mMoreListViewContainer = Utils.findRequiredViewAsType(source, R.id.group_add_search_loadmore_container, "field 'mMoreListViewContainer'", LoadMoreListViewContainer.class);
        view = Utils.findRequiredView(source, R.id.group_add_type_layout, "field 'mTypeLayout' and method 'onClick'");
        target.mTypeLayout = Utils.castView(view, R.id.group_add_type_layout, "field 'mTypeLayout'", LinearLayout.class);
        typeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Each of the three task-type radio buttons both fills its field and forwards its clicks
        // to onClick.
        view = Utils.findRequiredView(source, R.id.group_add_task_type_net_rb, "field 'netRb' and method 'onClick'");
        target.netRb = Utils.castView(view, R.id.group_add_task_type_net_rb, "field 'netRb'", RadioButton.class);
        netRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_add_task_type_wechat_rb, "field 'wechatRb' and method 'onClick'");
        target.wechatRb = Utils.castView(view, R.id.group_add_task_type_wechat_rb, "field 'wechatRb'", RadioButton.class);
        wechatRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_add_task_type_weibo_rb, "field 'weiboRb' and method 'onClick'");
        target.weiboRb = Utils.castView(view, R.id.group_add_task_type_weibo_rb, "field 'weiboRb'", RadioButton.class);
        weiboRbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Province, city and county each pair a text view bound without a listener with a
        // clickable container that forwards to onClick.
        target.provinceTv = Utils.findRequiredViewAsType(source,
                R.id.group_add_platform_province_Tv, "field 'provinceTv'", TextView.class);
        view = Utils.findRequiredView(source,
                R.id.group_add_platform_province_Ll, "field 'provinceLl' and method 'onClick'");
        target.provinceLl = Utils.castView(view, R.id.group_add_platform_province_Ll, "field 'provinceLl'", LinearLayout.class);
        provinceLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.cityTv = Utils.findRequiredViewAsType(source, R.id.group_add_platform_city_Tv, "field 'cityTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_add_platform_city_Ll, "field 'cityLl' and method 'onClick'");
        target.cityLl = Utils.castView(view, R.id.group_add_platform_city_Ll, "field 'cityLl'", LinearLayout.class);
        cityLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.countyTv = Utils.findRequiredViewAsType(source,
                R.id.group_add_platform_county_Tv, "field 'countyTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.group_add_platform_county_Ll, "field 'countyLl' and method 'onClick'");
        target.countyLl = Utils.castView(view, R.id.group_add_platform_county_Ll, "field 'countyLl'", LinearLayout.class);
        countyLlView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // platformTypeLl and tagLayout are bound for display only, with no click handling here.
        target.platformTypeLl = Utils.findRequiredViewAsType(source, R.id.group_add_platform_type_layout, "field 'platformTypeLl'", LinearLayout.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.group_add_platform_tag_layout, "field 'tagLayout'", TagFlowLayout.class);
        view = Utils.findRequiredView(source, R.id.group_add_area_layout, "field 'mAreaLl' and method 'onClick'");
        target.mAreaLl = Utils.castView(view, R.id.group_add_area_layout, "field 'mAreaLl'", LinearLayout.class);
        areaLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The position and organization layouts have no activity field; they are found only to
        // attach a listener, so the description names just the method and unbind has no activity
        // field to clear for them.
        view = Utils.findRequiredView(source, R.id.group_add_position_layout, "method 'onClick'");
        positionLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_add_organization_layout, "method 'onClick'");
        organizationLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Reading target into a local first lets the null check catch an earlier unbind, since the
        // last step sets this.target to null.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing these 21 view fields means the activity no longer holds its views; any use of
        // them after unbind sees null.
        target.mTitleRightTv = null;
        target.mAreaTv = null;
        target.mTypeTv = null;
        target.mPositionTv = null;
        target.mOrganizationTv = null;
        target.mSearchEt = null;
        target.mMemberListLv = null;
        target.mMoreListViewContainer = null;
        target.mTypeLayout = null;
        target.netRb = null;
        target.wechatRb = null;
        target.weiboRb = null;
        target.provinceTv = null;
        target.provinceLl = null;
        target.cityTv = null;
        target.cityLl = null;
        target.countyTv = null;
        target.countyLl = null;
        target.platformTypeLl = null;
        target.tagLayout = null;
        target.mAreaLl = null;

        // Removing each listener drops the anonymous listener that captured target, so the views
        // stop referencing the activity; the private references are then cleared too.
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        typeLayoutView.setOnClickListener(null);
        typeLayoutView = null;
        netRbView.setOnClickListener(null);
        netRbView = null;
        wechatRbView.setOnClickListener(null);
        wechatRbView = null;
        weiboRbView.setOnClickListener(null);
        weiboRbView = null;
        provinceLlView.setOnClickListener(null);
        provinceLlView = null;
        cityLlView.setOnClickListener(null);
        cityLlView = null;
        countyLlView.setOnClickListener(null);
        countyLlView = null;
        areaLayoutView.setOnClickListener(null);
        areaLayoutView = null;
        positionLayoutView.setOnClickListener(null);
        positionLayoutView = null;
        organizationLayoutView.setOnClickListener(null);
        organizationLayoutView = null;

        // Any later unbind call now fails the check above with IllegalStateException.
        this.target = null;
    }
}
