/*
 * Contract between the feedback screen and TaskFeedbackPresenter, which calls onTaskFeedback with
 * the server message on success.
 */
package com.vellarex.tzy_dk.ui.message.own;

import com.vellarex.tzy_dk.ui.user.viewer.UploadFileViewer;

public interface TaskFeedbackViewer extends UploadFileViewer {
    void onTaskFeedback(String msg);

    void taskFeedback(String taskId, String content, String tmPostStr, String imgPath);
}
