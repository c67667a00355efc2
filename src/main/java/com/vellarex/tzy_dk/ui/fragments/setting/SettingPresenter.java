/*
 * Reads the read-history records for the settings screens and hands them back to the attached
 * viewer. The query runs synchronously on the calling thread, and its result goes straight to
 * onGetReadHistory.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.generate.greendao.dao.DBNewsInfoDao;
import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

import java.util.List;

public class SettingPresenter extends BasePresenter<SettingViewer, ABNoneInteractorImpl> {
	private static final String TAG = "SettingPresenter";

    void getUserInformation(String openId){
	}

    void getReadHistory(){
		DBNewsInfoDao newsInfoDao = DatabaseFactory.getInstance().getDaoSession().getDBNewsInfoDao();
		// Rows come newest first by descending Id, capped at 50.
		List<DBNewsInfo> readList = newsInfoDao.queryBuilder().orderDesc(DBNewsInfoDao.Properties.Id).limit(50).list();

		viewer.onGetReadHistory(readList);
    }
}
