/*
 * Callbacks a task list screen receives from TaskcentpListPresenter, plus getTaskData, which
 * starts each request.
 */
package com.vellarex.tzy_dk.ui.daokong.taskcent;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Taskcent;

import java.util.List;

/**
 * 处置任务 - 任务中心
 */
public interface TaskcentListViewer extends IBaseViewer {
    /**
     * 获取处置任务列表
     *
     * @param pageNo 页码
     */
    void getTaskData(int pageNo);

    /**
     * TaskcentListActivity treats a null or empty page as no further rows.
     */
    void onGetTaskData(List<Taskcent> data);

    void onNetworkError(String message);

    void onError(String message);

}
