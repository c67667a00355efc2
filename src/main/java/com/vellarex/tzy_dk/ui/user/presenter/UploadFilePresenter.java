/*
 * Sends files as a multipart POST form to the attachment upload endpoint and hands the parsed
 * attachment list to the viewer. Each upload method builds a PostFormBuilder and passes it to the
 * inherited goRequest with a GsonCallback. That callback shows a loading dialog before the request
 * and dismisses it afterwards. A response whose type is "success" goes to viewer.onUpload, and any
 * other response goes to viewer.onError with the server's message and code. The viewer type is
 * generic so that subclasses such as UserInfoPresenter can reuse the upload with their own viewer
 * interface.
 */
package com.vellarex.tzy_dk.ui.user.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.ui.user.viewer.UploadFileViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class UploadFilePresenter<V extends UploadFileViewer> extends BasePresenter<V, ABNoneInteractorImpl> {

    // 单文件
    public void uploadFile(File file) {
        // The part is sent under the form field "file", and the file's own name is used as the
        // uploaded file name.
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://mobile.example/t-gj-tzy-mobile/mobile/attachment/uploadWithoutRecord")
                .addFile("file", file.getName(), file);

        goRequest(builder, new GsonCallback<HttpDataResponse<List<AttachmentBean>>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // onBefore and onAfter bracket the request, so the dialog opened here is closed in
                // onAfter.
                viewer.showLoadingDialog("正在上传");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<List<AttachmentBean>> response) {
                // Only the exact string "success" counts as success; any other type, even one that
                // differs only in case, is reported as an error with the server's code.
                if (response.getType().equals("success")) {
                    viewer.onUpload(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String e) {
                // Transport or parsing failures carry no server code, so null is passed as the
                // code.
                viewer.onError(e, null);
            }
        });
    }

    // 多文件
    public void uploadFiles(Map<String, File> map) {
        PostFormBuilder builder = OkHttpUtils.post()
                .url("https://mobile.example/t-gj-tzy-mobile/mobile/attachment/uploadWithoutRecord");
        // Every map entry becomes its own part, and all of them share the field name "file". The
        // callback below works the same way as in the single-file upload.
        builder.files("file", map);

        goRequest(builder, new GsonCallback<HttpDataResponse<List<AttachmentBean>>>() {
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
                    viewer.onUpload(response.getData());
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

}
