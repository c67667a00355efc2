/*
 * Contract for a warn search screen: a keyword query with a page value returns a LinkedList of
 * Warn through onLoadData, and the saved search history is read back through onGetHistoryData,
 * updated with each word, or cleared.
 */
package com.vellarex.tzy_dk.ui.warn.search;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.generate.greendao.pojo.WarnSearch;
import com.vellarex.tzy_dk.entity.Warn;

import java.util.LinkedList;
import java.util.List;

/**
 * Both loadData arguments are Strings, so callers pass the page as text rather than as a number.
 */
public interface WarnSearchViewer extends IBaseViewer {
    //加载数据
    void loadData(String page, String word);

    //查询成功后更新界面
    void onLoadData(LinkedList<Warn> list);

    //加载数据库保存的搜索历史
    void getHistoryData();

    //更新搜索历史内容
    void onGetHistoryData(List<WarnSearch> historyData);

    //更新数据库的搜索历史
    void updateHistoryDB(String word);

    //清空搜索历史
    void clearHistoryData();
}
