/*
 * Contract between the favorites presenter and its screen: page requests and parsed pages, with
 * errors through inherited viewer methods.
 */
package com.vellarex.tzy_dk.ui.favorite;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;

public interface FavoritesActivityViewer extends IBaseViewer {
    void loadData(int pageNo);
    void onLoadData(PageInfoBean<NewsBean> pageInfoBean);
}
