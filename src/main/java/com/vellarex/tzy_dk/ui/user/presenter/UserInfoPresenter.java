/*
 * Extends the upload presenter for the user-info screen, so that screen gets file upload plus
 * updateUserImage. That method posts an image reference as the "images" form parameter and calls
 * viewer.onUpdateUserAvatar on success. Unlike the uploads, it shows no loading dialog.
 */
package com.vellarex.tzy_dk.ui.user.presenter;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.tzy_dk.ui.user.viewer.UserInfoViewer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

public class UserInfoPresenter extends UploadFilePresenter<UserInfoViewer> {

    public void updateUserImage(String imgsrc) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://mobile.example/t-gj-tzy-mobile/mobile/updateUserToImage")
                .addParams("images", imgsrc);

        goRequest(builder, new GsonCallback<HttpBaseResponse>() {

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    viewer.onUpdateUserAvatar();
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String e) {
                // A failure without a server response is reported with a null code, matching the
                // upload callbacks.
                viewer.onError(e, null);
            }
        });
    }
}
