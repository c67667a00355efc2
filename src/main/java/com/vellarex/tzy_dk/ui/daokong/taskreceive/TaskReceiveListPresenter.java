/*
 * Requests the received-task list for the list screen and hands the parsed result back to its
 * viewer. Each call sends one GET carrying the paging flag, a date cursor and a fixed type filter.
 * A response whose type is "error" and a transport failure both end in viewer.onError; any other
 * response goes to onGetTaskData.
 */
package com.vellarex.tzy_dk.ui.daokong.taskreceive;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Map;

public class TaskReceiveListPresenter extends BasePresenter<TaskReceiveListViewer, ABNoneInteractorImpl>{

    /**
     * A null date is sent as an empty string, so the date parameter is always present, and typeIds
     * is "1,2" on every request.
     */
    void getTaskData(int flag,String date){
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("flag", flag+"");
        map.put("date", (date == null ? "" : date));
        map.put("typeIds", "1,2"); //类型
        goRequest(OkHttpUtils.get().url("http://www.taskserver.example/t-gj-tzy-mobile/mobile/execute/list").params(map),
                new GsonCallback<HttpDataResponse<List<Taskcent>>>() {

                    @Override
                    public void onGsonResponse(HttpDataResponse<List<Taskcent>> response) {
                        if(response.getType().equals("error")){
                            viewer.onError(response.getMessage(),response.getCode());
                        }else{
                            viewer.onGetTaskData(response.getData());
                        }

                    }
                    @Override
                    public void onError(String msg) {
                        viewer.onError(msg,null);
                    }
                });

    }

}
