/*
 * Contract between MediaListActivity and MediaListPresenter for requesting pages and receiving
 * results or errors.
 */
package com.vellarex.tzy_dk.ui.daokong.media;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Taskcent;

import java.util.List;

public interface MediaListViewer extends IBaseViewer {

    void getMediaTaskList(int pageNo);

    void onGetMediaTaskList(List<Taskcent> list);

    void onNetworkError(String error);

    void onError(String error);
}
