/* Stand-in for okgo (com.lzy.net:okgo), not served here: a small working replacement written from this project's callers. */
package com.lzy.okgo.db;

import android.content.Context;
import android.util.Log;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The download records (one Progress per tag). Kept in memory and saved, on every change, to a
 * file in the app's files directory, so that downloads are still listed after a restart.
 * Records read back in the WAITING or LOADING state come back as PAUSE.
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";
    private static final String STORE_NAME = "okgo_downloads.ser";

    private static final DownloadManager INSTANCE = new DownloadManager();

    private final Map<String, Progress> records = new LinkedHashMap<>();
    private File store;

    private DownloadManager() {
    }

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public synchronized Progress get(String tag) {
        load();
        return records.get(tag);
    }

    /** All finished downloads, oldest first. */
    public synchronized List<Progress> getFinished() {
        load();
        List<Progress> out = new ArrayList<>();
        for (Progress p : records.values()) {
            if (p.status == Progress.FINISH) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * The records in the shape of a table query. This stand-in answers the form its callers
     * use: all columns, no selection or grouping; orderBy "date" (ASC or DESC) or null; limit a
     * row count or null.
     */
    public synchronized List<Progress> query(String[] columns, String selection, String[] selectionArgs,
                                             String groupBy, String having, String orderBy, String limit) {
        if (selection != null || groupBy != null || having != null) {
            throw new UnsupportedOperationException("selection/groupBy/having are not supported here");
        }
        load();
        List<Progress> out = new ArrayList<>(records.values());
        if (orderBy != null && orderBy.trim().length() > 0) {
            String[] parts = orderBy.trim().split("\\s+");
            if (!"date".equalsIgnoreCase(parts[0]) || parts.length > 2) {
                throw new UnsupportedOperationException("orderBy not supported here: " + orderBy);
            }
            final boolean desc = parts.length == 2 && "DESC".equalsIgnoreCase(parts[1]);
            if (desc) {
                // equal dates keep the newest record first
                Collections.reverse(out);
            }
            Collections.sort(out, new Comparator<Progress>() {
                @Override
                public int compare(Progress a, Progress b) {
                    int c = a.date < b.date ? -1 : (a.date == b.date ? 0 : 1);
                    return desc ? -c : c;
                }
            });
        }
        if (limit != null && limit.trim().length() > 0) {
            // Only a plain row count parses here: a limit such as "5,10" (offset then count),
            // which SQLite's LIMIT accepts, throws NumberFormatException, and a negative one,
            // which SQLite takes as no limit, makes subList throw.
            int n = Integer.parseInt(limit.trim());
            if (out.size() > n) {
                out = new ArrayList<>(out.subList(0, n));
            }
        }
        return out;
    }

    /** Stores (or replaces) the record under its tag and saves. */
    public synchronized void replace(Progress progress) {
        load();
        records.put(progress.tag, progress);
        save();
    }

    /** Saves the current state of the records, if this one is among them. */
    public synchronized void update(Progress progress) {
        load();
        // Compares by identity: a different Progress object with the same tag is not written,
        // unlike the library, whose update copies the given object's values into the row with that
        // tag.
        if (records.get(progress.tag) == progress) {
            save();
        }
    }

    public synchronized void delete(String tag) {
        load();
        if (records.remove(tag) != null) {
            save();
        }
    }

    /** Reads the saved records once, as soon as the application (and its files dir) is known. */
    private void load() {
        if (store != null) {
            return;
        }
        Context app = currentApplication();
        if (app == null) {
            return;
        }
        store = new File(app.getFilesDir(), STORE_NAME);
        if (!store.isFile()) {
            return;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(store));
            @SuppressWarnings("unchecked")
            List<Progress> saved = (List<Progress>) in.readObject();
            for (Progress p : saved) {
                if (p.status == Progress.WAITING || p.status == Progress.LOADING) {
                    p.status = Progress.PAUSE;
                    p.speed = 0;
                }
                if (!records.containsKey(p.tag)) {
                    records.put(p.tag, p);
                }
            }
        } catch (Exception e) {
            Log.w(TAG, "could not read " + store, e);
        } finally {
            closeQuietly(in);
        }
    }

    private void save() {
        if (store == null) {
            return;
        }
        ObjectOutputStream out = null;
        try {
            File dir = store.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            out = new ObjectOutputStream(new FileOutputStream(store));
            out.writeObject(new ArrayList<>(records.values()));
        } catch (Exception e) {
            Log.w(TAG, "could not write " + store, e);
        } finally {
            closeQuietly(out);
        }
    }

    private static void closeQuietly(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (Exception ignored) {
            }
        }
    }

    /** The running application (ActivityThread.currentApplication), or null when there is none yet. */
    private static Context currentApplication() {
        try {
            Object app = Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            return (Context) app;
        } catch (Throwable t) {
            return null;
        }
    }
}
