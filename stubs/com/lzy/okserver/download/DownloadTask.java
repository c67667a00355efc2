/* Stand-in for okserver (com.lzy.net:okserver), not served here: a small working replacement written from this project's callers. */
package com.lzy.okserver.download;

import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download over OkGo's shared OkHttp client into progress.folder (file name from the URL's
 * last path segment). At most three run at once; the others wait. Listeners hear of every change
 * on the main thread. pause() stops the transfer and keeps the partial file; start() goes on from
 * it (HTTP Range), or from the beginning when the server answers with the whole file.
 * Each change of state is saved through DownloadManager.
 */
public class DownloadTask {

    private static final long NOTIFY_INTERVAL_MS = 300;

    private static final ExecutorService EXECUTOR = new ThreadPoolExecutor(3, 3, 60, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger();

        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "OkDownload-" + count.incrementAndGet());
            t.setDaemon(true);
            return t;
        }
    });

    private static final int EVENT_START = 1;
    private static final int EVENT_PROGRESS = 2;
    private static final int EVENT_ERROR = 3;
    private static final int EVENT_FINISH = 4;
    private static final int EVENT_REMOVE = 5;

    public final Progress progress;

    private final Map<Object, DownloadListener> listeners = new LinkedHashMap<>();
    /** Bumped by start, pause and remove; a transfer whose number is no longer current stops. */
    private volatile int generation;
    private Call call;

    public DownloadTask(String tag, GetRequest request) {
        progress = new Progress();
        progress.tag = tag;
        progress.url = request.getUrl();
        progress.date = System.currentTimeMillis();
        progress.status = Progress.NONE;
    }

    /** A task for a saved record. */
    public DownloadTask(Progress progress, GetRequest request) {
        this.progress = progress;
        if (progress.url == null && request != null) {
            progress.url = request.getUrl();
        }
    }

    public DownloadTask folder(String folder) {
        progress.folder = folder;
        return this;
    }

    public DownloadTask extra1(Serializable extra1) {
        progress.extra1 = extra1;
        return this;
    }

    public DownloadTask extra2(Serializable extra2) {
        progress.extra2 = extra2;
        return this;
    }

    public DownloadTask extra3(Serializable extra3) {
        progress.extra3 = extra3;
        return this;
    }

    /** Records the task in DownloadManager. */
    public DownloadTask save() {
        DownloadManager.getInstance().replace(progress);
        return this;
    }

    /** Registers the listener under its tag, replacing one registered under the same tag. */
    public void register(DownloadListener listener) {
        if (listener != null) {
            synchronized (listeners) {
                listeners.put(listener.tag, listener);
            }
        }
    }

    public void unRegister(String tag) {
        synchronized (listeners) {
            listeners.remove(tag);
        }
    }

    /** Starts or resumes the download; does nothing while it is waiting or loading. */
    public void start() {
        final int gen;
        File finished = null;
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            if (progress.status == Progress.FINISH && progress.filePath != null
                    && new File(progress.filePath).isFile()) {
                finished = new File(progress.filePath);
            }
        }
        if (finished != null) {
            // already downloaded: just tell the listeners again
            dispatch(EVENT_FINISH, finished);
            return;
        }
        synchronized (this) {
            if (progress.status == Progress.WAITING || progress.status == Progress.LOADING) {
                return;
            }
            // A finished record whose file is gone starts over from zero here; okserver's start()
            // reports onError for such a task and leaves downloading again to restart().
            if (progress.status == Progress.FINISH) {
                progress.currentSize = 0;
                progress.fraction = 0;
            }
            gen = ++generation;
            progress.status = Progress.WAITING;
            progress.speed = 0;
            progress.exception = null;
        }
        // start() saves the record itself when DownloadManager has none for the tag; okserver's
        // start() instead throws IllegalStateException when save() was not called first.
        if (DownloadManager.getInstance().get(progress.tag) != progress) {
            DownloadManager.getInstance().replace(progress);
        } else {
            DownloadManager.getInstance().update(progress);
        }
        // Here listeners hear only onProgress with WAITING now, and onStart later when the
        // transfer begins on a worker thread; okserver calls onStart from start() itself, before
        // the waiting update.
        dispatch(EVENT_PROGRESS, null);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                download(gen);
            }
        });
    }

    /** Stops a waiting or running download; the partial file stays for a later start(). */
    public void pause() {
        synchronized (this) {
            if (progress.status != Progress.WAITING && progress.status != Progress.LOADING) {
                return;
            }
            generation++;
            if (call != null) {
                call.cancel();
                call = null;
            }
            progress.status = Progress.PAUSE;
            progress.speed = 0;
        }
        DownloadManager.getInstance().update(progress);
        dispatch(EVENT_PROGRESS, null);
    }

    /** Stops the download and forgets it (task map and DownloadManager); deletes the file if asked. */
    public void remove(boolean deleteFile) {
        synchronized (this) {
            generation++;
            if (call != null) {
                call.cancel();
                call = null;
            }
            if (deleteFile && progress.filePath != null) {
                new File(progress.filePath).delete();
                progress.currentSize = 0;
                progress.fraction = 0;
            }
            progress.status = Progress.NONE;
            progress.speed = 0;
        }
        OkDownload.getInstance().removeTask(this);
        DownloadManager.getInstance().delete(progress.tag);
        dispatch(EVENT_REMOVE, null);
    }

    /** The transfer, on a download thread; gen is the generation it was started under. */
    private void download(int gen) {
        if (gen != generation) {
            return;
        }
        Response response = null;
        OutputStream out = null;
        try {
            HttpUrl url = progress.url == null ? null : HttpUrl.parse(progress.url);
            if (url == null) {
                throw new IOException("unexpected url: " + progress.url);
            }
            File file;
            long offset;
            Call c;
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                if (progress.filePath == null) {
                    String folder = progress.folder != null ? progress.folder
                            : new File(Environment.getExternalStorageDirectory(), "download").getAbsolutePath();
                    if (progress.fileName == null) {
                        progress.fileName = fileNameOf(url);
                    }
                    progress.folder = folder;
                    progress.filePath = new File(folder, progress.fileName).getAbsolutePath();
                }
                file = new File(progress.filePath);
                offset = file.isFile() ? file.length() : 0;
                if (offset > 0 && progress.totalSize > 0 && offset >= progress.totalSize) {
                    finish(gen, file, offset);
                    return;
                }
                Request.Builder rb = new Request.Builder().url(url).tag(progress.tag);
                if (offset > 0) {
                    rb.header("Range", "bytes=" + offset + "-");
                }
                c = OkGo.getInstance().getOkHttpClient().newCall(rb.build());
                call = c;
                progress.status = Progress.LOADING;
            }
            dispatch(EVENT_START, null);

            response = c.execute();
            if (!response.isSuccessful()) {
                throw new IOException("download failed, response code is: " + response.code());
            }
            boolean append = offset > 0 && response.code() == 206;
            if (!append) {
                offset = 0;
            }
            ResponseBody body = response.body();
            long length = body.contentLength();
            long total = length >= 0 ? offset + length : 0;
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create folder " + dir);
            }
            out = new FileOutputStream(file, append);
            InputStream in = body.byteStream();

            long current = offset;
            long lastBytes = current;
            long lastTime = System.currentTimeMillis();
            if (!updateProgress(gen, current, total, 0)) {
                return;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                if (gen != generation) {
                    return;
                }
                out.write(buffer, 0, n);
                current += n;
                long now = System.currentTimeMillis();
                if (now - lastTime >= NOTIFY_INTERVAL_MS) {
                    long speed = (current - lastBytes) * 1000 / (now - lastTime);
                    lastBytes = current;
                    lastTime = now;
                    if (!updateProgress(gen, current, total, speed)) {
                        return;
                    }
                }
            }
            out.close();
            out = null;
            finish(gen, file, current);
        } catch (IOException e) {
            synchronized (this) {
                if (gen != generation) {
                    return;
                }
                call = null;
                progress.status = Progress.ERROR;
                progress.speed = 0;
                progress.exception = e;
            }
            DownloadManager.getInstance().update(progress);
            dispatch(EVENT_ERROR, null);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }

    private boolean updateProgress(int gen, long current, long total, long speed) {
        synchronized (this) {
            if (gen != generation) {
                return false;
            }
            progress.currentSize = current;
            progress.totalSize = total;
            progress.fraction = total > 0 ? Math.min(1f, (float) current / total) : 0f;
            progress.speed = speed;
        }
        // Progress ticks reach only the listeners; the record in DownloadManager is written at
        // start, pause, error and finish, while okserver also updates the database on each
        // throttled progress step.
        dispatch(EVENT_PROGRESS, null);
        return true;
    }

    private void finish(int gen, File file, long size) {
        synchronized (this) {
            if (gen != generation) {
                return;
            }
            call = null;
            progress.currentSize = size;
            progress.totalSize = size;
            progress.fraction = 1f;
            progress.speed = 0;
            progress.status = Progress.FINISH;
        }
        DownloadManager.getInstance().update(progress);
        dispatch(EVENT_FINISH, file);
    }

    /**
     * The name comes from the URL path alone; okserver, when no fileName is set, first looks at
     * the response's Content-Disposition header and takes the name it gives.
     */
    private static String fileNameOf(HttpUrl url) {
        List<String> segments = url.pathSegments();
        for (int i = segments.size() - 1; i >= 0; i--) {
            String s = segments.get(i).replace('/', '_').replace('\\', '_').trim();
            if (s.length() > 0 && !".".equals(s) && !"..".equals(s)) {
                return s;
            }
        }
        return "download_" + System.currentTimeMillis();
    }

    /** Tells the listeners, on the main thread (at once when already there). */
    private void dispatch(final int event, final File file) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                List<DownloadListener> current;
                synchronized (listeners) {
                    current = new ArrayList<>(listeners.values());
                    if (event == EVENT_REMOVE) {
                        listeners.clear();
                    }
                }
                for (DownloadListener l : current) {
                    switch (event) {
                        case EVENT_START:
                            l.onStart(progress);
                            l.onProgress(progress);
                            break;
                        case EVENT_PROGRESS:
                            l.onProgress(progress);
                            break;
                        case EVENT_ERROR:
                            l.onProgress(progress);
                            l.onError(progress);
                            break;
                        case EVENT_FINISH:
                            l.onProgress(progress);
                            l.onFinish(file, progress);
                            break;
                        case EVENT_REMOVE:
                            l.onRemove(progress);
                            break;
                        default:
                            break;
                    }
                }
            }
        };
        Looper main = Looper.getMainLooper();
        if (Looper.myLooper() == main) {
            r.run();
        } else {
            new Handler(main).post(r);
        }
    }
}
