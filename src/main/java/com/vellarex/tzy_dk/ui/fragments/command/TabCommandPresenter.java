/*
 * Supplies the command tab's data to its viewer: a fixed set of icon grid entries built locally,
 * and a per-month statistics object fetched over HTTP. Both methods report only through viewer
 * callbacks. Server-side failures and transport failures both end in viewer.onError.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ClassIconModule;
import com.vellarex.tzy_dk.entity.NumberSubjectBean;
import com.vellarex.tzy_dk.ui.command.auth.AuthorisedUserActivity;
import com.vellarex.tzy_dk.ui.command.checklist.CheckListActivity;
import com.vellarex.tzy_dk.ui.command.info.CommandInfoActivity;
import com.vellarex.tzy_dk.ui.fragments.material.MaterialActivity;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class TabCommandPresenter extends BasePresenter<TabCommandViewer, ABNoneInteractorImpl> {
    /**
     * Builds new lists on each call and passes both in one callback. The main grid has six
     * entries, four of which carry an activity class to open; the settings grid has three entries,
     * none with a class.
     */
    void getGridViewModule() {
        List<ClassIconModule> mainGV = new ArrayList<>();
        mainGV.add(new ClassIconModule("授权", R.drawable.icon_sq, AuthorisedUserActivity.class));
        mainGV.add(new ClassIconModule("粉丝", R.drawable.icon_fans));
        mainGV.add(new ClassIconModule("完成情况", R.drawable.zhh_icon_list, CheckListActivity.class));
        mainGV.add(new ClassIconModule("移除粉丝", R.drawable.icon_hmd));
        mainGV.add(new ClassIconModule("资料变更", R.drawable.zhh_icon_change, CommandInfoActivity.class));
        mainGV.add(new ClassIconModule("素材库", R.drawable.zhh_btn_sucai, MaterialActivity.class));
        List<ClassIconModule> settingGV = new ArrayList<>();
        settingGV.add(new ClassIconModule("修改资料", R.drawable.zhh_icon_write));
        settingGV.add(new ClassIconModule("收藏", R.drawable.zhh_icon_favorite));
        settingGV.add(new ClassIconModule("设置", R.drawable.zhh_icon_setting));

        viewer.onGridViewModule(mainGV, settingGV);
    }

    /**
     * The month string is sent unchanged as the month query parameter. goRequest, from the base
     * presenter, runs the request and delivers the parsed body to the callback below.
     */
    void getNumberSubject(String month) {
        goRequest(
                OkHttpUtils.get().url("https://app.example/t-gj-tzy-mobile/mobile/statists/enterNumber")
                        .addParams("month", month),
                new GsonCallback<HttpDataResponse<NumberSubjectBean>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<NumberSubjectBean> response) {
                        // Only a type of exactly "success" counts as success; any other type
                        // forwards the server's own message and code to the viewer.
                        if (response.getType().equals("success")) {
                            viewer.onGetNumberSubject(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // This path has no server response to read a code from, so null is passed
                        // as the code.
                        viewer.onError(errorMsg, null);
                    }
                });
    }
}
