/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.mvp;

/**
 * What every MVP viewer (an Activity or Fragment) offers its presenter.
 */
public interface ABActivityViewer {
    void showLoadingDialog(String message);

    void cancelLoadingDialog();

    void showToastMessage(String message);
}
