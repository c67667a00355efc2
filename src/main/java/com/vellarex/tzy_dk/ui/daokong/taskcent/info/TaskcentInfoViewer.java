/*
 * Contract between the task-detail screen and its presenter: request a task by id and receive it.
 */
package com.vellarex.tzy_dk.ui.daokong.taskcent.info;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Taskcent;

public interface TaskcentInfoViewer extends IBaseViewer {

    void getTaskInfo(int taskId);

    void onGetTaskInfo(Taskcent task);
}
