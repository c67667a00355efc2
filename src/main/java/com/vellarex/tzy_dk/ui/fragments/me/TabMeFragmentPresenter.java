/*
 * Supplies the data for the me tab. User information comes from an HTTP GET parsed with Gson,
 * while the service and privilege grids are built locally and handed straight back. Every result
 * goes to the attached viewer, so setViewer must be called before any method here.
 */
package com.vellarex.tzy_dk.ui.fragments.me;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ClassIconModule;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.im.contact.BlacklistActivity;
import com.vellarex.tzy_dk.ui.follow.FollowedActivity;
import com.vellarex.tzy_dk.ui.fragments.command.CommandActivity;
import com.vellarex.tzy_dk.ui.setting.password.PasswordModifyActivity;
import com.vellarex.tzy_dk.ui.user.statistics.UserStatisticsListActivity;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TabMeFragmentPresenter extends BasePresenter<TabMeViewer, ABNoneInteractorImpl> {

    /**
     * 描述：获取个人信息
     */
    void getUserInfoRatio() {
        goRequest(OkHttpUtils.get().url("https://app.example/t-gj-tzy-mobile/mobile/getUserInfoRatio"), new GsonCallback<HttpDataResponse<UserInfoBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<UserInfoBean> response) {
                // A reply whose type is "success" passes its data to the viewer, which may still
                // be null; any other type reports the server's message and code.
                if (response.getType().equals("success")) {
                    viewer.onGetUserRatio(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                // Network or parse failures carry no code, so null is passed.
                viewer.onError(message, null);
            }
        });
    }

    /**
     * 描述： 获取我的服务模块
     */
    void getMyServiceTabs(boolean hasUserCommand) {
        List<ClassIconModule> myServiceTabs = new ArrayList<>();
        // The command entry is added first and only when the flag is set, which shifts every later
        // item by one grid position.
        if (hasUserCommand)
            myServiceTabs.add(new ClassIconModule("团长号", R.drawable.profile_icon_zhihui, CommandActivity.class));
        myServiceTabs.add(new ClassIconModule("我的统计", R.drawable.profile_icon_statistical, UserStatisticsListActivity.class));
        // This entry has no target class, so a tap on it opens the placeholder screen by name.
        myServiceTabs.add(new ClassIconModule("我的积分", R.drawable.profile_icon_score));
        myServiceTabs.add(new ClassIconModule("更改密码", R.drawable.profile_icon_password, PasswordModifyActivity.class));
        viewer.onGetMyServiceTabs(myServiceTabs);
    }

    void getPrivilegeModule() {
        List<ClassIconModule> myServiceTabs = new ArrayList<>();
        // The first two entries share a target class and differ only in their position.
        myServiceTabs.add(new ClassIconModule("我关注的", R.drawable.profile_icon_guanzhu, FollowedActivity.class));
        myServiceTabs.add(new ClassIconModule("谁关注我", R.drawable.profile_icon_fans, FollowedActivity.class));
        myServiceTabs.add(new ClassIconModule("黑名单", R.drawable.profile_icon_blacklist, BlacklistActivity.class));
        viewer.onGetPrivilegeModule(myServiceTabs);
    }
}
