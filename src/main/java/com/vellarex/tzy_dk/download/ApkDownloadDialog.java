/*
 * Shows a horizontal progress dialog, downloads a URL with OkHttpUtils into a file named after the
 * URL, and passes the finished file to AppUtil.installApk. download() shows the dialog and starts
 * the request. parseNetworkResponse calls save(), which streams the body into a .part file and
 * sends percent updates to the dialog through runOnMainThread. onResponse or onError then closes
 * the dialog through dismissSafely before either installing or showing a toast. The listener is
 * told only after a successful download.
 */
package com.vellarex.tzy_dk.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new version's APK with a progress bar and, once it is complete, opens the system
 * installer on it and tells the listener. A failed download closes the dialog with a message.
 */
public class ApkDownloadDialog extends ProgressDialog {

    /**
     * This is both the dialog maximum and the scale used for the percent, so progress runs from 0
     * to 100.
     */
    private static final int MAX_PROGRESS = 100;

    private final Context mContext;
    private OnDownloadListener mOnDownloadListener;

    public ApkDownloadDialog(Context context) {
        super(context);
        mContext = context;
        setTitle(R.string.apk_download_title);
        setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        setMax(MAX_PROGRESS);
        setProgress(0);
        // An update is either finished or failed; it is not left halfway.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    public void setOnDownloadListener(OnDownloadListener listener) {
        mOnDownloadListener = listener;
    }

    public void download(String url) {
        show();
        // The target is fixed before the request starts; for example, a URL ending in
        // "/app/new.apk" gives downloadDir()/new.apk.
        final File target = new File(downloadDir(), apkName(url));
        // tag(this) groups the request under this dialog as its tag.
        OkHttpUtils.get().url(url).tag(this).build().execute(new Callback<File>() {

            @Override
            public File parseNetworkResponse(Response response, int id) throws Exception {
                return save(response.body(), target);
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                dismissSafely();
                Toast.makeText(mContext, R.string.apk_download_failed, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(File file, int id) {
                // The bar is filled to the end before closing, because with an unknown length no
                // percent was ever posted.
                setProgress(MAX_PROGRESS);
                dismissSafely();
                AppUtil.installApk(mContext, file);
                if (mOnDownloadListener != null) {
                    mOnDownloadListener.onDownloadFinish();
                }
            }
        });
    }

    /**
     * Writes the body to a part file next to the target (reporting progress on the main thread)
     * and renames it once complete.
     */
    private File save(ResponseBody body, File target) throws IOException {
        if (body == null) {
            throw new IOException("empty response");
        }
        File dir = target.getParentFile();
        // mkdirs is only tried when the folder is missing, so a false result here means it could
        // not be created.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Writing under a ".part" name means the target only ever holds a complete file; an
        // interrupted download leaves the part file, not a truncated APK.
        File part = new File(target.getPath() + ".part");
        final long total = body.contentLength();
        // contentLength() is -1 when the server sends no length; the bar then switches to
        // indeterminate and no percent is posted.
        if (total <= 0) {
            postIndeterminate();
        }
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(part);
        try {
            byte[] buffer = new byte[8192];
            long read = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                read += n;
                if (total > 0) {
                    // The multiplication is done in long before dividing, which keeps the
                    // precision: 3,000,000 of 12,000,000 bytes gives 3,000,000*100/12,000,000 =
                    // 25.
                    int percent = (int) (read * MAX_PROGRESS / total);
                    // Posting only when the value changes limits main-thread updates to about 101
                    // per download instead of one per 8 KB buffer.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        postProgress(percent);
                    }
                }
            }
            out.flush();
        } finally {
            out.close();
            in.close();
        }
        // An older file with the same name is removed before the rename, so the target holds only
        // the new download.
        if (target.exists() && !target.delete()) {
            throw new IOException("cannot replace " + target);
        }
        if (!part.renameTo(target)) {
            throw new IOException("cannot rename " + part);
        }
        return target;
    }

    private void postProgress(final int percent) {
        // setProgress touches the dialog's views, so it is handed to the main thread; percent is
        // captured as a final copy.
        OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setProgress(percent);
            }
        });
    }

    private void postIndeterminate() {
        OkHttpUtils.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setIndeterminate(true);
            }
        });
    }

    private void dismissSafely() {
        // isShowing() skips a dialog that is already closed.
        if (isShowing()) {
            try {
                dismiss();
            } catch (IllegalArgumentException e) {
                // The window's activity is already gone.
            }
        }
    }

    /**
     * App-specific external storage, which the installer can read; internal files otherwise.
     */
    private File downloadDir() {
        File dir = mContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable, hence the
        // fallback to internal files.
        return dir != null ? dir : mContext.getFilesDir();
    }

    /**
     * The last path segment of the URL as an .apk file name, e.g. ".../atzy_rls" gives
     * "atzy_rls.apk".
     */
    private static String apkName(String url) {
        String name = null;
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl != null) {
            // The loop keeps the last non-empty segment; a trailing "/" gives an empty last
            // segment, which is skipped, so ".../files/app/" gives "app.apk".
            for (String segment : httpUrl.pathSegments()) {
                if (segment.length() > 0) {
                    name = segment;
                }
            }
        }
        // A URL that cannot be parsed, or one without a path, gives "update.apk".
        if (name == null) {
            name = "update";
        }
        // The check is case-sensitive, so "A.APK" becomes "A.APK.apk".
        return name.endsWith(".apk") ? name : name + ".apk";
    }

    /**
     * Called on success after the installer has been opened; a failed download never calls it.
     */
    public interface OnDownloadListener {
        void onDownloadFinish();
    }
}
