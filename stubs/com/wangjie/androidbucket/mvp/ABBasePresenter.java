/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.mvp;

/**
 * Base presenter: holds the viewer it reports to. The caller sets the viewer with setViewer.
 */
public class ABBasePresenter<V extends ABActivityViewer, I extends ABInteractor> {
    protected V viewer;

    public void setViewer(V viewer) {
        this.viewer = viewer;
    }
}
