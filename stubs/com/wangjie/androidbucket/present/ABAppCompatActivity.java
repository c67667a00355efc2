/* Stand-in for AndroidBucket (com.wangjie.androidbucket), not served here: a small working replacement written from this project's callers. */
package com.wangjie.androidbucket.present;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.wangjie.androidbucket.mvp.ABBasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base activity: keeps the presenters registered with it, colours the status bar and action bar.
 */
public class ABAppCompatActivity extends AppCompatActivity {
    private static final String TAG = "ABAppCompatActivity";

    private final List<ABBasePresenter> presenters = new ArrayList<ABBasePresenter>();

    /**
     * Keeps the presenter for this activity's lifetime. Its viewer is set by the caller.
     */
    public void registerPresenter(ABBasePresenter presenter) {
        if (presenter != null && !presenters.contains(presenter)) {
            presenters.add(presenter);
        }
    }

    /**
     * Only logs the message: subclasses that call super show their own Toast, so there is no second one.
     */
    public void showToastMessage(String message) {
        Log.i(TAG, "toast: " + message);
    }

    /**
     * Sets the support action bar (when there is one) and the status bar to the given colour resource.
     */
    public void setTitleBarColorAndWindowTintColor(int colorRes) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, colorRes)));
        }
        setWindowTintColor(colorRes);
    }

    /**
     * Sets the status bar to the given colour resource (API 21+; no effect on older systems).
     */
    public void setWindowTintColor(int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenters.clear();
    }
}
