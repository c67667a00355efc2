/* Stand-in for okgo (com.lzy.net:okgo), not served here: a small working replacement written from this project's callers. */
package com.lzy.okgo.model;

import java.io.Serializable;

/** State of one download, kept by DownloadManager under its tag. */
public class Progress implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    /**
     * Unlike okgo's Progress, no priority or request field is kept here, so OkDownload.restore
     * rebuilds each task's request from url alone.
     */
    public String tag;
    public String url;
    public String folder;
    public String filePath;
    public String fileName;
    /** Share done, 0..1. */
    public float fraction;
    /** Total bytes, 0 while unknown. */
    public long totalSize;
    public long currentSize;
    /** Bytes per second while loading. */
    public long speed;
    public int status = NONE;
    /** Creation time in milliseconds; DownloadManager.query orders by it as "date". */
    public long date;
    public Serializable extra1;
    public Serializable extra2;
    public Serializable extra3;
    /** Cause of the last ERROR. */
    public transient Throwable exception;

    @Override
    public String toString() {
        return "Progress{tag=" + tag + ", status=" + status + ", fraction=" + fraction
                + ", currentSize=" + currentSize + ", totalSize=" + totalSize
                + ", filePath=" + filePath + "}";
    }
}
