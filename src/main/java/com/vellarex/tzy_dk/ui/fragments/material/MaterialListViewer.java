/*
 * Callbacks through which MaterialListPresenter delivers a material page, with errors arriving
 * through the inherited viewer methods.
 */
package com.vellarex.tzy_dk.ui.fragments.material;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.MaterialListBean;

public interface MaterialListViewer extends IBaseViewer {

    void getMaterialList(int type, int pageNo, int isOldVer);

    void onGetMaterialList(MaterialListBean material);

}
