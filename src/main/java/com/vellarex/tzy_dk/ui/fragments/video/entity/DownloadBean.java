/*
 * Pairs an OkServer download task with a checked flag; both fields are public and can be set
 * directly or through the two-argument constructor.
 */
package com.vellarex.tzy_dk.ui.fragments.video.entity;

import com.lzy.okserver.download.DownloadTask;

public class DownloadBean {
    public DownloadTask task;
    public boolean isCheck;

    public DownloadBean() {
    }

    public DownloadBean(DownloadTask task, boolean isCheck) {
        this.task = task;
        this.isCheck = isCheck;
    }
}
