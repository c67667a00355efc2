/*
 * Contract the list screen implements so the presenter can request task pages and hand back
 * results or failures.
 */
package com.vellarex.tzy_dk.ui.daokong.taskreceive;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Taskcent;

import java.util.List;

/*
      Presenter 主要业务代码 ，Activity只负责页面展示
 */
public interface TaskReceiveListViewer extends IBaseViewer {
    void getTaskData(int flag,String date);
    void onGetTaskData(List<Taskcent> list);
    void onError(String msg);
    void onNetworkError(String msg);
}
