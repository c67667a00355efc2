/*
 * Viewer contract that pairs getList with the onGetList callback, which delivers a list of
 * ColumnBean entries.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy.newsinfo.pojo.ColumnBean;

import java.util.List;

/**
 * 新闻资讯栏目
 */

public interface ColumnViewer extends IBaseViewer {

    void getList();
    void onGetList(List<ColumnBean> list);

}
