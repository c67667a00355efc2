/*
 * Callbacks and requests between the settings screen and SettingDKPresenter for version checks and
 * log uploads.
 */
package com.vellarex.tzy_dk.ui.fragments.settingdk;

import com.vellarex.framework.base.IBaseViewer;

public interface SettingDKViewer extends IBaseViewer {

    void onCheckVersion(boolean isNeedUpdate, String desc, boolean forceUpdate);

    void uploadLogs();

    void checkVersion(String versionName);

    void onUploadLogs(boolean isSuccess);

}
