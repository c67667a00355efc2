/*
 * Fetches one page of tribe users for an id with an HTTP GET and reports the result to the viewer.
 * A response whose type is "success" goes to onGetUserList with its data; any other type goes to
 * onError with the server's message and code. A transport failure reaches onError with a null tag,
 * which the list screen handles like any other error.
 */
package com.vellarex.tzy_dk.ui.tribe.userlist;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.search.presenter.UserFollowPresenter;
import com.zhy.http.okhttp.OkHttpUtils;

public class UserListPresenter extends UserFollowPresenter<UserListViewer> {
    /**
     * 获取用户列表
     *
     * @param pageNo
     */
    void getUserList(final int pageNo, String id) {
        // The id and page number are the last two path segments, so id 7 and page 2 end the path
        // with 7/2.
        String url = "https://tribe.example/t-gj-tzy-mobile/mobile/tribe/queryTribeUsers/" + id + "/" + pageNo;
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<PageInfoBean<UserInfoBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<UserInfoBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetUserList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMsg) {
                viewer.onError(errorMsg, null);
            }
        });
    }
}
