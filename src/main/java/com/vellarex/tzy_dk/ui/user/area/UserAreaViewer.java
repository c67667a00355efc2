/*
 * The contract between UserAreaActivity and UserAreaPresenter. It pairs request methods the
 * activity forwards with the on-callbacks the presenter invokes when results arrive.
 */
package com.vellarex.tzy_dk.ui.user.area;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.WorkUnitBean;

public interface UserAreaViewer extends IBaseViewer {

    void updateArea(String shortName, String fullName, int type, String houseNumber, String phone, String areaCode, String address);

    void onUpdateArea();

    void getArea();

    void onGetArea(WorkUnitBean data);
}
