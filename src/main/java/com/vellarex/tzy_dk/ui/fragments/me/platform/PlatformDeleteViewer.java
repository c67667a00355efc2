/*
 * The delete request and its success callback, implemented by PlatformDetailActivity.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import com.vellarex.framework.base.IBaseViewer;

public interface PlatformDeleteViewer extends IBaseViewer {
    void deletePlatform(String id);

    void onDelete(String message);
}
