/*
 * Contract between the statistics screen and its presenter: getData requests a page by number, and
 * onGetData delivers the resulting page.
 */
package com.vellarex.tzy_dk.ui.user.statistics;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.entity.SpiderArticle;

public interface UserStatisticsViewer extends IBaseViewer {

    void getData(int pageNo);

    void onGetData(PageInfoBean<SpiderArticle> spiderArticleBeanPageInfoBean);

}
