/*
 * Shows the "me" tab: the user's avatar, nickname, profile completeness bar, organisation and post
 * count, plus three icon grids for services, privileges and official platforms. The fragment
 * builds its presenter and adapters in init, then asks the presenter for the two local grids. It
 * requests the user data over the network on first visibility and again on each
 * UserInfoUpdateEvent. The presenter answers through the TabMeViewer callbacks, which refill the
 * adapters or the header views. Bound-view clicks arrive in onClick and grid taps in onItemClick;
 * both only start other screens or log out.
 */
package com.vellarex.tzy_dk.ui.fragments.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ClassIconModule;
import com.vellarex.tzy_dk.entity.OfficialPlatform;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.UserInfoUpdateEvent;
import com.vellarex.tzy_dk.ui.TodoActivity;
import com.vellarex.tzy_dk.ui.adapter.GridIconClassAdapter;
import com.vellarex.tzy_dk.ui.adapter.PlatformAdapter;
import com.vellarex.tzy_dk.ui.follow.FollowedActivity;
import com.vellarex.tzy_dk.ui.fragments.me.platform.OfficialPlatformActivity;
import com.vellarex.tzy_dk.ui.fragments.me.platform.PlatformDetailActivity;
import com.vellarex.tzy_dk.ui.setting.set.SetActivity;
import com.vellarex.tzy_dk.ui.user.UserInfoActivity;
import com.vellarex.tzy_dk.ui.web.WebContactActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.customviews.NestedGridView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the viewer for TabMeFragmentPresenter and as the single item click listener for all
 * three grids, telling them apart by the parent view id.
 */
public class TabMeFragment extends LazyFragment implements TabMeViewer, AdapterView.OnItemClickListener {

