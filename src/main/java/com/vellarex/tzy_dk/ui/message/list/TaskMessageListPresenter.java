/*
 * Sends the list screen's three requests and reports each result to the viewer. getMessage issues
 * a GET whose id key and endpoint depend on the conversation type, with the page number and a
 * fixed page size of 10. sendTaskcent and recallTaskcent POST a taskId while a loading dialog is
 * shown. A response counts as successful only when its type is "success"; any other response goes
 * to onError with the server's message and code.
 */
package com.vellarex.tzy_dk.ui.message.list;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class TaskMessageListPresenter extends BasePresenter<TaskMessageListViewer, ABNoneInteractorImpl> {

    /**
     * Type 1 with id 5 and page 2 sends tribeId=5, page=2, size=10 to the queryTMessage endpoint;
     * any other type sends numberId to queryCMessage.
     */
    void getMessage(int type, int id, int pageNo) {
        Map<String, String> params = new ArrayMap<>();
        String url;
        if (1 == type) {
            params.put("tribeId", "" + id);
            url = "https://app.example/t-gj-tzy-mobile/mobile/taskcentMessage/queryTMessage";
        } else {
            params.put("numberId", "" + id);
            url = "https://app.example/t-gj-tzy-mobile/mobile/taskcentMessage/queryCMessage";
        }
        params.put("page", "" + pageNo);
        params.put("size", "10");
        goRequest(OkHttpUtils.get().url(url).params(params), new GsonCallback<HttpDataResponse<List<TaskMessage>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<List<TaskMessage>> response) {
                if (response.getType().equals("success")) {
                    // Data may be null or empty; onGetMessage treats both as having no rows.
                    viewer.onGetMessage(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // A transport failure has no server code, so the code is passed as null.
                viewer.onError(error, null);
            }
        });
    }

    void sendTaskcent(int taskId) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.example/t-gj-tzy-mobile/mobile/taskcent/sendTaskcent");
        postFormBuilder.addParams("taskId", taskId + "");
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在发送");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    viewer.onUpdateTaskcent(true);
                } else {
                    // onUpdateTaskcent(false) makes the activity reload page 1 before the error
                    // message is shown.
                    viewer.onUpdateTaskcent(false);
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
     * Mirrors sendTaskcent, with the recall endpoint and its own dialog text.
     */
    void recallTaskcent(int taskId) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://app.example/t-gj-tzy-mobile/mobile/taskcent/recallTaskcent");
        postFormBuilder.addParams("taskId", taskId + "");
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在撤销");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    viewer.onUpdateTaskcent(true);
                } else {
                    viewer.onUpdateTaskcent(false);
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
