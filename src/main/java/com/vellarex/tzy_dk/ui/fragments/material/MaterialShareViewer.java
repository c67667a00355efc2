/*
 * Contract between the share screen and its presenter: request methods that start list, sync and
 * delete calls, and callbacks that receive their results.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ShareMaterialBean;
import com.vellarex.tzy_dk.entity.SyncErrorBean;

import java.util.List;

public interface MaterialShareViewer extends IBaseViewer {

    void getShareMaterial(String numberId, int pageNo);

    void onGetShareMaterial(List<ShareMaterialBean> shareMaterialList);

    void syncMaterial(String ids);

    void onSyncMaterial(String message);

    void onSyncMaterialError(SyncErrorBean errorBean, String message);

    void deleteShareMaterial(String id);

    void onDeleteShareMaterial(String message);

}
