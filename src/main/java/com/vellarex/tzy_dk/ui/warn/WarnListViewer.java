/*
 * The two-way contract for the warning list: the screen makes load, refresh and load-more requests
 * by level and time cursor, and gets each parsed list back.
 */
package com.vellarex.tzy_dk.ui.warn;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Warn;

import java.util.LinkedList;

public interface WarnListViewer extends IBaseViewer {

    /**
     * 按等级加载预警列表
     *
     * @param LEVEL 预警等级
     */
    void loadData(String LEVEL);

    /**
     * The screen passes its newest loaded timestamp as time; loadMore's before is the oldest
     * loaded one.
     */
    public void refresh(String time, String LEVEl);

    public void loadMore(String before, String LEVEl);

    /**
     * 加载文章列表
     *
     * @param data 列表的数据
     */
    public void onLoadData(LinkedList<Warn> data);

    public void onRefresh(LinkedList<Warn> data);

    public void onLoadMore(LinkedList<Warn> data);

}
