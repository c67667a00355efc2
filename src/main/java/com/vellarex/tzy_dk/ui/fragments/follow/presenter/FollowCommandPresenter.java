/*
 * Fetches the list of followed numbers and posts the removal of one number, passing each outcome
 * to the bound FollowCommandViewer. Both requests go through goRequest with a GsonCallback that
 * parses an HttpDataResponse. A response type of "success" sends the data or message to the
 * viewer's result method. Any other type sends the message and code to onError, and a transport
 * error sends the message with a null code. showFollowDialog puts a confirmation step in front of
 * followCommand.
 */
package com.vellarex.tzy_dk.ui.fragments.follow.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.CommandBean;
import com.vellarex.tzy_dk.ui.fragments.follow.viewer.FollowCommandViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;

/**
 * Desc : 重点关注模块
 */

public class FollowCommandPresenter extends BasePresenter<FollowCommandViewer, ABNoneInteractorImpl> {
    /**
     * Sends a GET with no parameters; the parsed list reaches onGetCommandList only when the
     * response type is exactly "success".
     */
    public void getCommandList(){
        GetBuilder builder = OkHttpUtils.get().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/number/getFollowNumberList");
        goRequest(builder, new GsonCallback<HttpDataResponse<List<CommandBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<CommandBean>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetCommandList(response.getData());
                }else {
                    viewer.onError(response.getMessage(),  response.getCode());
                }
            }

            @Override
            public void onError(String message) {
                // A transport failure carries no server code, so null is passed as the status.
                viewer.onError(message, null);
            }
        });

    }
    public void followCommand(int numberId){
        // Sends numberId as a decimal string form field, so 42 becomes "42", to the
        // removeRecommendNumber endpoint; on success the viewer gets the response message, not its
        // data.
        PostFormBuilder builder = OkHttpUtils.post().addParams("numberId",String.valueOf(numberId)).url("https://www.app-server.example/t-gj-tzy-mobile/mobile/number/removeRecommendNumber");
        goRequest(builder, new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if(response.getType().equals("success")){
                    viewer.onFollowCommand(response.getMessage());
                } else{
                    viewer.onError(response.getMessage(), response.getCode());
                }

            }

            @Override
            public void onError(String message) {
                viewer.onError(message, null);
            }
        });

    }
    public void showFollowDialog(final int userId, Context context){
        new AlertDialog.Builder(context)
                .setTitle("取消关注")
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // The value given as userId is sent as numberId, and the dialog is closed
                        // once followCommand returns, without waiting for the result.
                        followCommand(userId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null).create().show();
    }
}
