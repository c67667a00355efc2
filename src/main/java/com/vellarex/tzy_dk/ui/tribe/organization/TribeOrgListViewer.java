/*
 * Contract between the organization list screen and its presenter: a request for one page by
 * number and id, and the callback that receives that page.
 */
package com.vellarex.tzy_dk.ui.tribe.organization;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.entity.OrgDetailBean;

public interface TribeOrgListViewer extends IBaseViewer {
    void getOrgList(int pageNo,String id);

    void onGetOrgList(PageInfoBean<OrgDetailBean> response);
}
