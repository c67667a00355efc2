/*
 * Loads organization lists for UserOrgViewer over HTTP GET and hands the parsed results back. Each
 * request shows the viewer's loading dialog in onBefore and cancels it in onAfter. A response
 * whose type is "success" goes to the matching viewer callback; any other type, and any reported
 * failure, goes to viewer.onError. The viewer must be set through setViewer before any request,
 * because every callback dereferences it.
 */
package com.vellarex.tzy_dk.ui.user.organization;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.OrganizationBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 类描述：选择组织单位的接口加载数据
 */
public class UserOrgPresenter extends BasePresenter<UserOrgViewer, ABNoneInteractorImpl> {

    // 获取推荐的单位
    void getRecommendOrgs(String name, final int type) {
        GetBuilder builder;
        // TYPE_USER_INFO sends name as locationName. Every other type reuses name as areaIds and
        // asks for the first page of ten.
        if (type == UserOrgActivity.TYPE_USER_INFO) {
            builder = OkHttpUtils.get().url("https://www.orgservice.example/t-gj-tzy-mobile/mobile/getRecommendOrgList")
                    .addParams("locationName", name);
        } else {
            Map<String, String> params = new ArrayMap<>();
            params.put("areaIds", name);
            params.put("page", "1");
            params.put("size", "10");
            builder = OkHttpUtils.get().url("https://www.orgservice.example/t-gj-tzy-mobile/mobile/getOrgListByAreaIds")
                    .params(params);
        }
        // Both branches share the same callback; only the request builder differs.
        goRequest(builder, new GsonCallback<HttpDataResponse<List<OrganizationBean>>>() {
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
            public void onGsonResponse(HttpDataResponse<List<OrganizationBean>> response) {
                // getType is compared to the literal "success". The data passed on may still be
                // null, and the activity's handler ignores a null list.
                if (response.getType().equals("success")) {
                    viewer.onGetRecommendOrgs(response.getData());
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

    // 按名称搜索组织单位
    void searchOrgList(String orgName) {
        // Searches by orgName with no paging parameters; results go to onSearchOrgList.
        goRequest(OkHttpUtils.get().url("https://www.orgservice.example/t-gj-tzy-mobile/mobile/getSearOrgList").addParams("orgName", orgName),
                new GsonCallback<HttpDataResponse<List<OrganizationBean>>>() {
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
                    public void onGsonResponse(HttpDataResponse<List<OrganizationBean>> response) {
                        if (response.getType().equals("success")) {
                            viewer.onSearchOrgList(response.getData());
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
}
