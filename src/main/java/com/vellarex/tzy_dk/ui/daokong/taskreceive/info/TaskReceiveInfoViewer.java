/*
 * Callbacks the task-receive info screen implements: two request entry points and two result
 * handlers that each take a Taskcent.
 */
package com.vellarex.tzy_dk.ui.daokong.taskreceive.info;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Taskcent;

public interface TaskReceiveInfoViewer extends IBaseViewer {

    void getTaskInfo(int id, int pushId);
    void getPushDetail(int taskId);

    void onGetTaskInfo(Taskcent taskcent);
    void onGetPushDetail(Taskcent taskcent);
}
