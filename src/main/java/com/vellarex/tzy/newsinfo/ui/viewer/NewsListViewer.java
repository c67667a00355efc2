/*
 * Contract for a news list screen: NewsListPresenter delivers banners to onGetBanner, pages to
 * onGetList and failures to the inherited onError.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;

import java.util.List;

public interface NewsListViewer extends IBaseViewer {
    void getBanner(int category);
    void onGetBanner(List<NewsArticle> banners);
    void getList(int pageNum,int category);
    void onGetList(PageInfoBean<NewsArticle> data);
}
