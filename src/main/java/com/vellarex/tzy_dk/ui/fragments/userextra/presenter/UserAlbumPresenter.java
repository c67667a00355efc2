/*
 * Loads, adds and deletes the photos in the user album through UploadFilePresenter's goRequest.
 * None of the three calls sends a user id or shows a loading dialog. Success requires a response
 * type of exactly "success", and any other type goes to viewer.onError with the server's code.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra.presenter;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserAlbumViewer;
import com.vellarex.tzy_dk.ui.user.presenter.UploadFilePresenter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

public class UserAlbumPresenter extends UploadFilePresenter<UserAlbumViewer> {

    /**
     * Asks for the list with no parameters and passes the parsed list to onGetPhotoList unchanged.
     */
    public void getPhotoList() {
        goRequest(OkHttpUtils.get()
                        .url("https://app.example/t-gj-tzy-mobile/mobile/getUserPhotoList"),
                new GsonCallback<HttpDataResponse<List<AttachmentBean>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<AttachmentBean>> response) {
                        // Unlike the account presenter, which fails only on "error", here a
                        // missing or unknown type also counts as failure.
                        if (response.getType().equals("success")) {
                            viewer.onGetPhotoList(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }

    /**
     * Sends imageUrl as filePath. onAddPhoto carries nothing back, and getPhotoList is the call
     * that fetches the updated list.
     */
    public void addPhoto(String imageUrl) {
        goRequest(OkHttpUtils.post()
                        .url("https://app.example/t-gj-tzy-mobile/mobile/addUserPhoto")
                        .addParams("filePath", imageUrl),
                new GsonCallback<HttpBaseResponse>() {
                    @Override
                    public void onGsonResponse(HttpBaseResponse response) {
                        if (response.getType().equals("success")) {
                            viewer.onAddPhoto();
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }

    /**
     * Removes the photo with the given upId. The server's message is passed to onDeletePhoto on
     * success as well as on failure.
     */
    public void deletePhoto(String upId) {
        goRequest(OkHttpUtils.post()
                        .url("https://app.example/t-gj-tzy-mobile/mobile/deleteUserPhoto")
                        .addParams("upId", upId),
                new GsonCallback<HttpBaseResponse>() {
                    @Override
                    public void onGsonResponse(HttpBaseResponse response) {
                        if (response.getType().equals("success")) {
                            viewer.onDeletePhoto(response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }

}
