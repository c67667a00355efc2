/* Stand-in for okserver (com.lzy.net:okserver), not served here: a small working replacement written from this project's callers. */
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

/**
 * Listener of one download task, registered under its tag (a task keeps one listener per tag).
 * All methods are called on the main thread; onProgress follows every change of the progress.
 */
public abstract class DownloadListener {

    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
