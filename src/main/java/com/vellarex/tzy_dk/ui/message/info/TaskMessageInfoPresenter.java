/*
 * Sends this screen's three server requests: a GET for a task's sites and links, and two POSTs
 * that add material or post to Weibo for a task. Each response counts as a success only when its
 * type equals success; it then goes to the matching viewer callback, otherwise to viewer.onError
 * with the server's message and code. The two POSTs also wrap the call between a loading dialog
 * and cancelLoadingDialog, which the activity routes by its isAdd flag.
 */
package com.vellarex.tzy_dk.ui.message.info;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ListSiteBean;
import com.vellarex.tzy_dk.entity.PostWeiboBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

import okhttp3.Request;

public class TaskMessageInfoPresenter extends BasePresenter<TaskMessageInfoViewer, ABNoneInteractorImpl> {

    /**
     * Unlike the two POSTs, this shows no loading dialog. A failure reaches the activity while
     * isAdd is false, so its status view shows the error.
     */
    void getPublishSites(int taskId) {
        GetBuilder requestCall = OkHttpUtils.get().url("https://server.example/t-gj-tzy-mobile/mobile/taskcentMessage/querySiteAndLinkByTaskId")
                .addParams("taskId", taskId + "");
        goRequest(requestCall, new GsonCallback<HttpDataResponse<ListSiteBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<ListSiteBean> listHttpDataResponse) {
                // Any type other than success counts as a server error and passes the message and
                // code on.
                if(listHttpDataResponse.getType().equals("success")){
                    viewer.onGetLinkSites(listHttpDataResponse.getData());
                }else{
                    viewer.onError(listHttpDataResponse.getMessage(),listHttpDataResponse.getCode());
                }
            }

            @Override
            public void onError(String message) {
                // Transport or parse failures carry no code, so null is passed.
                viewer.onError(message,null);
            }
        });
    }

    void addMaterial(int taskId) {
        PostFormBuilder requestCall = OkHttpUtils.post().url("https://server.example/t-gj-tzy-mobile/mobile/material/addWxMaterials")
                .addParams("taskId", taskId + "")
                .addParams("osType", "1");
        goRequest(requestCall, new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog text goes to the String overload of showLoadingDialog, not to the
                // activity's no-argument override.
                viewer.showLoadingDialog("正在提交");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // cancelLoadingDialog clears the activity's isAdd flag once the call ends.
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if(response.getType().equals("success")){
                    // Success forwards only the server message, not any data.
                    viewer.onAddMaterial(response.getMessage());
                }else{
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message,null);
            }
        });
    }

    void sendWeibo(int taskId,String content) {
        PostFormBuilder requestCall = OkHttpUtils.post().url("https://server.example/t-gj-tzy-mobile/mobile/weibo/postWeibo")
                .addParams("taskId", taskId + "")
                .addParams("content", content)
                .addParams("osType", "1");
        goRequest(requestCall, new GsonCallback<HttpDataResponse<List<PostWeiboBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在提交");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<List<PostWeiboBean>> response) {
                if(response.getType().equals("success")){
                    // The list may be null or empty; onSendWeibo checks both.
                    viewer.onSendWeibo(response.getData());
                }else{
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message,null);
            }
        });
    }

}
