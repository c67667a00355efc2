/*
 * Contract between SetPresenter and its screen: version-check and log-upload requests plus their
 * result callbacks.
 */
package com.vellarex.tzy_dk.ui.setting.set;

import com.vellarex.framework.base.IBaseViewer;

public interface SetViewer extends IBaseViewer {

    void checkVersion(String version);

    void onCheckVersion(boolean isNew, String description, boolean isForceUpdate);

    void uploadLogs();

    void onUploadLogs(boolean result);
}
