/* Stand-in for Compressor (id.zelory:compressor), replacing the served 2.1.0, which lacks getDefault and FileUtil: a small working replacement written from this project's callers. */
package id.zelory.compressor;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Turns a picked Uri into a readable File. */
public final class FileUtil {

    private FileUtil() {
    }

    /**
     * Copies the content of {@code uri} into a new file in the app's cache dir, named like the
     * content (its display name, or the Uri's last segment), and returns it.
     *
     * @throws IOException when the Uri has no content or the copy fails
     */
    public static File from(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no Uri");
        }
        InputStream in;
        try {
            in = context.getContentResolver().openInputStream(uri);
        } catch (SecurityException e) {
            throw new IOException("no access to " + uri, e);
        }
        if (in == null) {
            throw new IOException("no content for " + uri);
        }
        OutputStream out = null;
        try {
            File dir = new File(context.getCacheDir(), "compressor_source" + File.separator + System.currentTimeMillis());
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            File target = new File(dir, name(context, uri));
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return target;
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    private static String name(Context context, Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
                    null, null, null);
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            // no name from the provider; fall back to the Uri below
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (name == null || name.trim().isEmpty()) {
            name = uri.getLastPathSegment();
        }
        if (name == null || name.trim().isEmpty()) {
            name = "image";
        }
        return name.replace('/', '_').replace('\\', '_').replace(':', '_');
    }
}
