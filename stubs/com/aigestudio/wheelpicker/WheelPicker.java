/* Stand-in for WheelPicker (cn.aigestudio.wheelpicker:WheelPicker), not served here: a small working replacement written from this project's callers. */
package com.aigestudio.wheelpicker;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items (shown with String.valueOf) with the selected one in the middle.
 * Dragging or flinging scrolls it and it settles on the nearest item; tapping a row above or below
 * the middle scrolls to that row. When it settles on another item, the OnItemSelectedListener is
 * called. setSelectedItemPosition selects without calling the listener.
 */
public class WheelPicker extends View {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<?> mData = new ArrayList<>();
    private int mSelectedPosition;
    /** Scroll position in pixels: item i is in the middle when mScrollY == i * mItemHeight. */
    private float mScrollY;

    private int mVisibleItemCount = 5;
    private int mItemHeight;
    private int mTextColor = 0xFF888888;
    private int mSelectedItemTextColor = 0xFF333333;
    private boolean mIndicator;
    private int mIndicatorColor = 0xFFDDDDDD;
    private int mIndicatorSize;

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mIndicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private final int mMaxFlingVelocity;

    private OnItemSelectedListener mOnItemSelectedListener;

    private ValueAnimator mAnimator;
    private VelocityTracker mVelocityTracker;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        mItemHeight = Math.round(mTextPaint.getTextSize() * 2.2f);
        mIndicatorSize = Math.max(1, Math.round(getResources().getDisplayMetrics().density));
        ViewConfiguration configuration = ViewConfiguration.get(context);
        mTouchSlop = configuration.getScaledTouchSlop();
        mMaxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    // ----------------------------------------------------------------- data and selection

    /** Replaces the items; the selected position is kept when still in range. */
    public void setData(List data) {
        stopAnimation();
        // Null becomes an empty list here, while the WheelPicker library throws a
        // NullPointerException for null data.
        mData = data != null ? data : new ArrayList<>();
        mSelectedPosition = clamp(mSelectedPosition);
        mScrollY = mSelectedPosition * mItemHeight;
        requestLayout();
        invalidate();
    }

    /** Selects the item at position (kept within the items), without calling the listener. */
    public void setSelectedItemPosition(int position) {
        stopAnimation();
        mSelectedPosition = clamp(position);
        mScrollY = mSelectedPosition * mItemHeight;
        invalidate();
    }

    /** The item now in the middle of the wheel. */
    public int getCurrentItemPosition() {
        return clamp(Math.round(mScrollY / mItemHeight));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    // ----------------------------------------------------------------- styling

    public void setVisibleItemCount(int count) {
        mVisibleItemCount = Math.max(1, count);
        requestLayout();
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        mSelectedItemTextColor = color;
        invalidate();
    }

    /** Draws a line above and below the middle item. */
    public void setIndicator(boolean hasIndicator) {
        mIndicator = hasIndicator;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        mIndicatorColor = color;
        invalidate();
    }

    public void setIndicatorSize(int size) {
        mIndicatorSize = size;
        invalidate();
    }

    // ----------------------------------------------------------------- measuring and drawing

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widest = 0;
        for (Object item : mData) {
            widest = Math.max(widest, mTextPaint.measureText(String.valueOf(item)));
        }
        int width = (int) Math.ceil(widest) + mItemHeight + getPaddingLeft() + getPaddingRight();
        int height = mItemHeight * mVisibleItemCount + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        int current = getCurrentItemPosition();
        int half = mVisibleItemCount / 2 + 1;
        for (int i = current - half; i <= current + half; i++) {
            if (i < 0 || i >= mData.size()) {
                continue;
            }
            float y = centerY + i * mItemHeight - mScrollY;
            float distance = Math.abs(y - centerY) / mItemHeight;
            mTextPaint.setColor(i == current ? mSelectedItemTextColor : mTextColor);
            mTextPaint.setAlpha(Math.max(60, 255 - Math.round(distance * 60)));
            canvas.drawText(String.valueOf(mData.get(i)), centerX, y + baselineShift, mTextPaint);
        }
        if (mIndicator) {
            mIndicatorPaint.setColor(mIndicatorColor);
            float top = centerY - mItemHeight / 2f;
            float bottom = centerY + mItemHeight / 2f;
            canvas.drawRect(0, top - mIndicatorSize, getWidth(), top, mIndicatorPaint);
            canvas.drawRect(0, bottom, getWidth(), bottom + mIndicatorSize, mIndicatorPaint);
        }
    }

    // ----------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mData.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                mDownY = event.getY();
                mLastY = mDownY;
                mDragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    mScrollY = clampScroll(mScrollY - (event.getY() - mLastY));
                    invalidate();
                }
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mVelocityTracker.computeCurrentVelocity(1000, mMaxFlingVelocity);
                    float velocity = mVelocityTracker.getYVelocity();
                    settleTo(clamp(Math.round((mScrollY - velocity * 0.25f) / mItemHeight)));
                } else {
                    // A tap: the row tapped above or below the middle comes to the middle.
                    float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
                    int rows = Math.round((event.getY() - centerY) / mItemHeight);
                    settleTo(clamp(getCurrentItemPosition() + rows));
                    performClick();
                }
                recycleVelocityTracker();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleTo(getCurrentItemPosition());
                recycleVelocityTracker();
                return true;
            default:
                return true;
        }
    }

    /** Scrolls to the item, then makes it the selected one and tells the listener if it changed. */
    private void settleTo(final int position) {
        stopAnimation();
        float target = position * mItemHeight;
        if (target == mScrollY) {
            onSettled(position);
            return;
        }
        int rows = Math.round(Math.abs(target - mScrollY) / mItemHeight);
        mAnimator = ValueAnimator.ofFloat(mScrollY, target);
        mAnimator.setDuration(Math.min(600, 150 + rows * 40));
        mAnimator.setInterpolator(new DecelerateInterpolator());
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mScrollY = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    onSettled(position);
                }
            }
        });
        mAnimator.start();
    }

    private void onSettled(int position) {
        mScrollY = position * mItemHeight;
        invalidate();
        if (position != mSelectedPosition) {
            mSelectedPosition = position;
            if (mOnItemSelectedListener != null && position < mData.size()) {
                mOnItemSelectedListener.onItemSelected(this, mData.get(position), position);
            }
        }
    }

    private void stopAnimation() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    private int clamp(int position) {
        return Math.max(0, Math.min(position, mData.size() - 1));
    }

    private float clampScroll(float scrollY) {
        return Math.max(0, Math.min(scrollY, Math.max(0, mData.size() - 1) * mItemHeight));
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }
}
