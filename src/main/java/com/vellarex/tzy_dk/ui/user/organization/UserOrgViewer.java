/*
 * Declares the calls between the organization picker screen and its presenter: request methods the
 * screen issues and result callbacks the presenter invokes with parsed lists.
 */
package com.vellarex.tzy_dk.ui.user.organization;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.OrganizationBean;

import java.util.List;

public interface UserOrgViewer extends IBaseViewer {
  void getRecommendOrgs(String name);

  void onGetRecommendOrgs(List<OrganizationBean> recoOrgsList);

  void searchOrgList(String orgName);

  void onSearchOrgList(List<OrganizationBean> beanList);
}
