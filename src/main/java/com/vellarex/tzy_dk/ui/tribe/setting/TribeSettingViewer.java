/*
 * Contract between the tribe settings screen and TribeSettingPresenter: request methods paired
 * with the callbacks the presenter calls on success.
 */
package com.vellarex.tzy_dk.ui.tribe.setting;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.TribeDetailBean;

public interface TribeSettingViewer extends IBaseViewer {
    void getTribeInfo(String tribeId);
    void onGetTribeInfo(TribeDetailBean tribe);
    void deleteTribe(String tribeId);
    void onDeleteTribe();
    void updateTribe(TribeDetailBean tribe, int i);
    void onUpdateTribe(int i);
}
