/*
 * Serves the video search screen: it fetches one page of server search results at a time and keeps
 * a small local keyword history in the greenDAO history table, limited to rows whose type is 1.
 * Network results come back asynchronously through the viewer's onGetSearchData or onError. The
 * history methods run synchronously and return or change rows directly.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.generate.greendao.dao.DBHistoryDao;
import com.vellarex.framework.generate.greendao.pojo.DBHistory;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoSearchViewer;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.ArrayList;
import java.util.List;

public class VideoSearchPresenter extends BasePresenter<VideoSearchViewer, ABNoneInteractorImpl> {
    /**
     * Sends pageNo as its decimal string and the keyword unchanged as query parameters, then hands
     * the builder and the callback to the inherited goRequest.
     */
    public void getSearchData(int pageNo, String keyword) {
        GetBuilder getBuilder = OkHttpUtils.get()
                .url("https://www.server.example/t-gj-tzy-mobile/mobile/video/videoSearch")
                .addParams("pageNo", pageNo + "")
                .addParams("keyword", keyword);
        goRequest(getBuilder, new GsonCallback<HttpDataResponse<PageBean<VideoBean>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<PageBean<VideoBean>> response) {
                        // Only the exact type string "success" counts as a result; any other type
                        // goes to onError with the server's message and code.
                        if (response.getType().equals("success")) {
                            viewer.onGetSearchData(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // A failure without a server response carries no server code, so null is
                        // passed in its place.
                        viewer.onError(e, null);
                    }
                }
        );
    }


    /**
     * Returns at most the four most recent type-1 keywords. Any exception is logged and swallowed,
     * so callers get an empty list rather than an error.
     */
    public List<DBHistory> getHistory() {
        List<DBHistory> list = new ArrayList<>();
        try {
            if (DatabaseFactory.getInstance() == null) {
                DatabaseFactory.getInstance().resetDatabase("db_dk");
            }
            DBHistoryDao db = DatabaseFactory.getInstance().getDaoSession().getDBHistoryDao();
            if (db != null) {
                // Ordering by Id descending with a limit of 4 means that, with type-1 rows of ids
                // 1 to 6, only ids 6, 5, 4 and 3 come back, in that order.
                list = db.queryBuilder().where(DBHistoryDao.Properties.Type.eq(1))
                        .orderDesc(DBHistoryDao.Properties.Id).limit(4).list();
            }

        } catch (Exception e) {
            Logger.e("VideoDatabaseFactory", e.getMessage());
        }
        return list;
    }

    /**
     * Deletes every type-1 history row in one transaction and leaves other types untouched; unlike
     * getHistory it catches nothing, so a database failure reaches the caller.
     */
    public void clearHistory() {
        DBHistoryDao db = DatabaseFactory.getInstance().getDaoSession().getDBHistoryDao();
        if (db != null) {
            List<DBHistory> dbHistories = db.queryBuilder().where(DBHistoryDao.Properties.Type.eq(1)).list();
            db.deleteInTx(dbHistories);
        }
    }

    /**
     * Records a keyword under type 1 and inserts a new row only when no type-1 row with the same
     * keyword exists, so repeated searches do not add duplicates.
     */
    public void insertHistory(String keyword) {
        DBHistoryDao db = DatabaseFactory.getInstance().getDaoSession().getDBHistoryDao();
        if (db != null) {
            // unique() returns null when nothing matches, which selects the insert branch below.
            DBHistory videoHistory = db.queryBuilder().
                    where(DBHistoryDao.Properties.Keyword.eq(keyword),
                            DBHistoryDao.Properties.Type.eq(1))
                    .build().unique();
            if (videoHistory != null) {
                // An existing row is written back with its own id, so its place in the id-ordered
                // history does not change.
                db.insertOrReplace(videoHistory);
            } else {
                videoHistory = new DBHistory();
                videoHistory.setKeyword(keyword);
                videoHistory.setType(1);
                db.insert(videoHistory);
            }
        }
    }
}
