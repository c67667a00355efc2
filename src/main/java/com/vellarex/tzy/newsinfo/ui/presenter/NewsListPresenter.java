/*
 * Loads a category's banner articles and its paged article list from the server, and records an
 * article as read in the local greenDAO database. Both fetches build a URL from the category (and
 * page number), pass it with a GsonCallback to goRequest, and route success data, or the server's
 * message and code, to the NewsListViewer. insertReadCord queries and inserts synchronously on the
 * calling thread. After storing a new row it posts a NewsReadEvent on the default EventBus for any
 * subscriber.
 */
package com.vellarex.tzy.newsinfo.ui.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.generate.greendao.dao.DBNewsInfoDao;
import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy.newsinfo.pojo.NewsReadEvent;
import com.vellarex.tzy.newsinfo.ui.interactor.NewsListInteractor;
import com.vellarex.tzy.newsinfo.ui.viewer.NewsListViewer;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsListPresenter extends BasePresenter<NewsListViewer, NewsListInteractor> {

    public void getBanners(int category){
        String url = "http://api.newsapp.example/t-gj-tzy-mobile/mobile/news/banner/" + category;

        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<List<NewsArticle>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<NewsArticle>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetBanner(response.getData());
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

    public void getList(int pageNum,int category){
        // The page number comes before the category in the path, so page 2 of category 5 requests
        // .../news/list/2/5.
        String url = "http://api.newsapp.example/t-gj-tzy-mobile/mobile/news/list/" + pageNum + "/" + category;

        goRequest(OkHttpUtils.get().url(url), new GsonCallback<HttpDataResponse<PageInfoBean<NewsArticle>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<NewsArticle>> response) {
                if (response.getType().equals("success")){
                    viewer.onGetList(response.getData());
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

    public void insertReadCord(NewsArticle mData, int category) {
        // Only articles whose readState is 0 are copied; any other value leaves the database
        // untouched.
        if(mData.readState == 0) {
            final DBNewsInfo dbNewsInfo = new DBNewsInfo();
            dbNewsInfo.setAid(mData.aid);
            // A null abstract or image path is stored as an empty string; the other fields are
            // copied as they are.
            dbNewsInfo.setAbContent(mData.abContent == null ? "" : mData.abContent);
            dbNewsInfo.setCid(mData.cid);
            dbNewsInfo.setLikeCnt(mData.likeCnt);
            dbNewsInfo.setImagePath(mData.imagePath == null ? "" : mData.imagePath);
            dbNewsInfo.setReadCnt(mData.readCnt);
            dbNewsInfo.setUrl(mData.url);
            dbNewsInfo.setTitle(mData.title);
            dbNewsInfo.setSiteName(mData.siteName);
            dbNewsInfo.setReplyCount(mData.replyCount);
            dbNewsInfo.setReadCnt(mData.readCnt);
            dbNewsInfo.setCategory(category);

            //保存到本地数据库
            DatabaseFactory databaseFactory = DatabaseFactory.getInstance();
            DBNewsInfoDao telInfoDao = databaseFactory.getDaoSession().getDBNewsInfoDao();

            // Rows are looked up by aid first, so an article already recorded is never inserted
            // twice and no event is posted for it.
            List<DBNewsInfo> insertModel = telInfoDao.queryBuilder().where(DBNewsInfoDao.Properties.Aid.eq(dbNewsInfo.getAid())).list();
            if(insertModel == null || insertModel.size() == 0) {
                telInfoDao.insert(dbNewsInfo);
                // The event carries true and is posted only after a fresh insert.
                EventBus.getDefault().post(new NewsReadEvent(true));
            }
        }
    }
}
