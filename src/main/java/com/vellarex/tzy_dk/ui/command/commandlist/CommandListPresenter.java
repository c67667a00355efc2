/*
 * Fetches one page of task messages for a number id and routes the outcome to the
 * CommandListViewer. A response typed "success" passes its data, which may be null, to onGetData.
 * Any other type, or a transport error, goes to onError.
 */
package com.vellarex.tzy_dk.ui.command.commandlist;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.Map;

public class CommandListPresenter extends BasePresenter<CommandListViewer, ABNoneInteractorImpl> {
    /**
     * 获取调度管辖列表
     *
     * @param pageNo
     */
    void getData(int pageNo, int numberId) {
        Map<String, String> params = new ArrayMap<>();
        params.put("page", pageNo + "");
        // Every page holds 20 rows; the page number comes from the activity and starts at 1.
        params.put("size", "20");
        params.put("numberId", numberId + "");

        GetBuilder getBuilder = (GetBuilder) OkHttpUtils.get().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/taskcentMessage/queryMessagesByNumberId");
        goRequest(getBuilder.params(params), new GsonCallback<HttpDataResponse<PageBean<TaskMessage>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageBean<TaskMessage>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetData(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Transport failures carry no error code, so the viewer receives null for it.
                viewer.onError(errorMessage, null);
            }
        });
    }
}
