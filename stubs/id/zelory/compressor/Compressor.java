/* Stand-in for Compressor (id.zelory:compressor), replacing the served 2.1.0, which lacks getDefault and FileUtil: a small working replacement written from this project's callers. */
package id.zelory.compressor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Scales an image down to fit within 612 x 816 pixels (keeping its aspect ratio, never scaling
 * up, turned upright by its EXIF orientation) and writes it as a JPEG of quality 80 to a new file
 * in the app's cache dir ("compressor" folder).
 */
public class Compressor {

    private static final String TAG = "Compressor";
    private static final int MAX_WIDTH = 612;
    private static final int MAX_HEIGHT = 816;
    private static final int QUALITY = 80;

    private static Compressor instance;

    private final Context context;

    private Compressor(Context context) {
        this.context = context;
    }

    public static synchronized Compressor getDefault(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new Compressor(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Returns the compressed copy. A file that cannot be decoded as an image, or a copy that
     * cannot be written, leaves nothing to compress: the given file is returned as it is (and
     * the reason is logged).
     */
    public File compressToFile(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            Log.w(TAG, "not an image, left as it is: " + file);
            return file;
        }
        int orientation = exifDegrees(file);
        boolean turned = orientation == 90 || orientation == 270;
        int width = turned ? bounds.outHeight : bounds.outWidth;
        int height = turned ? bounds.outWidth : bounds.outHeight;

        float scale = Math.min(1f, Math.min((float) MAX_WIDTH / width, (float) MAX_HEIGHT / height));
        int targetW = Math.max(1, Math.round(width * scale));
        int targetH = Math.max(1, Math.round(height * scale));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (width / (options.inSampleSize * 2) >= targetW && height / (options.inSampleSize * 2) >= targetH) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            Log.w(TAG, "not an image, left as it is: " + file);
            return file;
        }

        Matrix matrix = new Matrix();
        if (orientation != 0) {
            matrix.postRotate(orientation);
        }
        int srcW = decoded.getWidth();
        int srcH = decoded.getHeight();
        float sx = (float) targetW / (turned ? srcH : srcW);
        float sy = (float) targetH / (turned ? srcW : srcH);
        matrix.postScale(sx, sy);
        Bitmap scaled = Bitmap.createBitmap(decoded, 0, 0, srcW, srcH, matrix, true);
        if (scaled != decoded) {
            decoded.recycle();
        }

        File dir = new File(context.getCacheDir(), "compressor");
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        // A new name per call, so an image loader that caches by path never shows an older copy.
        File target = new File(dir, base + "_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            out = new FileOutputStream(target);
            if (!scaled.compress(Bitmap.CompressFormat.JPEG, QUALITY, out)) {
                throw new IOException("cannot encode " + target);
            }
            return target;
        } catch (IOException e) {
            Log.w(TAG, "cannot write the compressed copy, left as it is: " + file, e);
            return file;
        } finally {
            scaled.recycle();
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // already written or already failed
                }
            }
        }
    }

    private static int exifDegrees(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
