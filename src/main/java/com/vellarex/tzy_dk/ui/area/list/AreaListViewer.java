/*
 * Contract between AreaListPresenter and AreaListActivity: request the areas under a parent, then
 * receive them.
 */
package com.vellarex.tzy_dk.ui.area.list;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AreaBean;

import java.util.List;

public interface AreaListViewer extends IBaseViewer {

    void getAreaList(String areaId, int type, boolean needAll);

    void onGetAreaList(List<AreaBean> areaList);

}
