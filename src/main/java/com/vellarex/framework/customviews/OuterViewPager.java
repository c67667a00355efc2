/*
 * Wraps the ViewPager touch handlers so that an IllegalArgumentException thrown while handling an
 * event is dropped, and the event is reported as not handled by returning false.
 */
package com.vellarex.framework.customviews;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 装可缩放图片的ViewPager：图片多点缩放时ViewPager可能收到越界的触点序号而抛出
 * IllegalArgumentException，这里吞掉该异常，不影响翻页
 */
public class OuterViewPager extends ViewPager {

    public OuterViewPager(Context context) {
        super(context);
    }

    public OuterViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false lets the event carry on to the children instead of being
            // intercepted.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
