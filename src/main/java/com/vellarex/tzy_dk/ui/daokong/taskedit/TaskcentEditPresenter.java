/*
 * Runs the two network calls of the task edit screen: a GET of one task's details and a form POST
 * that creates or forwards a task. Both show a loading dialog before the request and dismiss it
 * afterwards. Each routes the parsed HttpDataResponse to viewer.onError when its type is "error",
 * or else to the matching success callback on the viewer. The activity must set the viewer before
 * either call.
 */
package com.vellarex.tzy_dk.ui.daokong.taskedit;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.entity.TaskcentEditBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

import okhttp3.Request;

public class TaskcentEditPresenter extends BasePresenter<TaskcentEditViewer,ABNoneInteractorImpl> {

    /**
     * Appends the id as a path segment, so id 42 requests .../execute/detail/42.
     */
    void getTaskInfo(int id){

        StringBuffer sb = new StringBuffer("http://www.tasks.example/t-gj-tzy-mobile/mobile/execute/detail");
        sb.append("/").append(id);

        goRequest(OkHttpUtils.get().url(sb.toString()), new GsonCallback<HttpDataResponse<Taskcent>>() {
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
                // A server-side error keeps the server's message and code, while a transport
                // failure comes through onError below with a null code.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                }else{
                    viewer.onGetTaskInfo(response.getData());
                }
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }

    void newOrSaveTask(TaskcentEditBean editBean){
        // Nullable optional fields are sent as empty strings rather than left out; informTypeIds,
        // title, receiveOrgIds, content and keywords go as they are, after validateForm has
        // already checked that they are non-empty.
        Map<String, String> params = new ArrayMap<>();
        params.put("informTypeIds",editBean.informTypes);
        params.put("id", editBean.id==null?"":editBean.id);
        params.put("typeId",editBean.typeId+"");
        params.put("title",editBean.title);
        params.put("receiveOrgIds",editBean.receiveOrgIds);
        params.put("content",editBean.content);
        params.put("receivelevel",editBean.receivelevel==null?"":editBean.receivelevel);
        params.put("boardUrl",editBean.boardUrl==null?"":editBean.boardUrl);
        params.put("level",editBean.level+"");
        // The deadline is sent under dateLongline as the millis text from the date picker.
        params.put("dateLongline",editBean.dateline+"");
        params.put("commentUrl",editBean.commentUrl==null?"":editBean.commentUrl);
        params.put("tasknum",editBean.tasknum==null?"":editBean.tasknum);
        // A taskId of 0 means none and is sent as an empty string.
        params.put("taskId",editBean.taskId==0?"":editBean.taskId+"");
        params.put("keywords", editBean.keywords);
        params.put("fids", editBean.fids==null?"":editBean.fids);
        goRequest(OkHttpUtils.post().url("http://www.tasks.example/t-gj-tzy-mobile/mobile/task/taskAdd").params(params), new GsonCallback<HttpDataResponse>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在提交...");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse response) {
                // On success the response body is ignored; only its type decides the outcome.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                }else{
                    viewer.onNewOrSaveTask();
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }
}
