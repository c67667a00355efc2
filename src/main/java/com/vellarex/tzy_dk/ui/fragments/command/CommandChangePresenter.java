/*
 * Makes the two network calls behind the account switch screen and routes each outcome back to a
 * CommandChangeViewer. Both go through the inherited goRequest with a GsonCallback that parses a
 * HttpDataResponse. A response whose type is "success" goes to the matching result method. Any
 * other type becomes viewer.onError with the server's message and code, and a transport failure
 * becomes onError with a null code.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.UserPermissionBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

public class CommandChangePresenter extends BasePresenter<CommandChangeViewer, ABNoneInteractorImpl> {

    /**
     * GET with no parameters. The data list is passed on as it arrives, null or empty included,
     * and the viewer decides how to show it.
     */
    public void getCommandList() {
        GetBuilder params = OkHttpUtils.get()
                .url("https://api.backend.example/t-gj-tzy-mobile/mobile/number/getUserNumberList");
        goRequest(params, new GsonCallback<HttpDataResponse<List<UserPermissionBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<UserPermissionBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetCommandList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                viewer.onError(errorMessage, null);
            }
        });
    }

    /**
     * POST form with the current numberId and the chosen entry's id. On success only the response
     * message is forwarded.
     */
    public void changeCommand(String numberId, String id) {
        PostFormBuilder params = OkHttpUtils.post()
                .url("https://api.backend.example/t-gj-tzy-mobile/mobile/number/changeNumberUserEmploy")
                .addParams("numberId", numberId)
                .addParams("id", id);
        goRequest(params, new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    viewer.onChangeCommand(response.getMessage());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errorMessage) {
                viewer.onError(errorMessage, null);
            }
        });
    }

}
