/* Stand-in for MultipleStatusView (com.classic.common:multiple-status-view), not served here: a small working replacement written from this project's callers. */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that shows either its own content (the children it was inflated with) or one of
 * four status views built in code: loading, empty, error and no network. Clicking the empty, error
 * or no-network view calls the retry listener.
 */
public class MultipleStatusView extends FrameLayout {

    private static final int STATUS_CONTENT = 0;
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_EMPTY = 2;
    private static final int STATUS_ERROR = 3;
    private static final int STATUS_NO_NETWORK = 4;

    private View mLoadingView;
    private View mEmptyView;
    private View mErrorView;
    private TextView mErrorMessageTv;
    private View mNoNetworkView;
    private final List<View> mStatusViews = new ArrayList<>();

    private View.OnClickListener mOnRetryClickListener;

    public MultipleStatusView(Context context) {
        super(context);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        // Attributes go only to FrameLayout: unlike the library, which reads custom loading,
        // empty, error and no-network layouts from them, this stub ignores them and always builds
        // its status views in code.
        super(context, attrs);
    }

    public MultipleStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRetryClickListener(View.OnClickListener onRetryClickListener) {
        mOnRetryClickListener = onRetryClickListener;
    }

    public void showContent() {
        show(STATUS_CONTENT, null);
    }

    public void showLoading() {
        if (mLoadingView == null) {
            LinearLayout layout = newColumn();
            ProgressBar progressBar = new ProgressBar(getContext());
            layout.addView(progressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));
            TextView tv = newText("加载中...");
            layout.addView(tv);
            mLoadingView = layout;
            addStatusView(mLoadingView, false);
        }
        show(STATUS_LOADING, mLoadingView);
    }

    public void showEmpty() {
        if (mEmptyView == null) {
            LinearLayout layout = newColumn();
            layout.addView(newText("暂无数据"));
            mEmptyView = layout;
            addStatusView(mEmptyView, true);
        }
        show(STATUS_EMPTY, mEmptyView);
    }

    public void showError() {
        showError(null);
    }

    /** Shows the error view with the given message (a default text when it is null or empty). */
    public void showError(String message) {
        if (mErrorView == null) {
            LinearLayout layout = newColumn();
            mErrorMessageTv = newText("");
            layout.addView(mErrorMessageTv);
            layout.addView(newText("点击重试"));
            mErrorView = layout;
            addStatusView(mErrorView, true);
        }
        mErrorMessageTv.setText(message == null || message.length() == 0 ? "加载失败" : message);
        show(STATUS_ERROR, mErrorView);
    }

    public void showNoNetwork() {
        if (mNoNetworkView == null) {
            LinearLayout layout = newColumn();
            layout.addView(newText("网络不可用，点击重试"));
            mNoNetworkView = layout;
            addStatusView(mNoNetworkView, true);
        }
        show(STATUS_NO_NETWORK, mNoNetworkView);
    }

    /** Content children are visible only in the content state; status views only in their own. */
    private void show(int status, View statusView) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (mStatusViews.contains(child)) {
                child.setVisibility(child == statusView ? View.VISIBLE : View.GONE);
            } else {
                child.setVisibility(status == STATUS_CONTENT ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void addStatusView(View view, boolean retry) {
        if (retry) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnRetryClickListener != null) {
                        mOnRetryClickListener.onClick(v);
                    }
                }
            });
        }
        mStatusViews.add(view);
        addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private LinearLayout newColumn() {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        return layout;
    }

    private TextView newText(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextSize(14);
        tv.setTextColor(0xFF999999);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(8), dp(8), dp(8), dp(8));
        return tv;
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
