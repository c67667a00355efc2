/*
 * Contract for requesting a web address and receiving it as a string.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;

public interface VideoWebViewer extends IBaseViewer {

    void getUrl();

    void onGetUrl(String url);

}
