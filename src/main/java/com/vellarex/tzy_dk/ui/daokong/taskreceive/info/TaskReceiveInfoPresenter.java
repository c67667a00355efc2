/*
 * Fetches task details from the server for the task-receive screen and hands the results to the
 * viewer. Each method builds a GET URL by appending numeric path segments to a fixed endpoint and
 * passes it to goRequest with a GsonCallback, and that callback drives the viewer. A loading
 * dialog opens before the request and closes after it, whatever the outcome. A parsed response
 * whose type equals "error" goes to viewer.onError with its message and code; any other type
 * delivers the data. Transport or parse failures arrive in onError(String) and reach the viewer
 * with a null code.
 */
package com.vellarex.tzy_dk.ui.daokong.taskreceive.info;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.entity.TaskDetailBean;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class TaskReceiveInfoPresenter extends BasePresenter<TaskReceiveInfoViewer, ABNoneInteractorImpl> {

    void getTaskInfo(int id) {
        StringBuffer url = new StringBuffer("http://www.server.example/t-gj-tzy-mobile/mobile/execute/detail");
        // The id becomes the last path segment, so id 42 appends "/42" to the endpoint.
        url.append("/").append(id);

        goRequest(OkHttpUtils.get().url(url.toString()), new GsonCallback<HttpDataResponse<Taskcent>>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<Taskcent> response) {
                // The type string, not the HTTP status, decides between the error and success
                // branches, and the comparison is case-sensitive.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    viewer.onGetTaskInfo(response.getData());
                }
            }

            @Override
            public void onError(String message) {
                // A failed request has no server code, so null goes where onGsonResponse would
                // pass response.getCode().
                viewer.onError(message, null);
            }
        });
    }


    void getPushDetail(int taskId) {

        StringBuffer url = new StringBuffer("http://www.server.example/t-gj-tzy-mobile/mobile/task/taskDetail");
        url.append("/").append(taskId);

        goRequest(OkHttpUtils.get().url(url.toString()), new GsonCallback<HttpDataResponse<TaskDetailBean>>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Unlike the other two requests, this one shows the localized loading text instead
                // of an empty message.
                viewer.showLoadingDialog(ResourceUtil.getString(com.vellarex.tzy_dk.R.string.text_loading));
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<TaskDetailBean> response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    // Only the task field of TaskDetailBean reaches the viewer; the rest of the
                    // payload is dropped.
                    viewer.onGetPushDetail(response.getData().task);
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message, null);
            }
        });

    }

    void getMediaDetail(int id, int typeId) {
        StringBuffer url = new StringBuffer("http://www.server.example/t-gj-tzy-mobile/mobile/media/detail");
        url.append("/").append(id);
        // There are two segments, id then typeId, so id 5 with typeId 2 appends "/5/2".
        url.append("/").append(typeId);
        goRequest(OkHttpUtils.get().url(url.toString()), new GsonCallback<HttpDataResponse<Taskcent>>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<Taskcent> response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    // Media details arrive through onGetTaskInfo, the same callback getTaskInfo
                    // uses, so the viewer gets both as a Taskcent and cannot tell which request
                    // produced it.
                    viewer.onGetTaskInfo(response.getData());
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message, null);
            }
        });
    }

}
