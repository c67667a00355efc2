/*
 * Callbacks between the manual binding screen and MismatchPresenter: getData and matchArticle
 * start requests, and onGetData and onMatchArticle receive their results.
 */
package com.vellarex.tzy_dk.ui.message.mismatch;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.SpiderArticle;

import java.util.List;

public interface MismatchViewer extends IBaseViewer {

    void getData(String subId);

    void onGetData(List<SpiderArticle> list);

    void matchArticle(String aid, String spiderType, String taskId);

    void onMatchArticle(String msg);

}
