/*
 * Sends a task's feedback to the server and reports the outcome to the viewer. taskFeedback posts
 * its four arguments as form fields through goRequest, inherited from UploadFilePresenter, and the
 * callback parses the reply into an HttpDataResponse<String>. A type of "success" passes the
 * server message to onTaskFeedback, any other type passes message and code to onError, and a
 * transport or parse failure reaches onError with a null code.
 */
package com.vellarex.tzy_dk.ui.message.own;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.ui.user.presenter.UploadFilePresenter;
import com.zhy.http.okhttp.OkHttpUtils;

import okhttp3.Request;

public class TaskFeedbackPresenter extends UploadFilePresenter<TaskFeedbackViewer> {

    /**
     * All four values go out as plain string fields; imagePath is sent as text, not as file
     * content.
     */
    public void taskFeedback(String taskId, String content, String tmPostStr, String imagePath) {
        goRequest(
                OkHttpUtils
                        .post()
                        .url("https://www.service.example/t-gj-tzy-mobile/mobile/spidArticle/taskFeedbackSave")
                        .addParams("taskId", taskId)
                        .addParams("content", content)
                        .addParams("tmPostStr", tmPostStr)
                        .addParams("imagePath", imagePath)
                , new GsonCallback<HttpDataResponse<String>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                    }

                    @Override
                    public void onGsonResponse(HttpDataResponse<String> response) {
                        // The match is exact and case-sensitive, so "Success" or "ok" takes the
                        // error branch.
                        if (response.getType().equals("success")) {
                            viewer.onTaskFeedback(response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMeg) {
                        // No response code exists for this kind of failure, hence the null.
                        viewer.onError(errorMeg, null);
                    }
                });
    }
}
