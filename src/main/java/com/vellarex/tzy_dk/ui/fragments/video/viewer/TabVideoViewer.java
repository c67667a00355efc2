/*
 * View contract for a video tab: getList requests videos for an id, and onGetList receives the
 * resulting list.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;

import java.util.List;

public interface TabVideoViewer extends IBaseViewer {
    void getList(int id);

    void onGetList(List<PageVideo> videos);

}
