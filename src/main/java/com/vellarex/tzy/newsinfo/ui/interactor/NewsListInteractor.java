/*
 * Declares the news list's interactor contract, which stores an article under a category number.
 */
package com.vellarex.tzy.newsinfo.ui.interactor;

import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.wangjie.androidbucket.mvp.ABInteractor;

public interface NewsListInteractor extends ABInteractor {
    void insertDb(NewsArticle article, int category);
}
