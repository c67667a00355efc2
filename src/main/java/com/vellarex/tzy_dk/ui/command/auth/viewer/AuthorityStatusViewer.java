/*
 * Callbacks for the authorisation status screen, pairing a changeStatus request with an
 * onChangeStatus result.
 */
package com.vellarex.tzy_dk.ui.command.auth.viewer;

import com.vellarex.framework.base.IBaseViewer;

/**
 * 授权状态
 */

public interface AuthorityStatusViewer extends IBaseViewer {

    void changeStatus(boolean status);

    void onChangeStatus(boolean status);
}
