/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Unit conversions and small text helpers.
 */
public final class ABTextUtil {
    private ABTextUtil() {
    }

    /** dp to whole pixels with the context's display density, rounded. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(dpValue * density);
    }

    /** Pixels to whole dp with the context's display density, rounded. */
    public static int px2dip(Context context, float pxValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return Math.round(pxValue / density);
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /** Reads the whole stream as UTF-8 and closes it. */
    public static String inputStream2String(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), "UTF-8");
        } finally {
            in.close();
        }
    }
}
