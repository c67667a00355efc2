/*
 * Viewer contract that pairs getKeyword with onGetKeyword, which delivers a single KeyWordBean.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy.newsinfo.pojo.KeyWordBean;

/**
 * 资讯搜索点
 */

public interface TabSearchViewer extends IBaseViewer {
    void getKeyword();
    void onGetKeyword(KeyWordBean bean);
}
