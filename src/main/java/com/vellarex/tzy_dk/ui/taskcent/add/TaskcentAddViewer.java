/*
 * Declares the task screen's contract: four request entry points and three result callbacks that
 * TaskcentAddPresenter calls on success, while the loading dialog and onError methods come from
 * IBaseViewer.
 */
package com.vellarex.tzy_dk.ui.taskcent.add;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.entity.TaskcentEditBean;

import java.io.File;

public interface TaskcentAddViewer extends IBaseViewer {

    void addTask(TaskcentEditBean obj);

    void uploadImage(File obj);

    void getTaskMessage(int obj);

    void updateTask(TaskcentEditBean obj);

    void onUploadImage(AttachmentBean obj);

    void onAddTask();

    void onGetTaskMessage(TaskMessage obj);
}
