/*
 * Declares the calls between the me tab and its presenter: each get method asks for data and the
 * matching on method receives it, for user information, service tabs and privilege tabs.
 */
package com.vellarex.tzy_dk.ui.fragments.me;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ClassIconModule;
import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.util.List;

public interface TabMeViewer extends IBaseViewer {
    void getUserRatio();

    void onGetUserRatio(UserInfoBean userInfoBean);

    void getMyServiceModule(boolean hasUserCommand);

    void onGetMyServiceTabs(List<ClassIconModule> myServiceTabs);

    void getPrivilegeModule();

    void onGetPrivilegeModule(List<ClassIconModule> classIconModuleList);
}
