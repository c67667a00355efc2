/*
 * Sends the message tab's network requests and reports the results to the attached viewer. Each
 * method hands an OkHttp request builder to goRequest along with a GsonCallback. A parsed response
 * whose type equals "success" goes to the viewer's success callback. Any other response goes to
 * viewer.onError with the server's message and code. A transport failure calls onError with a null
 * code instead. The viewer must be set before any call, because every callback goes through it.
 */
package com.vellarex.tzy_dk.ui.fragments.message;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ConversationMessage;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class TabMessageListPresenter extends BasePresenter<TabMessageListViewer, ABNoneInteractorImpl> {

    /**
     * Loads the conversation list for one tab and passes it to onGetMessageList.
     */
    void getMessageList(int taskType){
        String url = "https://www.tasks.example/t-gj-tzy-mobile/mobile/taskcentMessage/search";
        // A taskType of 1 selects the searchTribe endpoint; any other value, including the
        // fragment's default of 2, keeps the search endpoint.
        if(taskType == 1) {
            url = "https://www.tasks.example/t-gj-tzy-mobile/mobile/taskcentMessage/searchTribe";
        }
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<List<ConversationMessage>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ConversationMessage>> response) {
                if(response.getType().equals("success")) {
                    viewer.onGetMessageList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // A null code makes the fragment show its generic error state rather than the
                // no-network state.
                viewer.onError(error, null);
            }
        });
    }

    /**
     * Posts tribeId as a form parameter; on success the fragment's onDeleteTribe reloads the list.
     */
    void deleteTribe(String tribeId){
        goRequest(OkHttpUtils.post().url("https://www.tasks.example/t-gj-tzy-mobile/mobile/tribe/deleteTripe").addParams("tribeId", tribeId), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if(response.getType().equals("success")) {
                    viewer.onDeleteTribe();
                } else {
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
     * Only failures reach the viewer here, since there is no success callback for a token update.
     */
    void updateMobileToken(String mobileToken) {
        goRequest(OkHttpUtils.post().url("https://www.tasks.example/t-gj-tzy-mobile/mobile/updateMobileToken").addParams("mobileToken", mobileToken), new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if(!response.getType().equals("success")) {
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
