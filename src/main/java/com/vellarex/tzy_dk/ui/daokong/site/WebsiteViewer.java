package com.vellarex.tzy_dk.ui.daokong.site;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Website;

import java.util.List;

/**
 * 选择 站点
 */
public interface WebsiteViewer extends IBaseViewer {

    /**
     * 获取站点
     */
    void getWebsiteList();

    /**
     * 响应站点信息
     */
    void onGetWebsiteList(List<Website> data);
}
