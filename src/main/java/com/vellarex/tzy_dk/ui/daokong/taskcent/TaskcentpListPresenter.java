/*
 * Requests one page of tasks per call with a GET whose path ends in the page number, and routes
 * the parsed HttpDataResponse to the bound TaskcentListViewer.
 */
package com.vellarex.tzy_dk.ui.daokong.taskcent;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class TaskcentpListPresenter extends BasePresenter<TaskcentListViewer, ABNoneInteractorImpl> {

    void getTaskData(int pageNo) {
        StringBuffer stringBuffer = new StringBuffer("http://www.tasks.example/t-gj-tzy-mobile/mobile/task/list");
        // Page 3, for example, adds "/3" to the list path; TaskcentListActivity starts numbering
        // at 1.
        stringBuffer.append("/").append(pageNo);

        goRequest(
                OkHttpUtils.get().url(stringBuffer.toString()),
                new GsonCallback<HttpDataResponse<List<Taskcent>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<Taskcent>> response) {
                        // Type "error" passes the server's message and code to the two-argument
                        // onError; any other type passes the row list, possibly empty, to
                        // onGetTaskData.
                        if (response.getType().equals("error")) {
                            viewer.onError(response.getMessage(), response.getCode());
                        } else {
                            viewer.onGetTaskData(response.getData());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // A failed request goes to the one-argument onError, which carries no
                        // code.
                        viewer.onError(error);
                    }
                }
        );

    }
}
