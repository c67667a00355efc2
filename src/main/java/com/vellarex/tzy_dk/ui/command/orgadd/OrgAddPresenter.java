/*
 * Sends the two network requests behind the add-work-unit screen through BasePresenter.goRequest.
 * Each request shows a loading dialog in onBefore and closes it in onAfter. A response counts as
 * successful only when its type equals "success"; any other response, or an error, is reported
 * through viewer.onError. The unit list is fetched with a plain GET, and the image is posted as a
 * multipart file.
 */
package com.vellarex.tzy_dk.ui.command.orgadd;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.List;

import okhttp3.Request;

public class OrgAddPresenter extends BasePresenter<OrgAddViewer, ABNoneInteractorImpl> {
    /**
     * Plain GET with no parameters; on success the list goes to onGetUnitTypeList, which may
     * receive null or an empty list.
     */
    void getUnitType() {
        String url = "https://server.example/t-gj-tzy-mobile/mobile/getUnitList";
        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // Passing null shows the dialog with no custom text, unlike the upload's "正在上传".
                viewer.showLoadingDialog(null);
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // Pairs with onBefore so the dialog opened there is closed.
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetUnitTypeList(response.getData());
                } else {
                    // Server-side failures pass on the server's message and code.
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                // Errors raised outside a parsed response carry no code, so null is passed.
                viewer.onError(msg, null);
            }
        });
    }

    /**
     * The file is sent as the multipart part named "file", under its own file name.
     */
    void uploadImage(File file) {
        String url = "https://server.example/t-gj-tzy-mobile/mobile/attachment/uploadWithoutRecord";
        goRequest(OkHttpUtils.post()
                .url(url)
                .addFile("file", file.getName(), file), new GsonCallback<HttpDataResponse<List<AttachmentBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在上传");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<List<AttachmentBean>> response) {
                if (response.getType().equals("success")) {
                    // Only the first attachment in the returned list is passed on to the viewer.
                    viewer.onUploadImage(response.getData().get(0));
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String msg) {
                viewer.onError(msg, null);
            }
        });
    }
}