    // 以下控件由 TabMeFragment_ViewBinding 绑定
    TextView mTitleBarTitleTv;
    ImageButton mTitleBarRightIbtn;
    CircleImageView mAvatarIv;
    TextView mNicknameTv;
    TextView mInformationIntegrityTv;
    TextView mRatioTv;
    TextView mOrgPostCountTv;
    NestedGridView mGridView1;
    NestedGridView mPrivilegeGv;
    NestedGridView officialPlatformGv;
    /**
     * Returned by ButterKnife.bind and released in onDestroy, which nulls every bound view field
     * above.
     */
    private Unbinder unbinder;
    private TabMeFragmentPresenter mPresenter;
    private GridIconClassAdapter mGridAdapter1;
    private GridIconClassAdapter mGridAdapter2;
    /**
     * Starts as an empty bean so the information screen gets a non-null object before any server
     * reply; each successful response replaces it.
     */
    private UserInfoBean mUserInfoBean = new UserInfoBean();
    private PlatformAdapter platformAdapter;
    /**
     * Set only when a non-null user bean arrives, so a failed or empty reply leaves it false and
     * the request is sent again the next time the tab becomes visible.
     */
    private boolean isLoadFinish;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_me);
        // Binding needs the inflated mContentView, so it must follow setContentView; the EventBus
        // registration pairs with the unregister in onDestroy.
        unbinder = ButterKnife.bind(this, mContentView);
        EventBus.getDefault().register(this);
    }


    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Once loaded, later visibility changes do not refetch; refreshes then come only from
        // onEvent.
        if (isVisibleToUser && !isLoadFinish)
            getUserRatio();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init must run first because it creates mPresenter and the adapters that the two
        // following calls and their callbacks use.
        init();
        // The stored flag defaults to false, in which case the service grid omits its command
        // entry and starts with the statistics item.
        getMyServiceModule(prefsUtil.getBoolean("pre_user_command", false));
        getPrivilegeModule();
    }

    private void init() {
        mTitleBarTitleTv.setText("我");
        mTitleBarRightIbtn.setVisibility(View.VISIBLE);
        mPresenter = new TabMeFragmentPresenter();
        mPresenter.setViewer(this);
        mGridAdapter1 = new GridIconClassAdapter(context);
        mGridAdapter2 = new GridIconClassAdapter(context);
        mGridView1.setAdapter(mGridAdapter1);
        mPrivilegeGv.setAdapter(mGridAdapter2);
        mGridView1.setOnItemClickListener(this);
        mPrivilegeGv.setOnItemClickListener(this);
        platformAdapter = new PlatformAdapter(context);
        officialPlatformGv.setAdapter(platformAdapter);
        officialPlatformGv.setOnItemClickListener(this);
    }

    /**
     * Receives clicks for the five views wired in TabMeFragment_ViewBinding; any other id is
     * ignored.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_bar_right_ibtn:
                WebWithHeadActivity.start(context,
                        "https://app.example/t-gj-tzy-mobile/mobile/taskcentMessage/onlinePage", "在线咨询");
                break;
            case R.id.tab_me_favorite_layout:
                TodoActivity.start(context, "收藏");
                break;
            case R.id.tab_me_setting_layout:
                startActivity(new Intent(context, SetActivity.class));
                break;
            case R.id.tab_me_information_layout:
                // Passes the current bean, which is the empty default until user data has loaded.
                UserInfoActivity.start(context, mUserInfoBean);
                break;
            case R.id.tab_me_logout_btn:
                AppUtil.logoutApp(context);
                break;
            default:
                break;
        }
    }

    @Override
    public void getUserRatio() {
        mPresenter.getUserInfoRatio();
    }

    @Override
    public void onGetUserRatio(UserInfoBean userInfoBean) {
        if (userInfoBean == null)
            return;
        this.mUserInfoBean = userInfoBean;
        isLoadFinish = true;
        mNicknameTv.setText(userInfoBean.nickName == null ? "未设置" : userInfoBean.nickName);
        // A literal percent sign is appended after the resource string is formatted with the
        // ratio.
        mInformationIntegrityTv.setText(String.format(getResources().getString(R.string.format_information_integrity), userInfoBean.ratio) + "%");
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The ratio is read as a percentage and turned into the bar's layout weight, e.g. a ratio
        // of 60 gives weight 0.6; the cast happens before the division, so the result keeps its
        // fraction.
        params.weight = (float) userInfoBean.ratio / 100;
        mRatioTv.setLayoutParams(params);
        // Produces the organisation name or a placeholder, then a dot, then the post count, e.g. a
        // null orgName and count 12 give "未设置.12篇".
        StringBuffer orgPostText = new StringBuffer().append(userInfoBean.orgName == null ? "未设置." : userInfoBean.orgName + ".").append(userInfoBean.count + "篇");
        mOrgPostCountTv.setText(orgPostText.toString());
        String url = userInfoBean.imgurl;
        // With no image url the avatar view is left unchanged; otherwise Glide shows the default
        // profile drawable while loading and on failure.
        if (url != null)
            Glide.with(context).load(url).centerCrop().placeholder(R.drawable.profile_user).
                    error(R.drawable.profile_user).dontAnimate().into(mAvatarIv);
        // A null or empty platform list empties the grid; otherwise the adapter's contents are
        // cleared and replaced with the server list before redrawing.
        if (userInfoBean.hibuickList == null || userInfoBean.hibuickList.size() == 0) {
            platformAdapter.getList().clear();
            platformAdapter.notifyDataSetChanged();
        } else {
            platformAdapter.getList().clear();
            platformAdapter.setList(userInfoBean.hibuickList);
            platformAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void getMyServiceModule(boolean hasUserCommand) {
        mPresenter.getMyServiceTabs(hasUserCommand);
    }

    @Override
    public void onGetMyServiceTabs(List<ClassIconModule> myServiceTabs) {
        // Replaces rather than appends, so repeated calls leave only the latest set of tabs.
        mGridAdapter1.getList().clear();
        mGridAdapter1.getList().addAll(myServiceTabs);
        mGridAdapter1.notifyDataSetChanged();

    }

    @Override
    public void getPrivilegeModule() {
        mPresenter.getPrivilegeModule();
    }

    @Override
    public void onGetPrivilegeModule(List<ClassIconModule> classIconModuleList) {
        mGridAdapter2.getList().clear();
        mGridAdapter2.getList().addAll(classIconModuleList);
        mGridAdapter2.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(UserInfoUpdateEvent event) {
        // Refetches the user data whenever an update event is posted, regardless of isLoadFinish.
        if (event != null) {
            mPresenter.getUserInfoRatio();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        // Unbinding has already cleared the bound view fields; unregistering stops further onEvent
        // calls after destruction.
        mUserInfoBean = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.tab_me_service_gv: {
                ClassIconModule item = (ClassIconModule) mGridAdapter1.getItem(position);
                if (item.getClassName() != null) {
                    startActivity(new Intent(context, item.getClassName()));
                } else if (item.getModuleName() != null) {
                    if (item.getModuleName().equals("指挥号")) {
                        WebContactActivity.start(context,
                                "https://app.example/t-gj-tzy-mobile/mobile/number/getNumberInfoPage", "指挥号");
                    } else {
                        TodoActivity.start(context, item.getModuleName());
                    }
                }

                break;
            }
            case R.id.tab_me_privilege_gv: {
                ClassIconModule item = (ClassIconModule) mGridAdapter2.getItem(position);
                if (item.getClassName() != null) {
                    // The first two privilege items both target FollowedActivity, so the grid
                    // position (0 or 1) is passed along to tell them apart; the blacklist item
                    // gets a plain start.
                    if (item.getClassName().equals(FollowedActivity.class)) {
                        FollowedActivity.start(context, position);
                    } else
                        startActivity(new Intent(context, item.getClassName()));
                } else if (item.getModuleName() != null) {
                    TodoActivity.start(context, item.getModuleName());
                }

                break;
            }
            case R.id.tab_me_official_platform_gv: {
                // 列表未满 6 个时最后一项为添加入口
                if (position == platformAdapter.getCount() - 1 && platformAdapter.getList().size() < 6) {
                    startActivity(new Intent(context, OfficialPlatformActivity.class));
                } else {
                    // The position indexes the platform list directly to read the appType and id
                    // for the detail screen.
                    startActivity(PlatformDetailActivity.newIntent(context, ((OfficialPlatform) platformAdapter.getList().get(position)).appType,
                            ((OfficialPlatform) platformAdapter.getList().get(position)).id));
                }
                break;
            }
            default:
                break;
        }

    }
}
