/*
 * Sends the task screen's network requests and reports the results back to its TaskcentAddViewer:
 * creating a task, saving an edited one, uploading an image and loading an existing task's
 * message. Each method builds an OkHttpUtils request, hands it to goRequest from BasePresenter,
 * and attaches a GsonCallback. That callback shows a loading dialog before the request, cancels it
 * afterwards, and turns the parsed HttpDataResponse into either a success callback or
 * viewer.onError. addTask and updateTask send the same form fields from a TaskcentEditBean;
 * updateTask adds the id and leaves out typeId.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.entity.TaskcentEditBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class TaskcentAddPresenter extends BasePresenter<TaskcentAddViewer, ABNoneInteractorImpl> {

    /**
     * Posts the bean as form fields. Nullable fields are sent as empty strings rather than left
     * out, so the request always carries those keys. typeId and materialIds are the exceptions:
     * typeId is omitted when it is 0 and materialIds when it is null. Numbers become strings by
     * concatenation, so a level of 2 is sent as "2".
     */
    void addTask(final TaskcentEditBean bean) {
        Map<String, String> params = new ArrayMap<>();
        params.put("informTypes", bean.informTypes);
        params.put("content", bean.content);
        if (bean.typeId != 0) {
            params.put("typeId", "" + bean.typeId);
        }
        params.put("title", bean.title);
        params.put("boardUrl", bean.boardUrl != null ? bean.boardUrl : "");
        params.put("level", "" + bean.level);
        // The bean's dateline value goes out under the key dateLongline.
        params.put("dateLongline", bean.dateline + "");
        params.put("commentUrl", bean.commentUrl != null ? bean.commentUrl : "");
        params.put("keywords", bean.keywords);
        params.put("fids", bean.fids != null ? bean.fids : "");
        params.put("flowType", bean.flowType != null ? "" + bean.flowType : "");
        params.put("tribeId", bean.tribeId != null ? "" + bean.tribeId : "");
        if (bean.materialIds != null) {
            params.put("materialIds", bean.materialIds);
        }
        goRequest(OkHttpUtils.post().url("https://server.example/t-gj-tzy-mobile/mobile/taskcent/taskAdd").params(params), new GsonCallback<HttpDataResponse>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // onBefore and onAfter bracket the request, so the dialog shown here is cancelled
                // in onAfter whatever the outcome.
                viewer.showLoadingDialog("正在提交...");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse response) {
                // Only a type of "error" counts as failure here, so any other type, not only
                // "success", calls onAddTask. The upload and load requests check for "success"
                // instead.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    viewer.onAddTask();
                }
            }

            @Override
            public void onError(String rawString) {
                // Transport or parse failures reach the viewer with the raw text and a null code,
                // so the viewer's onError must accept a missing code.
                viewer.onError(rawString, null);
            }
        });
    }

    /**
     * Uploads one file as the multipart field "file", keeping its file name. The server's reply is
     * a list of attachments.
     */
    void uploadImage(File imageFile) {
        goRequest(OkHttpUtils.post()
                .url("https://server.example/t-gj-tzy-mobile/mobile/attachment/uploadWithoutRecord")
                .addFile("file", imageFile.getName(), imageFile), new GsonCallback<HttpDataResponse<List<AttachmentBean>>>() {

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
                    // Only the first attachment in the returned list is passed on, matching the
                    // single file sent.
                    viewer.onUploadImage(response.getData().get(0));
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String rawString) {
                viewer.onError(rawString, null);
            }
        });
    }

    /**
     * Fetches the message of an existing task by id with a GET query parameter, and hands the
     * whole result to onGetTaskMessage.
     */
    void getEditTaskInfo(int taskId) {
        goRequest(OkHttpUtils.get()
                .url("https://server.example/t-gj-tzy-mobile/mobile/taskcentMessage/queryMessageByTaskId")
                .addParams("taskId", taskId + ""), new GsonCallback<HttpDataResponse<TaskMessage>>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在加载");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<TaskMessage> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetTaskMessage(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String rawString) {
                viewer.onError(rawString, null);
            }
        });
    }


    /**
     * Sends the same fields with the same null handling as addTask, plus the task id but without
     * typeId, to the save endpoint. It reports success through the same onAddTask callback, so the
     * viewer cannot tell a create from an update by the callback alone.
     */
    void updateTask(final TaskcentEditBean bean) {
        Map<String, String> params = new ArrayMap<>();
        params.put("informTypes", bean.informTypes);
        params.put("id", bean.id);
        params.put("content", bean.content);
        params.put("title", bean.title);
        params.put("boardUrl", bean.boardUrl != null ? bean.boardUrl : "");
        params.put("level", "" + bean.level);
        params.put("dateLongline", bean.dateline + "");
        params.put("commentUrl", bean.commentUrl != null ? bean.commentUrl : "");
        params.put("keywords", bean.keywords);
        params.put("fids", bean.fids != null ? bean.fids : "");
        params.put("flowType", bean.flowType != null ? "" + bean.flowType : "");
        params.put("tribeId", bean.tribeId != null ? "" + bean.tribeId : "");
        if (bean.materialIds != null) {
            params.put("materialIds", bean.materialIds);
        }
        goRequest(OkHttpUtils.post().url("https://server.example/t-gj-tzy-mobile/mobile/taskcent/taskSave").params(params), new GsonCallback<HttpDataResponse>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在更新...");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse response) {
                // As in addTask, any type other than "error" is treated as success.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                } else {
                    viewer.onAddTask();
                }
            }

            @Override
            public void onError(String rawString) {
                viewer.onError(rawString, null);
            }
        });
    }
}
