/*
 * Follows or unfollows a user through the follower endpoints. This is done directly with
 * followChange, or after the user confirms in the dialog from showFollowDialog. The class is
 * generic over a viewer that extends UserFollowViewer, so subclasses such as TabSearchPresenter
 * and UserRatioInfoPresenter share these actions with their own viewers. A successful change only
 * calls onFollowStatusChange with no new status, so the viewer must track or reload the follow
 * state itself.
 */
package com.vellarex.tzy_dk.ui.fragments.search.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.UserFollowViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class UserFollowPresenter<V extends UserFollowViewer> extends BasePresenter<V, ABNoneInteractorImpl> {


    /**
     * 添加取消关注
     * 根据是否关注判断是取消关注还是添加关注
     *
     * @param folled
     * @param uid
     */
    public void followChange(boolean folled, int uid) {
        // folled means the user is currently followed, so true picks the cancel endpoint and false
        // the add endpoint. Both are posted with followedUserId.
        String url = (folled) ? "https://www.service.example/t-gj-tzy-mobile/mobile/follower/cancelFollower"
                : "https://www.service.example/t-gj-tzy-mobile/mobile/follower/addFollower";
        this.goRequest(OkHttpUtils.post().addParams("followedUserId", uid + "")
                .url(url), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    viewer.onFollowStatusChange();
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String err) {
                viewer.onError(err, null);
            }
        });
    }

    public void showFollowDialog(final int userId, final boolean isFollowed, Context context) {
        // The title names the action that confirming will take, and it is worked out from the same
        // isFollowed value passed to followChange.
        String title = isFollowed ? "取消关注" : "添加关注";
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The dialog closes right after the request starts; its result arrives
                        // later through the viewer callbacks.
                        followChange(isFollowed, userId);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create().show();
    }
}
