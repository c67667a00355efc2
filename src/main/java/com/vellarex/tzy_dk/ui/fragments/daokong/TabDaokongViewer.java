/*
 * Contract between the warning tab and its presenter: the request methods start loads and the
 * on-methods receive their results, while errors arrive through onError from IBaseViewer.
 */
package com.vellarex.tzy_dk.ui.fragments.daokong;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.entity.HomeGuideModule;
import com.vellarex.tzy_dk.entity.Warn;

import java.util.List;

public interface TabDaokongViewer extends IBaseViewer{

    void getModuleData(String role);
    void onGetModuleData(List<HomeGuideModule> moduleList);

    void getWarnPageData(int pageNo);
    void onGetWarnPageData(PageInfoBean<Warn> pageInfoBean);

}
