/*
 * Defines the screen side of the task edit flow, pairing each request method with a callback that
 * the presenter invokes when the matching call succeeds.
 */
package com.vellarex.tzy_dk.ui.daokong.taskedit;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.entity.TaskcentEditBean;

public interface TaskcentEditViewer extends IBaseViewer {
    void getTaskInfo(int id);
    void onGetTaskInfo(Taskcent taskcent);

    void newOrSaveTask(TaskcentEditBean taskcentEditBean);
    void onNewOrSaveTask();
}
