/*
 * Contract between the list activity and its presenter: requests go out through getMessage,
 * sendTaskcent and recallTaskcent, and results return through onGetMessage and onUpdateTaskcent.
 */
package com.vellarex.tzy_dk.ui.message.list;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.TaskMessage;

import java.util.List;

public interface TaskMessageListViewer extends IBaseViewer {

    void getMessage(int type, int id, int pageNo);

    void onGetMessage(List<TaskMessage> taskMessageList);

    void sendTaskcent(int taskId);

    void recallTaskcent(int taskId);

    void onUpdateTaskcent(boolean isSucceed);
}
