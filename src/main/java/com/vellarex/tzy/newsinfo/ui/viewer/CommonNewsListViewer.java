/*
 * Viewer contract for paged news: getList takes a column id and a page number, and onGetList
 * receives a PageInfoBean of NewsBean.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;

/**
 * 普通新闻
 */

public interface CommonNewsListViewer extends IBaseViewer {

    void getList(int cId, int page);
    void onGetList(PageInfoBean<NewsBean> result);

}
