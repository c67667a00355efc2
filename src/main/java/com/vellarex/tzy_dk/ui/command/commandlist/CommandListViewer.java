/*
 * Callbacks that CommandListPresenter drives: getData starts a page request for the current number
 * id, and onGetData receives the returned page.
 */
package com.vellarex.tzy_dk.ui.command.commandlist;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.TaskMessage;

public interface CommandListViewer extends IBaseViewer {

    void getData(int pageNo);

    void onGetData(PageBean<TaskMessage> pageBean);
}
