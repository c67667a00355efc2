/*
 * Draws a thin bar whose reached part ends at the percentage text, followed by the unreached part.
 * setMax and setProgress keep progress between 0 and max and redraw. onMeasure sizes the height
 * from the text and the bar, and onDraw splits the width left after the text between the two bars.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * Horizontal progress bar with the percentage written at the end of the reached part:
 * reached bar, "NN%", unreached bar.
 */
public class NumberProgressBar extends View {

    private static final int REACHED_COLOR = 0xFF1E88E5;
    private static final int UNREACHED_COLOR = 0xFFCCCCCC;

    /**
     * Invariant: mMax stays above zero and 0 <= mProgress <= mMax, so onDraw never divides by
     * zero.
     */
    private int mMax = 100;
    private int mProgress = 0;

    private final Paint mReachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mUnreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final float mBarHeight;
    private final float mTextOffset;

    public NumberProgressBar(Context context) {
        this(context, null);
    }

    public NumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBarHeight = dp(2);
        mTextOffset = dp(3);
        mReachedPaint.setColor(REACHED_COLOR);
        mUnreachedPaint.setColor(UNREACHED_COLOR);
        mTextPaint.setColor(REACHED_COLOR);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics()));
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setMax(int max) {
        // Zero or negative values are ignored. Lowering the max below the progress pulls the
        // progress down to it.
        if (max > 0) {
            mMax = max;
            if (mProgress > mMax) {
                mProgress = mMax;
            }
            invalidate();
        }
    }

    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int textHeight = (int) Math.ceil(mTextPaint.descent() - mTextPaint.ascent());
        int wantedHeight = Math.max(textHeight, (int) mBarHeight) + getPaddingTop() + getPaddingBottom();
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The width is taken from the spec as given. Only the height is computed: the taller of
        // one text line and the bar, plus padding.
        setMeasuredDimension(width, resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        float available = right - left;
        if (available <= 0) {
            return;
        }

        // Integer math truncates, e.g. progress 37 of max 200 gives 3700 / 200 = 18, so "18%".
        String text = (mProgress * 100 / mMax) + "%";
        float textWidth = mTextPaint.measureText(text);

        // Room left for the two bars once the text and its gaps are taken out.
        float barsWidth = Math.max(0, available - textWidth - 2 * mTextOffset);
        // E.g. 300 px available, text 30 px wide and two 6 px gaps leave 258 px; at 50 of 100 the
        // reached bar ends 129 px from the left.
        float reachedEnd = left + barsWidth * mProgress / mMax;

        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - mBarHeight / 2, reachedEnd, centerY + mBarHeight / 2, mReachedPaint);
        }

        // At zero progress there is no reached bar, so the text starts at the left edge without a
        // gap.
        float textStart = reachedEnd + (mProgress > 0 ? mTextOffset : 0);
        // Ascent is negative, so this centres the text's glyph box on the bar's centre line.
        float textBaseline = centerY - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(text, textStart, textBaseline, mTextPaint);

        float unreachedStart = textStart + textWidth + mTextOffset;
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - mBarHeight / 2, right, centerY + mBarHeight / 2, mUnreachedPaint);
        }
    }
}
