/*
 * Sends the setting screen's user-info requests through OkHttpUtils and reports each outcome to
 * the UserSetViewer held by BasePresenter. Each public method builds a request and passes it to
 * goRequest with a GsonCallback. That callback shows a loading dialog in onBefore and cancels it
 * in onAfter. A response whose type equals "success" goes to the matching viewer callback. Any
 * other type goes to viewer.onError with the response's message and code, and the callback's own
 * onError path forwards only a message with a null code.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class UserSetPresenter extends BasePresenter<UserSetViewer, ABNoneInteractorImpl> {

    /**
     * Only fields that hold a value are posted: empty strings and zero numbers are skipped. For
     * example, a bean with nickName "A", sex 0, birthdayLong 0 and an empty imgurl sends just
     * nickName=A. On success the same info object is handed back through onUpdateUser, not a copy
     * from the server.
     */
    public void updateUserInfo(final UserInfoBean info) {

        Map<String, String> params = new ArrayMap<>();
        // The one image URL is sent twice, under the keys imgurl and imageurl.
        if (!TextUtils.isEmpty(info.imgurl)) {
            params.put("imgurl", info.imgurl);
            params.put("imageurl", info.imgurl);
        }

        if (!TextUtils.isEmpty(info.nickName)) {
            params.put("nickName", info.nickName);
        }

        // Zero counts as unset for both sex and birthdayLong. Set values are sent as decimal
        // strings, so sex 2 becomes "2".
        if (info.sex != 0) {
            params.put("sex", "" + info.sex);
        }

        if (0 != info.birthdayLong) {
            params.put("birthdayLong", "" + info.birthdayLong);
        }

        Map<String, String> headers = new ArrayMap<>();
        // The token is read from preferences on every call, so a token stored after the presenter
        // was built is still used.
        headers.put("sessionToken", ABPrefsUtil.getInstance().getString("pre_sessionToken"));

        PostFormBuilder builder = OkHttpUtils
                .post()
                .url("https://service.example/t-gj-tzy-mobile/mobile/updateUserInfo")
                .params(params)
                .headers(headers);

        goRequest(builder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                // Success is decided by the type string alone. The code is passed on in both
                // branches.
                if (response.getType().equals("success")) {
                    viewer.onUpdateUser(true, info, response.getCode());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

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
            public void onError(String message) {
                // This path has no server response, so no code is available and null is passed.
                viewer.onError(message, null);
            }
        });
    }

    /**
     * Plain GET with no params or headers added here. The data of a successful reply is parsed as
     * a UserInfoBean and passed to onGetUserInfo.
     */
    public void getUserInfo() {
        GetBuilder builder = OkHttpUtils
                .get()
                .url("https://service.example/t-gj-tzy-mobile/mobile/getUserInfo");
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
            public void onError(String message) {
                viewer.onError(message, null);
            }
        });
    }

    /**
     * Sends the file as one multipart part named "file" under the file's own name, with the stored
     * session token as a header. The reply's data is a list of AttachmentBean, passed whole to
     * onUploadFile. The dialog text 正在上传 ("uploading") shows while the request runs.
     */
    public void uploadFile(File file) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://service.example/t-gj-tzy-mobile/mobile/attachment/uploadWithoutRecord")
                .addHeader("sessionToken", ABPrefsUtil.getInstance().getString("pre_sessionToken"))
                .addFile("file", file.getName(), file);
        goRequest(builder, new GsonCallback<HttpDataResponse<List<AttachmentBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在上传");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<List<AttachmentBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onUploadFile(response.getData());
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
