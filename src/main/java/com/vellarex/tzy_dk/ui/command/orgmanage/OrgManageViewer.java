/*
 * Callbacks that carry work-unit page results from the presenter to the screen, plus the page
 * request the screen issues.
 */
package com.vellarex.tzy_dk.ui.command.orgmanage;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.OrgManageBean;

public interface OrgManageViewer extends IBaseViewer {
    void getOrgList(int pageNo, int sortNum, String numberId);

    void onGetOrgList(OrgManageBean orgManageBean);
}
