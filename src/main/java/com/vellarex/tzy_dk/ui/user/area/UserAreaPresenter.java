/*
 * Sends the work-unit requests to the server and reports back to the viewer. getArea() fetches the
 * saved unit and passes its data to onGetArea. updateArea() posts the form and calls onUpdateArea
 * on success. In both requests, onBefore shows a loading dialog and onAfter cancels it. A reply
 * whose type is not "success" reaches viewer.onError with the server's message and code, and a
 * transport failure reaches it with a null code. The viewer must be set through setViewer before
 * either request starts.
 */
package com.vellarex.tzy_dk.ui.user.area;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.WorkUnitBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import okhttp3.Request;

public class UserAreaPresenter extends BasePresenter<UserAreaViewer, ABNoneInteractorImpl> {

    /**
     * areacode, address, shortName and fullName are always added. houseNumber and phone are added
     * only when they are not null.
     */
    void updateArea(String shortName, String fullName, int type, String houseNumber, String phone, String areaCode, String address) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://api.example/t-gj-tzy-mobile/mobile/updateUserWorkUnit")
                .addParams("areacode", areaCode)
                .addParams("address", address)
                .addParams("shortName", shortName)
                .addParams("fullName", fullName);

        if (houseNumber != null) {
            builder.addParams("houseNumber", houseNumber);
        }
        if (phone != null) {
            builder.addParams("phone", phone);
        }
        goRequest(builder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("请稍后");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                // Only the exact string "success" counts as success; any other type is reported as
                // an error.
                if (response.getType().equals("success")) {
                    viewer.onUpdateArea();
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                // Null code marks a failure that produced no server response to parse.
                viewer.onError(errorInfo, null);
            }
        });
    }

    void getArea() {
        GetBuilder getBuilder = OkHttpUtils.get()
                .url("https://api.example/t-gj-tzy-mobile/mobile/getUserWorkUnit");
        goRequest(getBuilder, new GsonCallback<HttpDataResponse<WorkUnitBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("请稍后");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<WorkUnitBean> response) {
                if (response.getType().equals("success")) {
                    // The data can be null when no unit is saved; onGetArea handles that case.
                    viewer.onGetArea(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                viewer.onError(errorInfo, null);
            }
        });
    }

}
