/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.mvp;

/**
 * The interactor of presenters that have no model of their own.
 */
public class ABNoneInteractorImpl implements ABInteractor {
}
