/*
 * Loads and updates a number's profile over HTTP for a CommandInfoViewer, and inherits file upload
 * from UploadFilePresenter. getNumberInfo wraps its request in the viewer's loading dialog and
 * passes a "success" response's data to onGetNumberInfo. updateNumberInfo sends a partial form
 * update and reports success to onUpdateNumberInfo. In both methods, other response types go to
 * onError with their code, and transport errors go there with a null code.
 */
package com.vellarex.tzy_dk.ui.command.info;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.NumberBean;
import com.vellarex.tzy_dk.ui.user.presenter.UploadFilePresenter;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.Map;

import okhttp3.Request;

public class CommandInfoPresenter extends UploadFilePresenter<CommandInfoViewer> {

    void getNumberInfo(int id) {
        GetBuilder builder = OkHttpUtils.get();
        builder.url("https://www.app-server.example/t-gj-tzy-mobile/mobile/number/getNumber");
        builder.addParams("id", id + "");

        goRequest(builder, new GsonCallback<HttpDataResponse<NumberBean>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog opens before the request is sent and is closed in onAfter.
                viewer.showLoadingDialog("");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<NumberBean> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetNumberInfo(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                viewer.onError(errorMessage, null);
            }
        });
    }

    void updateNumberInfo(NumberBean bean) {
        // An id of 0 means no number was given, so the update is refused locally and no request is
        // sent.
        if (bean.id == 0) {
            viewer.onError("参数错误", null);
            return;
        }

        // Besides id, only non-null fields are sent: an avatar update with id 5 and an icon path
        // posts just id=5 and icon.
        Map<String, String> params = new ArrayMap<>();
        params.put("id", bean.id + "");
        if (bean.name != null) {
            params.put("name", bean.name);
        }
        if (bean.icon != null) {
            params.put("icon", bean.icon);
        }
        if (bean.address != null) {
            params.put("address", bean.address);
        }
        if (bean.description != null) {
            params.put("description", bean.description);
        }
        // Sent as a POST form with no loading dialog, unlike the profile fetch.
        PostFormBuilder builder = (PostFormBuilder) OkHttpUtils.post().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/number/updateNumber");
        goRequest(builder.params(params), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    // The viewer is told only that the update succeeded; no data is handed back.
                    viewer.onUpdateNumberInfo();
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                viewer.onError(errorMessage, null);
            }
        });
    }
}
