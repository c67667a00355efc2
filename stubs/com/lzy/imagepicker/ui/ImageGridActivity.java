/* Stand-in for ImagePicker (com.lzy.widget:imagepicker), not served here: a small working replacement written from this project's callers. */
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks images by handing on to the system's picker (ACTION_GET_CONTENT, image/*, several at once
 * in multi mode) and returns them to the caller as an ArrayList of ImageItem under
 * {@link ImagePicker#EXTRA_RESULT_ITEMS} with result code {@link ImagePicker#RESULT_CODE_ITEMS}.
 * Each item's path is a readable file: content Uris are copied into the app's cache dir. In multi
 * mode at most ImagePicker's select limit is returned. In single mode with crop on, the image is
 * cropped around its centre to the crop frame's shape and scaled to the output size.
 * Anything else (cancel, nothing readable) ends with RESULT_CANCELED.
 */
public class ImageGridActivity extends Activity {

    private static final String TAG = "ImageGridActivity";
    private static final int REQUEST_PICK = 0x1f01;
    private static final String STATE_WAITING = "imagepicker_waiting";

    /** True while the system picker is open, so a re-created activity does not open it again. */
    private boolean waiting;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getBoolean(STATE_WAITING)) {
            waiting = true;
            return;
        }
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        if (ImagePicker.getInstance().isMultiMode()) {
            pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        try {
            startActivityForResult(pick, REQUEST_PICK);
            waiting = true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可以选择图片的应用", Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(STATE_WAITING, waiting);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK) {
            return;
        }
        waiting = false;
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        ImagePicker picker = ImagePicker.getInstance();
        List<Uri> uris = pickedUris(data);
        int limit = picker.isMultiMode() ? Math.max(1, picker.getSelectLimit()) : 1;
        // The system picker has no limit of its own, so extra picks are cut here after the fact,
        // where the library's grid stops the selection at the limit; with a limit of 9 and 12
        // images picked, the first 9 Uris are kept and the other 3 are dropped.
        if (uris.size() > limit) {
            Toast.makeText(this, "最多选择" + limit + "张图片", Toast.LENGTH_SHORT).show();
            uris = new ArrayList<>(uris.subList(0, limit));
        }

        // One folder per pick, so files of earlier picks are never overwritten.
        File dir = new File(getCacheDir(), "imagepicker" + File.separator + System.currentTimeMillis());
        ArrayList<ImageItem> items = new ArrayList<>();
        for (Uri uri : uris) {
            try {
                // Unlike the library, whose items point at the images' own files in device
                // storage, every Uri that is not a readable file Uri is copied here, and nothing
                // in this stub deletes these copies afterwards.
                File file = toFile(uri, dir);
                if (!picker.isMultiMode() && picker.isCrop()) {
                    file = crop(file, dir, picker);
                }
                items.add(new ImageItem(file.getAbsolutePath()));
            } catch (IOException e) {
                Log.w(TAG, "cannot read picked image " + uri, e);
            }
        }

        if (items.isEmpty()) {
            if (!uris.isEmpty()) {
                Toast.makeText(this, "图片读取失败", Toast.LENGTH_SHORT).show();
            }
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, result);
        finish();
    }

    private static List<Uri> pickedUris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null && !uris.contains(uri)) {
                    uris.add(uri);
                }
            }
        }
        Uri single = data.getData();
        if (single != null && !uris.contains(single)) {
            uris.add(0, single);
        }
        return uris;
    }

    /** A file Uri as it is; any other Uri copied into {@code dir} under its display name. */
    private File toFile(Uri uri, File dir) throws IOException {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            File file = new File(uri.getPath());
            if (file.isFile() && file.canRead()) {
                return file;
            }
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = uniqueFile(dir, displayName(uri));
        ContentResolver resolver = getContentResolver();
        InputStream in = resolver.openInputStream(uri);
        if (in == null) {
            throw new IOException("no content for " + uri);
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(target);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
        return target;
    }

    private String displayName(Uri uri) {
        String name = null;
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME},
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
        name = name.replace('/', '_').replace('\\', '_').replace(':', '_');
        if (name.indexOf('.') < 0) {
            String type = null;
            try {
                type = getContentResolver().getType(uri);
            } catch (RuntimeException e) {
                // unknown type
            }
            String ext = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            name = name + "." + (ext == null ? "jpg" : ext);
        }
        return name;
    }

    private static File uniqueFile(File dir, String name) {
        File file = new File(dir, name);
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        String ext = dot > 0 ? name.substring(dot) : "";
        for (int i = 1; file.exists(); i++) {
            file = new File(dir, base + "(" + i + ")" + ext);
        }
        return file;
    }

    /**
     * Crops around the centre to the crop frame's shape (a square for the circle style) and
     * scales to outPutX x outPutY. With the circle style and saveRectangle off, the outside of
     * the circle is left transparent (PNG). A file that cannot be decoded is returned as it is.
     */
    private static File crop(File source, File dir, ImagePicker picker) throws IOException {
        int frameW = picker.getFocusWidth();
        int frameH = picker.getFocusHeight();
        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE;
        if (circle || frameW <= 0 || frameH <= 0) {
            int side = Math.min(frameW, frameH);
            frameW = side > 0 ? side : 1;
            frameH = frameW;
        }
        int outW = picker.getOutPutX() > 0 ? picker.getOutPutX() : frameW;
        int outH = picker.getOutPutY() > 0 ? picker.getOutPutY() : frameH;

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return source;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= outW
                && bounds.outHeight / (options.inSampleSize * 2) >= outH) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (decoded == null) {
            return source;
        }
        decoded = rotateByExif(decoded, source);

        // Largest centred rectangle of the frame's aspect ratio.
        int w = decoded.getWidth();
        int h = decoded.getHeight();
        int cropW = w;
        int cropH = (int) ((long) w * frameH / frameW);
        if (cropH > h) {
            cropH = h;
            cropW = (int) ((long) h * frameW / frameH);
        }
        cropW = Math.max(1, cropW);
        cropH = Math.max(1, cropH);
        int left = (w - cropW) / 2;
        int top = (h - cropH) / 2;

        boolean mask = circle && !picker.isSaveRectangle();
        Bitmap out = Bitmap.createBitmap(outW, outH, mask ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(out);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        Rect src = new Rect(left, top, left + cropW, top + cropH);
        RectF dst = new RectF(0, 0, outW, outH);
        if (mask) {
            Matrix matrix = new Matrix();
            matrix.setRectToRect(new RectF(src), dst, Matrix.ScaleToFit.FILL);
            BitmapShader shader = new BitmapShader(decoded, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
            canvas.drawOval(dst, paint);
        } else {
            canvas.drawBitmap(decoded, src, dst, paint);
        }
        decoded.recycle();

        String name = source.getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        if (!dir.isDirectory() && !dir.mkdirs()) {
            out.recycle();
            throw new IOException("cannot create " + dir);
        }
        File target = uniqueFile(dir, "crop_" + base + (mask ? ".png" : ".jpg"));
        OutputStream stream = new FileOutputStream(target);
        try {
            if (!out.compress(mask ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream)) {
                throw new IOException("cannot write " + target);
            }
        } finally {
            stream.close();
            out.recycle();
        }
        return target;
    }

    private static Bitmap rotateByExif(Bitmap bitmap, File file) {
        int degrees;
        try {
            int orientation = new ExifInterface(file.getAbsolutePath()).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                degrees = 90;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                degrees = 180;
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                degrees = 270;
            } else {
                return bitmap;
            }
        } catch (IOException | RuntimeException e) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
