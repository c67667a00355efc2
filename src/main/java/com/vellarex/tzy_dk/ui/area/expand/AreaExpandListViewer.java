/*
 * Contract between AreaExpandListPresenter and AreaExpandListActivity: fetch groups by parent ids,
 * then receive them.
 */
package com.vellarex.tzy_dk.ui.area.expand;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AreaExpandBean;

import java.util.List;

public interface AreaExpandListViewer extends IBaseViewer {

    void getData(String areaIds);

    void onGetData(List<AreaExpandBean> areaList);

}
