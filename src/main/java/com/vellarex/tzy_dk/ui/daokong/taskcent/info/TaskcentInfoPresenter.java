/*
 * Fetches one task's detail by id with a GET request and reports the result to the viewer. A
 * loading dialog is shown in onBefore and removed in onAfter. Responses typed "error" go to
 * viewer.onError with their message and code, and other responses go to onGetTaskInfo with the
 * task inside the data. setViewer must be called before getTaskInfo, because every callback uses
 * viewer.
 */
package com.vellarex.tzy_dk.ui.daokong.taskcent.info;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.TaskDetailBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class TaskcentInfoPresenter extends BasePresenter<TaskcentInfoViewer,ABNoneInteractorImpl>{

    void getTaskInfo(int taskId){
        // The id becomes the last path segment; for example, id 42 gives a URL ending in
        // taskDetail/42.
        StringBuffer stringBuffer=new StringBuffer("http://www.app-server.example/t-gj-tzy-mobile/mobile/task/taskDetail");
        stringBuffer.append("/")
                .append(taskId);


        goRequest(OkHttpUtils.get().url(stringBuffer.toString()), new GsonCallback<HttpDataResponse<TaskDetailBean>>() {

            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<TaskDetailBean> response) {
                if(response.getType().equals("error")){
                    viewer.onError(response.getMessage(),response.getCode());
                }else {
                    viewer.onGetTaskInfo(response.getData().task);
                }
            }

            @Override
            public void onError(String string) {
                // Failures outside a parsed response carry no server code, so null is passed.
                viewer.onError(string,null);
            }
        });
    }

}
