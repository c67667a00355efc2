/*
 * getImage starts the splash fetch; onGetImage receives its result.
 */
package com.vellarex.tzy_dk.ui.splash;

import com.vellarex.framework.base.IBaseViewer;

public interface SplashViewer extends IBaseViewer {
    void getImage();

    void onGetImage(SplashBean url);
}
