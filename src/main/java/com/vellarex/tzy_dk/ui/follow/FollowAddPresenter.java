/*
 * Sends the network requests behind FollowAddActivity and reports the results through its
 * FollowAddViewer. Each request method builds an OkHttpUtils request and passes it to goRequest
 * with a GsonCallback. A response whose type is "success" goes to the matching viewer callback,
 * while any other type and transport errors go to viewer.onError. showFollowDialog asks for
 * confirmation before followCommand posts the follow.
 */
package com.vellarex.tzy_dk.ui.follow;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.CommandBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class FollowAddPresenter extends BasePresenter<FollowAddViewer , ABNoneInteractorImpl> {

    public void getCommandList(int follow) {
        String url = "https://app.example/t-gj-tzy-mobile/mobile/number/getRecommendNumberList";
        // Sends the follow flag as a query parameter. FollowAddActivity always passes 0.
        goRequest(OkHttpUtils.get()
                .addParams("follow", String.valueOf(follow))
                .url(url), new GsonCallback<HttpDataResponse<List<CommandBean>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<List<CommandBean>> response) {
                // Only the exact type "success" counts as success. For any other response, its
                // message and code are handed to onError.
                if (response.getType().equals("success")) {
                    viewer.onGetCommandList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String e) {
                // Failures reported here carry no code, so null is passed.
                viewer.onError(e, null);
            }
        });
    }

    public void searchCommandList(String keyword, int pageNo) {
        String url = "https://app.example/t-gj-tzy-mobile/mobile/number/getRecommendNumberListToSearch";
        goRequest(OkHttpUtils.get()
                .addParams("keyword", keyword)
                .addParams("pageNo", String.valueOf(pageNo))
                .addParams("pageSize", "20")
                .url(url), new GsonCallback<HttpDataResponse<List<CommandBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<CommandBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onSearchCommandList(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String e) {
                viewer.onError(e, null);
            }
        });
    }

    /**
     * The position is not sent to the server. It is only carried back to onFollowCommand so the
     * view removes the matching row.
     */
    public void followCommand(int id, final int position) {
        String url = "https://app.example/t-gj-tzy-mobile/mobile/number/addRecommendNumber";
        goRequest(OkHttpUtils.post()
                .addParams("numberId", String.valueOf(id))
                .url(url), new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<String> response) {
                if (response.getType().equals("success")) {
                    // Passes the response message, not its data, as the result.
                    viewer.onFollowCommand(response.getMessage(), position);
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String e) {
                viewer.onError(e, null);
            }
        });
    }

    /**
     * followCommand runs only when the positive button is pressed. The negative button has no
     * listener and only closes the dialog.
     */
    public void showFollowDialog(final int id, Context context, final int position) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("添加关注")
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        followCommand(id, position);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create();
        dialog.show();
    }
}
