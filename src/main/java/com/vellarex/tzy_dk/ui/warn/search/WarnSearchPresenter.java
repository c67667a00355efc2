/*
 * Serves the warning-search screen with two data sources: a paged GET search whose JSON answer is
 * passed to the viewer, and a local greenDAO table of past search words. loadData reports through
 * onLoadData or onError and manages the loading dialog. The history methods read, insert into or
 * empty the WarnSearch table through DatabaseFactory's session and report synchronously. viewer
 * must be set before any call.
 */
package com.vellarex.tzy_dk.ui.warn.search;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.generate.greendao.dao.WarnSearchDao;
import com.vellarex.framework.generate.greendao.pojo.WarnSearch;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class WarnSearchPresenter extends BasePresenter<WarnSearchViewer, ABNoneInteractorImpl> {
    private final String TAG = getClass().getSimpleName();

    void loadData(final String page, String word) {
        Map<String, String> params = new ArrayMap<>();
        Map<String, String> headers = new HashMap<>();
        // The session token comes from stored preferences, and each page asks for 20 items.
        headers.put("sessionToken", ABPrefsUtil.getInstance().getString("pre_sessionToken"));
        headers.put("size", "20");
        // A null or empty word and a null page are both sent as empty strings.
        headers.put("word", word == null || "".equals(word) ? "" : word);
        headers.put("page", page == null ? "" : page);
        // The headers map is the one passed to params(...), so its entries go out as query
        // parameters of the GET request.
        goRequest(OkHttpUtils.get().url("http://www.search-service.example/t-gj-tzy-mobile/mobile/search/search").params(headers), new GsonCallback<HttpDataResponse<LinkedList<Warn>>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                // The dialog opens only for the first page, so loading further pages does not show
                // it.
                if ("1".equals(page)) {
                    viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_warn_searching));
                }
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                // The dialog is cancelled here on every outcome, errors included; onGsonResponse
                // also cancels it before dispatching.
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpDataResponse<LinkedList<Warn>> response) {
                String type = response.getType();
                viewer.cancelLoadingDialog();
                // Only type "success" passes data to onLoadData. Any other type forwards the
                // server's message and code to onError.
                if (type.equals("success")) {
                    viewer.onLoadData(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    /**
     * 加载历史记录
     */
    void getHistoryData() {
        DatabaseFactory databaseFactory = DatabaseFactory.getInstance();
        // Switches the factory to the "db_dk" database before reading. The five highest ids are
        // taken, newest first.
        databaseFactory.resetDatabase("db_dk");
        List<WarnSearch> dbList = databaseFactory.getDaoSession().getWarnSearchDao().
                queryBuilder().
                orderDesc(WarnSearchDao.Properties.Id).
                limit(5).
                list();
        viewer.onGetHistoryData(dbList);
    }

    /**
     * 更新历史记录
     */
    void updateDbHistory(String word) {
        DatabaseFactory databaseFactory = DatabaseFactory.getInstance();
        WarnSearch warnSearch = new WarnSearch();
        warnSearch.setWord(word);
        WarnSearchDao warnSearchDao = databaseFactory.getDaoSession().getWarnSearchDao();
        List<WarnSearch> list = warnSearchDao.queryBuilder().where(WarnSearchDao.Properties.Word.eq(word)).list();
        // A word is inserted only if no row already has it. Searching an old word again keeps its
        // old id, so it does not move up in the newest-five list.
        if (null == list || list.size() <= 0) {
            warnSearchDao.insert(warnSearch);
        }
    }

    /**
     * 清除历史记录
     */
    void clearHistoryData() {
        DatabaseFactory databaseFactory = DatabaseFactory.getInstance();
        // Removes every history row. The activity clears its adapter list and hides the panel on
        // its own.
        databaseFactory.getDaoSession().getWarnSearchDao().deleteAll();
    }
}
