/*
 * Tracks whether a fragment is really visible and reports each change once through
 * onVisibleToUserChanged. Visibility is recomputed on resume, setUserVisibleHint and
 * onHiddenChanged, and cleared on pause and onDestroyView. The callback fires only when the value
 * differs from the last one dispatched. After each dispatch the LazyFragment children check their
 * own visibility again, so a nested fragment is visible only while its parent is.
 */
package com.vellarex.framework.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 懒加载Fragment：视图在onCreateView中由initView建好（早于onActivityCreated），
 * 页面对用户可见或不可见时回调onVisibleToUserChanged，
 * 可见是指：已resume、ViewPager中为当前页（setUserVisibleHint）、未被hide、父Fragment也可见。
 */
public abstract class LazyFragment extends BaseFragment {
    protected View mContentView;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    /**
     * 最近一次回调给子类的可见状态
     */
    private boolean mVisibleToUser;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflater and container are kept only while initView runs, so setContentView can
        // inflate against the real parent. Afterwards mContainer is cleared, and mContentView is
        // reset first so a recreated view never returns the previous one.
        mInflater = inflater;
        mContainer = container;
        mContentView = null;
        initView(savedInstanceState);
        mContainer = null;
        return mContentView;
    }

    /**
     * 在这里调用setContentView并初始化视图
     */
    protected abstract void initView(Bundle savedInstanceState);

    /**
     * 加载布局到mContentView
     */
    protected void setContentView(@LayoutRes int layoutResID) {
        // Before the first onCreateView there is no stored inflater, so the activity's inflater is
        // used. attachToRoot is false because the fragment's view is added by the fragment
        // manager, not by the inflater.
        LayoutInflater inflater = mInflater != null ? mInflater : LayoutInflater.from(getActivity());
        mContentView = inflater.inflate(layoutResID, mContainer, false);
    }

    /**
     * initView期间getView()还是null，所以在mContentView中查找
     */
    @Override
    protected View findViewById_(int viewId) {
        if (mContentView != null) {
            return mContentView.findViewById(viewId);
        }
        return super.findViewById_(viewId);
    }

    /**
     * 当前页面是否对用户可见
     */
    public boolean isVisibleToUser() {
        return mVisibleToUser;
    }

    /**
     * 页面可见状态变化时回调
     *
     * @param isVisibleToUser       是否对用户可见
     * @param invokeInResumeOrPause 是否由onResume/onPause触发（否则由切换页面、hide/show触发）
     */
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before the view exists, and computeVisible then returns false
        // because mContentView is null.
        checkVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkVisibility(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume so that isResumed() already returns true inside
        // computeVisible.
        checkVisibility(true);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause reports not visible directly instead of recomputing, and dispatchVisible ignores
        // it if the state was already false.
        dispatchVisible(false, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Reset without a callback, so the first visible dispatch for the next view is not dropped
        // as unchanged.
        mVisibleToUser = false;
        mContentView = null;
    }

    private void checkVisibility(boolean invokeInResumeOrPause) {
        dispatchVisible(computeVisible(), invokeInResumeOrPause);
    }

    private boolean computeVisible() {
        // Visible only when resumed, not hidden, the current page of a pager, and with a view. For
        // example, a resumed page whose hint is false returns false.
        if (!isResumed() || isHidden() || !getUserVisibleHint() || mContentView == null) {
            return false;
        }
        Fragment parent = getParentFragment();
        if (parent instanceof LazyFragment) {
            // A LazyFragment parent answers with its last dispatched state, so the child follows
            // the parent's callbacks. Any other parent is checked with the same three flags, one
            // level up only.
            return ((LazyFragment) parent).isVisibleToUser();
        }
        return parent == null || (parent.isResumed() && !parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchVisible(boolean visible, boolean invokeInResumeOrPause) {
        // Only changes are dispatched, so repeated resume or hint calls that give the same result
        // produce a single callback.
        if (visible == mVisibleToUser) {
            return;
        }
        mVisibleToUser = visible;
        onVisibleToUserChanged(visible, invokeInResumeOrPause);
        // 嵌套的子Fragment跟随父Fragment的可见状态
        if (isAdded()) {
            // Each child recomputes its visibility against the updated parent. When the parent
            // becomes invisible, every visible child becomes invisible too.
            List<Fragment> children = getChildFragmentManager().getFragments();
            if (children != null) {
                for (Fragment child : children) {
                    if (child instanceof LazyFragment && child.isAdded()) {
                        ((LazyFragment) child).checkVisibility(invokeInResumeOrPause);
                    }
                }
            }
        }
    }
}
