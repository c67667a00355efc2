/*
 * A pull-to-refresh layout that steps aside once a child asks its parents not to intercept. It
 * records that request and, until the gesture ends, passes events on without the refresh handling.
 * The flag is cleared on every new ACTION_DOWN and on ACTION_UP or ACTION_CANCEL.
 */
package com.vellarex.framework.customviews.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 下拉刷新布局（经典头部）。子View请求不拦截触摸事件时（如横向滑动的ViewPager、轮播图），
 * 本次手势直接交给子View，不触发下拉刷新
 */
public class MyPtrFrameLayout extends PtrClassicFrameLayout {
    private boolean disallowInterceptTouchEvent = false;

    public MyPtrFrameLayout(Context context) {
        super(context);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        disallowInterceptTouchEvent = disallowIntercept;
        // Still forwarded to super, so the request also reaches this layout's own parents.
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        final int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // 新的手势重新判断
            disallowInterceptTouchEvent = false;
        }
        if (disallowInterceptTouchEvent) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                disallowInterceptTouchEvent = false;
            }
            // Uses the library's plain ViewGroup dispatch, skipping the pull detection that
            // super.dispatchTouchEvent performs.
            return dispatchTouchEventSupper(e);
        }
        return super.dispatchTouchEvent(e);
    }
}
