/*
 * Pages through users from the searchUserList endpoint in three ways: by type filter, by keyword,
 * or by both. Each way requests ten users per page. The three methods differ only in the query
 * parameters they put in the map, and they handle the response the same way. A success hands the
 * list and the page size 10 to onGetUserList; anything else hands the message and code to onError.
 * Follow and unfollow come from UserFollowPresenter, which this class extends with TabSearchViewer
 * as its viewer.
 */
package com.vellarex.tzy_dk.ui.fragments.search.presenter;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.TabSearchViewer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Map;

public class TabSearchPresenter extends UserFollowPresenter<TabSearchViewer> {


    /**
     * @param pageNo
     * @param showType 为0时不传
     */
    public void getUserList(int pageNo, int showType) {

        Map<String, String> map = new ArrayMap<>();
        // A showType of 0 drops the parameter entirely. For example, getUserList(1, 0) sends only
        // pageNo=1 and pageSize=10.
        if (0 != showType) {
            map.put("type", "" + showType);
        }
        map.put("pageNo", "" + pageNo);
        // The same page size 10 is passed to onGetUserList below, so change both together.
        map.put("pageSize", "10");

        this.goRequest(OkHttpUtils.get().url("https://www.service.example/t-gj-tzy-mobile/mobile/search/searchUserList").params(map), new GsonCallback<HttpDataResponse<List<UserInfoBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<UserInfoBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetUserList(response.getData(), 10);
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String err) {
                // A failure that never reached a parsed response has no code, so null is sent.
                viewer.onError(err, null);
            }
        });
    }


    /**
     * 根据搜索关键字获取用户列表
     *
     * @param pageNo
     * @param keyWords
     */
    public void getUserListByKeyword(int pageNo, String keyWords) {

        Map<String, String> map = new ArrayMap<>();
        // No type parameter is sent here, so results are not filtered by type; keyWords is sent
        // exactly as given.
        map.put("keyWords", keyWords);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");

        this.goRequest(OkHttpUtils.get().url("https://www.service.example/t-gj-tzy-mobile/mobile/search/searchUserList").params(map), new GsonCallback<HttpDataResponse<List<UserInfoBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<UserInfoBean>> response) {
                if (response.getType().equals("success")) {
                    // The 10 matches the pageSize requested above.
                    viewer.onGetUserList(response.getData(), 10);
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String err) {
                viewer.onError(err, null);
            }
        });
    }

    /**
     * 根据搜索关键字获取用户列表
     *
     * @param pageNo
     * @param keyWords
     * @param showType 为0时不传
     */
    public void getUserListMulti(int pageNo, String keyWords, int showType) {

        Map<String, String> map = new ArrayMap<>();
        // For example, getUserListMulti(2, "abc", 3) sends type=3, keyWords=abc, pageNo=2 and
        // pageSize=10; with showType 0 the type is left out.
        if (0 != showType) {
            map.put("type", "" + showType);
        }
        map.put("keyWords", keyWords);
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "10");

        this.goRequest(OkHttpUtils.get().url("https://www.service.example/t-gj-tzy-mobile/mobile/search/searchUserList").params(map), new GsonCallback<HttpDataResponse<List<UserInfoBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<UserInfoBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetUserList(response.getData(), 10);
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String err) {
                viewer.onError(err, null);
            }
        });
    }
}
