/*
 * Settings-screen viewer contract: plain methods and on-prefixed callbacks that take the outcome,
 * paired for log upload, version checking and user-info checking.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.CheckBean;

public interface TabMeViewer extends IBaseViewer {

    void onUploadLogs(boolean isSuccess);

    void uploadLogs();

    void onCheckVersion(boolean has, String newVersion, boolean forceUpdate);

    void checkVersion(String newVersion);

    void onCheckUserInfo(CheckBean checkBean);

    void checkUserInfo();
}
