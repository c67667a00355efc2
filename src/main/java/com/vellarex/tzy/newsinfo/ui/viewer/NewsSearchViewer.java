/*
 * Viewer contract for news search: getSearchData takes a keyword id and its text, onGetSearchData
 * receives paged NewsBean results, and getHistoryData has no matching callback.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;

/**
 * 资讯搜索
 */

public interface NewsSearchViewer extends IBaseViewer {

    void getSearchData(int keywordId, String keyword);
    void onGetSearchData(PageInfoBean<NewsBean> bean);

    void getHistoryData();


}
