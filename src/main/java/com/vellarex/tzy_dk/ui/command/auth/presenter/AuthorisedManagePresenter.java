/*
 * Sends the two network requests behind the screen that grants alarm authority under a number: a
 * paged GET for users not yet authorised, and a form POST that grants one user. Both hand their
 * builder and a GsonCallback to goRequest from BasePresenter. Each reply goes to the viewer: a
 * type of "success" goes to the matching success method, any other type goes to onError with the
 * server message and code, and a transport failure goes to onError with a null code.
 */
package com.vellarex.tzy_dk.ui.command.auth.presenter;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.command.auth.viewer.AuthorisedManageViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

/**
 * 指挥部长报警授权管理
 */

public class AuthorisedManagePresenter extends BasePresenter<AuthorisedManageViewer, ABNoneInteractorImpl> {

    /**
     * Every parameter is sent as a string. The keyword parameter is left out only when searchKey
     * is null, so an empty search string is still sent as an empty keyword.
     */
    public void getUserList(int numberId, String searchKey, int pno) {

        Map map = new ArrayMap();
        map.put("numberId", numberId + "");
        if (searchKey != null) {
            map.put("keyword", searchKey + "");
        }
        map.put("pageNo", pno + "");
        // The page size is fixed at 20 here and passed again as the literal 20 to
        // onGetNotAuthorisedList; the two must be changed together or the viewer is told a
        // different size than the server used.
        map.put("pageSize", "20");
        GetBuilder getBuilder = OkHttpUtils.get().url("https://www.service-portal.example/t-gj-tzy-mobile/mobile/number/getNotAuthorityList");
        goRequest(getBuilder.params(map), new GsonCallback<HttpDataResponse<List<UserInfoBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<UserInfoBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetNotAuthorisedList(response.getData(), 20);
                } else
                    viewer.onError(response.getMessage(), response.getCode());
            }

            @Override
            public void onError(String msg) {
                // A null code is what marks a transport or parse failure, as opposed to a server
                // reply whose type is not "success".
                viewer.onError(msg, null);
            }
        });
    }

    /**
     * 添加授权用户
     *
     * @param userId
     */
    public void gaveAuth(int numberId, int userId) {

        // The numberId and userId pair identifies which user gains authority under which number;
        // both are sent as form fields.
        Map map = new ArrayMap();
        map.put("numberId", numberId + "");
        map.put("userId", userId + "");
        PostFormBuilder postFormBuilder = OkHttpUtils.post();

        goRequest(postFormBuilder.params(map).url("https://www.service-portal.example/t-gj-tzy-mobile/mobile/number/gaveAuthority"), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    // Only the server's message is forwarded, not the updated list, so the viewer
                    // has to fetch again to see the change.
                    viewer.onGaveAuth(response.getMessage());
                } else
                    viewer.onError(response.getMessage(), response.getCode());
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }
}
