/*
 * Contract between the video tab and its presenter for requesting pages and receiving results.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.VideoPageBean;

public interface TabVideoListViewer extends IBaseViewer {
    void getVideoList(int pageNo);

    void onGetVideoList(VideoPageBean pageBean);
}
