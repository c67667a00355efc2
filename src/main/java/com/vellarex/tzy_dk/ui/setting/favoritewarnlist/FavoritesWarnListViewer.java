/*
 * Contract between the warning favorites presenter and its screen: a page request and the callback
 * that delivers the page.
 */
package com.vellarex.tzy_dk.ui.setting.favoritewarnlist;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.Warn;

public interface FavoritesWarnListViewer extends IBaseViewer {

    /**
     * 加载预警收藏列表
     * @param pageNo
     */
    void loadData(int pageNo);

    /**
     * 加载预警收藏列表
     * @param pageList
     */
    void onLoadData(PageBean<Warn> pageList);

}
