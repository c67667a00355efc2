/*
 * Declares a view contract that pairs a request method, taking a user id and a type, with a
 * callback that receives a SpiderArticle list.
 */
package com.vellarex.tzy_dk.ui.fragments.search.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.SpiderArticle;

import java.util.List;

public interface SearchUserSpiderViewer extends IBaseViewer {
    void onGetSpiderArticleList(List<SpiderArticle> item);

    void getSpiderArticleList(int user_id, int type);
}
