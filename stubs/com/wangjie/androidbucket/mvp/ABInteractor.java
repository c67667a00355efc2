/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.mvp;

/**
 * Marker for the model side of an MVP triple.
 */
public interface ABInteractor {
}
