/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * View-holder style lookup for list item views.
 */
public final class ABViewUtil {
    private ABViewUtil() {
    }

    /**
     * Finds the child with the given id under itemView, caching the result in a SparseArray kept as
     * itemView's tag. If the tag already holds something else, it is left alone and nothing is cached.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T obtainView(View itemView, int id) {
        Object tag = itemView.getTag();
        SparseArray<View> cache = null;
        if (tag == null) {
            cache = new SparseArray<View>();
            itemView.setTag(cache);
        } else if (tag instanceof SparseArray) {
            cache = (SparseArray<View>) tag;
        }
        View child = cache == null ? null : cache.get(id);
        if (child == null) {
            child = itemView.findViewById(id);
            if (cache != null && child != null) {
                cache.put(id, child);
            }
        }
        return (T) child;
    }
}
