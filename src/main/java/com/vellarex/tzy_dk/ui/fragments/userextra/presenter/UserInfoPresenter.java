/*
 * Loads a user's profile and photo list for any viewer that extends UserInfoViewer. Both methods
 * build a GET request, add userId only when it is non-zero, show a loading dialog with no text
 * while the request runs, and pass the parsed data on only when the type is "success". Other types
 * and transport failures go to viewer.onError.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserInfoViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.List;

import okhttp3.Request;

/**
 * V lets subclasses use a narrower viewer type while keeping these two requests.
 */
public class UserInfoPresenter<V extends UserInfoViewer> extends BasePresenter<V,ABNoneInteractorImpl>{

    public void getUserInfo(int userId) {
        GetBuilder builder = OkHttpUtils.get()
                .url("https://app.example/t-gj-tzy-mobile/mobile/getUserInfo");
        // 0 means the parameter is left out. For example, getUserInfo(0) sends the bare URL, while
        // getUserInfo(15) adds userId=15.
        if (userId != 0) {
            builder.addParams("userId", userId + "");
        }
        goRequest(builder,
                new GsonCallback<HttpDataResponse<UserInfoBean>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        // null is passed as the dialog text, so the viewer decides what, if
                        // anything, to show.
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
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }

    /**
     * Uses the same endpoint as UserAlbumPresenter.getPhotoList, but can name another user and
     * shows a loading dialog. It follows the same rule as getUserInfo for userId 0.
     */
    public void getUserPhoto(int userId) {
        GetBuilder builder = OkHttpUtils.get()
                .url("https://app.example/t-gj-tzy-mobile/mobile/getUserPhotoList");
        if (userId != 0) {
            builder.addParams("userId", userId + "");
        }
        goRequest(builder,
                new GsonCallback<HttpDataResponse<List<AttachmentBean>>>() {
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
                    public void onGsonResponse(HttpDataResponse<List<AttachmentBean>> response) {
                        if (response.getType().equals("success")) {
                            // The result goes to onGetPhotoList, so UserInfoViewer must declare
                            // that callback in addition to onGetUserInfo.
                            viewer.onGetPhotoList(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }
}
