/*
 * Viewer contract for the recommend column: getList takes a column id and a page, and onGetList
 * receives a NewsPageBean of NewsBean items.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.pojo.NewsPageBean;

/**
 * 推荐
 */

public interface RecommendColumnViewer extends IBaseViewer {

   void onGetList(NewsPageBean<NewsBean> recommendData);
   void getList(int cId, int page);


}
