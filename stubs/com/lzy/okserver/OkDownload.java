/* Stand-in for okserver (com.lzy.net:okserver), not served here: a small working replacement written from this project's callers. */
package com.lzy.okserver;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.download.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The download tasks of this process, by tag. */
public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    private final Map<String, DownloadTask> taskMap = new LinkedHashMap<>();

    private OkDownload() {
    }

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    /** The task under the tag; a new one for the request when there is none yet. */
    public static DownloadTask request(String tag, GetRequest request) {
        synchronized (INSTANCE) {
            DownloadTask task = INSTANCE.taskMap.get(tag);
            if (task == null) {
                task = new DownloadTask(tag, request);
                INSTANCE.taskMap.put(tag, task);
            }
            return task;
        }
    }

    /** Tasks for saved records (e.g. from DownloadManager.query), reusing those already known. */
    public static List<DownloadTask> restore(List<Progress> progressList) {
        List<DownloadTask> out = new ArrayList<>();
        synchronized (INSTANCE) {
            for (Progress progress : progressList) {
                DownloadTask task = INSTANCE.taskMap.get(progress.tag);
                if (task == null) {
                    task = new DownloadTask(progress, OkGo.get(progress.url));
                    INSTANCE.taskMap.put(progress.tag, task);
                }
                out.add(task);
            }
        }
        return out;
    }

    public synchronized DownloadTask getTask(String tag) {
        return taskMap.get(tag);
    }

    /** A snapshot of the tasks by tag. */
    public synchronized Map<String, DownloadTask> getTaskMap() {
        // A copy is returned, so putting into or removing from it changes no task here; okserver's
        // getTaskMap hands out its live map instead.
        return new LinkedHashMap<>(taskMap);
    }

    /** Drops the task from the map (used by DownloadTask.remove). */
    public synchronized void removeTask(DownloadTask task) {
        if (taskMap.get(task.progress.tag) == task) {
            taskMap.remove(task.progress.tag);
        }
    }
}
