/*
 * Viewer contract where getList takes a column id and a page, and onGetList delivers a plain
 * RecommendNews list.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy.newsinfo.pojo.RecommendNews;

import java.util.List;

/**
 * 资讯栏目
 */

public interface RecommendNewsListViewer extends IBaseViewer {

    void getList(int cId, int page);
    void onGetList(List<RecommendNews> list);
}
