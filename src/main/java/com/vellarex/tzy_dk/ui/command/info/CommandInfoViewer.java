/*
 * View contract that pairs each NumberBean request, fetching by id or saving an update, with a
 * completion callback, on top of UploadFileViewer.
 */
package com.vellarex.tzy_dk.ui.command.info;

import com.vellarex.tzy_dk.entity.NumberBean;
import com.vellarex.tzy_dk.ui.user.viewer.UploadFileViewer;

public interface CommandInfoViewer extends UploadFileViewer {
    void getNumberInfo(int id);

    void onGetNumberInfo(NumberBean data);

    void updateNumberInfo(NumberBean updateNumberBean);

    void onUpdateNumberInfo();
}
