/*
 * Issues the network calls behind the screen where a user completes their profile, and reports
 * each result to a PersonViewer. Each public method builds an OkHttpUtils GET or POST request and
 * hands it to goRequest from BasePresenter. It also supplies a GsonCallback that checks the parsed
 * response's type string before calling the matching viewer method. Failures reported through the
 * callback's onError reach viewer.onError with a null code, while server-side failures carry the
 * response's message and code.
 */
package com.vellarex.tzy_dk.ui.apply.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.User;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.apply.viewer.PersonViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 申办-完善用户信息
 */
public class PersonPresenter extends BasePresenter<PersonViewer, ABNoneInteractorImpl> {

    /**
     * 学历、民族、职务
     */
    public void getConstantTypeList(final int constantType) {
        // Any constantType other than 1 or 2, including 0, falls to the first branch and requests
        // the education list; 1 gives the nation list and 2 the post list.
        String url = "";
        switch (constantType) {
            case 0:
            default:
                url = "https://api.example/t-gj-tzy-mobile/mobile/getEduList";
                break;
            case 1:
                url = "https://api.example/t-gj-tzy-mobile/mobile/getNationList";
                break;
            case 2:
                url = "https://api.example/t-gj-tzy-mobile/mobile/getPostList";
                break;

        }
        GetBuilder getBuilder = OkHttpUtils.get().url(url);
        goRequest(getBuilder, new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                if (response.getType().equals("success")) {
                    // constantType is passed back unchanged so the viewer can tell which of the
                    // three lists arrived, since all three share one callback method.
                    viewer.onGetConstantTypeList(response.getData(), constantType);
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // Failures reported here carry no server code, so null is passed in its place.
                viewer.onError(error, null);
            }
        });
    }

    /**
     * 完善用户信息
     */
    public void updateUserInfo(final UserInfoBean bean, String orgIds) {

        // Only fields with a value are sent: empty strings and zero numbers get no key at all. For
        // example, a bean with sex 0 and nationId 3 sends nationId=3 and no sex key, so no field
        // can be set to zero through this call.
        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(bean.remark)) {
            params.put("remark", bean.remark);
        }
        if (!TextUtils.isEmpty(bean.nickName)) {
            params.put("nickName", bean.nickName);
        }
        if (!TextUtils.isEmpty(bean.realName)) {
            params.put("realName", bean.realName);
        }
        if (!TextUtils.isEmpty(bean.post)) {
            params.put("post", bean.post);
        }
        if (!TextUtils.isEmpty(orgIds)) {
            params.put("orgIds", orgIds);
        }
        if (0 != bean.birthdayLong) {
            // Numbers are turned into strings by concatenation because every form parameter is a
            // string.
            params.put("birthdayLong", bean.birthdayLong + "");
        }
        if (0 != bean.nationId) {
            params.put("nationId", bean.nationId + "");
        }
        if (0 != bean.educationId) {
            params.put("educationId", bean.educationId + "");
        }
        if (0 != bean.level) {
            params.put("level", bean.level + "");
        }
        if (0 != bean.sex) {
            params.put("sex", bean.sex + "");
        }
        if (!TextUtils.isEmpty(bean.workUnit)) {
            params.put("workUnit", bean.workUnit);
        }

        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/t-gj-tzy-mobile/mobile/updateUserInfo");
        goRequest(builder.params(params), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    // On success the viewer gets back the same bean that was sent, not data from
                    // the server; on failure the bean is null and the server message is passed
                    // instead.
                    viewer.onUpdateUser(true, bean, null);
                } else {
                    viewer.onUpdateUser(false, null, response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(int userId) {

        GetBuilder builder = OkHttpUtils.get().url("https://api.example/t-gj-tzy-mobile/mobile/getUserInfo");
        if (userId != 0) {
            // With userId 0 the request carries no userId parameter.
            builder.addParams("userId", userId + "");
        }
        // Unlike getConstantTypeList and updateUserInfo, this call shows a loading dialog in
        // onBefore and removes it in onAfter.
        goRequest(builder, new GsonCallback<HttpDataResponse<UserInfoBean>>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog(null);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<UserInfoBean> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetUserInfo(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    /**
     * 快速登录
     */
    public void quickLogin(String username, String password, String version) {
        Map<String, String> params = new ArrayMap<>();
        params.put("username", username);
        params.put("password", password);
        params.put("mobileToken", "");
        params.put("version", version);
        params.put("mobileType", "1");
        PostFormBuilder builder = OkHttpUtils.post().url("https://api.example/t-gj-tzy-mobile/mobile/login");
        goRequest(builder.params(params), new GsonCallback<HttpDataResponse<User>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("");
            }

            @Override
            public void onGsonResponse(HttpDataResponse<User> response) {
                // Only a type of "error" counts as failure here, whereas the other calls require
                // "success"; any other type passes response.getData() to onQuickLogin.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    User user = response.getData();
                    viewer.onQuickLogin(user);
                }
                // This callback has no onAfter override, so the dialog opened in onBefore is
                // closed here and again in onError.
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onError(String error) {
                viewer.cancelLoadingDialog();
                viewer.onError(error, null);
            }
        });
    }
}
