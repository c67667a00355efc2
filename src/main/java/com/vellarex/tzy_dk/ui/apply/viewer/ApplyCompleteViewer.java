/*
 * View contract pairing a getDate request with onGetDate, which receives the loaded ApplyBean.
 */
package com.vellarex.tzy_dk.ui.apply.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ApplyBean;

public interface ApplyCompleteViewer extends IBaseViewer {
    void getDate();

    void onGetDate(ApplyBean applyBean);

}
