/*
 * Handles news search: a keyword search over the network, plus a local search history kept in the
 * DBHistory table through greenDAO. This presenter only touches history rows with type 2.
 * getHistory reads the newest four, insertHistory records a keyword once, and clearHistory deletes
 * all of them. getSearchData sends the keyword and page number, then passes the result to
 * onGetSearchData or onError.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.generate.greendao.dao.DBHistoryDao;
import com.vellarex.framework.generate.greendao.pojo.DBHistory;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.ui.viewer.NewsSearchViewer;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchPresenter extends BasePresenter<NewsSearchViewer,ABNoneInteractorImpl>{

    /**
     * Returns at most four type-2 rows, newest first by descending Id; with ids 1 to 6 stored it
     * returns 6, 5, 4 and 3. Any exception is logged and the empty list is returned, so callers
     * never receive null.
     */
    public List<DBHistory> getHistory(){
        List<DBHistory> list = new ArrayList<>();
        try {
            if (DatabaseFactory.getInstance() == null) {
                DatabaseFactory.getInstance().resetDatabase("db_dk");
            }
            DBHistoryDao dao = DatabaseFactory.getInstance().getDaoSession().getDBHistoryDao();
            if (dao != null) {
                list = dao.queryBuilder().where(DBHistoryDao.Properties.Type.eq(2)).orderDesc(DBHistoryDao.Properties.Id).limit(4).list();
            }
        } catch (Exception e) {
            Logger.e("NewsDatabaseFactory", e.getMessage());
        }
        return list;
    }

    /**
     * The keyword and page number both go as query parameters, for example keyword=gold and
     * pageNo=2 for the second page.
     */
    public void getSearchData(int pageNo, String keyword){
        GetBuilder builder = OkHttpUtils.get();
        goRequest(builder.url("https://api.newsapp.example/t-gj-tzy-mobile/mobile/newsv2/queryNewlist")
                .addParams("keyword",keyword)
                .addParams("pageNo",pageNo+""), new GsonCallback<HttpDataResponse<PageInfoBean<NewsBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<NewsBean>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetSearchData(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }

            @Override
            public void onError(String errorInfo) {
                viewer.onError(errorInfo,null);
            }
        });
    }

    /**
     * Deletes only type-2 rows, in one transaction, and leaves history of other types alone.
     * Unlike getHistory this has no try/catch, so database errors reach the caller.
     */
    public void clearHistory(){
        DBHistoryDao dao = DatabaseFactory.getInstance().getDaoSession().getDBHistoryDao();
        if (dao != null){
            dao.queryBuilder().where(DBHistoryDao.Properties.Type.eq(2)).list();
            List<DBHistory> nowList = dao.queryBuilder().where(DBHistoryDao.Properties.Type.eq(2)).list();
            dao.deleteInTx(nowList);
        }
    }

    /**
     * Looks for an existing type-2 row with the same keyword, so a keyword is stored once. A found
     * row is written back with its own Id, so it keeps its place in getHistory's order. A new
     * keyword gets a new row with a higher Id and shows first in getHistory.
     */
    public void insertHistory(String keyword){
        DBHistoryDao dao = DatabaseFactory.getInstance().getDaoSession().getDBHistoryDao();
        if (dao != null){
            DBHistory history = dao.queryBuilder().where(DBHistoryDao.Properties.Keyword.eq(keyword), DBHistoryDao.Properties.Type.eq(2)).build().unique();
            if (history != null){
                dao.insertOrReplace(history);
            }else {
                history = new DBHistory();
                history.setKeyword(keyword);
                history.setType(2);
                dao.insert(history);
            }
        }
    }
}
