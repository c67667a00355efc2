/*
 * Reads the three newest entries from two local stores and hands each list straight to the viewer.
 * One store is the download progress records in OkGo's download database; the other is the
 * watched-video rows of the greenDAO DBVideo table. Neither method makes a network request.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.generate.greendao.dao.DBVideoDao;
import com.vellarex.framework.generate.greendao.pojo.DBVideo;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.CacheViewer;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.List;

public class CachePresenter extends BasePresenter<CacheViewer, ABNoneInteractorImpl> {

    public void getDownloadVideo() {
        // The last two arguments are the order-by clause and the limit. Rows come newest date
        // first, at most 3, and the null arguments leave column choice, selection and grouping
        // unset.
        List<Progress> list = DownloadManager.getInstance().query(null, null, null, null, null, "date DESC", "3");

        viewer.onGetDownloadVideo(list);
    }

    public void getCacheVideo() {
        DBVideoDao dao = DatabaseFactory.getInstance().getDaoSession().getDBVideoDao();

        // The same cap of 3 and newest-first order, here on the Date property of DBVideo.
        List<DBVideo> list = dao.queryBuilder().orderDesc(DBVideoDao.Properties.Date).limit(3).list();

        viewer.onGetWatchedVideo(list);
    }
}
