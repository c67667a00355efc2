/*
 * Index contract: getList requests one page of a given type, and onGetList returns that page
 * together with a position.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;

public interface VideoIndexViewer extends IBaseViewer {
    void getList(int pageNo, int type);

    void onGetList(PageVideo videos, int position);
}
