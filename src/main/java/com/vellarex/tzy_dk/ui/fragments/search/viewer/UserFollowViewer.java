/*
 * Declares a follow-status change request taking a flag and an int, plus its completion callback.
 */
package com.vellarex.tzy_dk.ui.fragments.search.viewer;

import com.vellarex.framework.base.IBaseViewer;

public interface UserFollowViewer extends IBaseViewer {
    void onFollowStatusChange();

    void followStatusChange(boolean b, int i);
}
