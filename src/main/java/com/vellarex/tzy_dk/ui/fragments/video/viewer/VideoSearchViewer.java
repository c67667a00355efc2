/*
 * Search screen contract: getSearchData asks for one page of results for a keyword, and
 * onGetSearchData receives that page. getHistoryData is a request for history data that takes no
 * arguments.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;

public interface VideoSearchViewer extends IBaseViewer {
    void getSearchData(int pageNo, String keyword);

    void onGetSearchData(PageBean<VideoBean> page);

    void getHistoryData();
}
