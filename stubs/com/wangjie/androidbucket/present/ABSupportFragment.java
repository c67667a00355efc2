/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.present;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.util.Log;

import com.wangjie.androidbucket.mvp.ABActivityViewer;
import com.wangjie.androidbucket.mvp.ABBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base support fragment and MVP viewer. Loading dialogs and messages go to the host activity
 * when it is a viewer itself; subclasses may show their own instead.
 */
public class ABSupportFragment extends Fragment implements ABActivityViewer {
    private static final String TAG = "ABSupportFragment";

    private final List<ABBasePresenter> presenters = new ArrayList<ABBasePresenter>();

    /**
     * Keeps the presenter for this fragment's lifetime. Its viewer is set by the caller.
     */
    public void registerPresenter(ABBasePresenter presenter) {
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    @Override
    public void showLoadingDialog(String message) {
        ABActivityViewer host = hostViewer();
        if (host != null) {
            host.showLoadingDialog(message);
        }
    }

    @Override
    public void cancelLoadingDialog() {
        ABActivityViewer host = hostViewer();
        if (host != null) {
            host.cancelLoadingDialog();
        }
    }

    @Override
    public void showToastMessage(String message) {
        ABActivityViewer host = hostViewer();
        if (host != null) {
            host.showToastMessage(message);
        } else {
            Log.i(TAG, "toast: " + message);
        }
    }

    private ABActivityViewer hostViewer() {
        Activity activity = getActivity();
        return activity instanceof ABActivityViewer ? (ABActivityViewer) activity : null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenters.clear();
    }
}
