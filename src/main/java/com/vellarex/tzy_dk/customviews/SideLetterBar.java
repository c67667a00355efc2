/*
 * Vertical letter index. onDraw spreads the LETTERS into equal slots and highlights the chosen
 * one, and onTouchEvent maps the finger's height to a slot. A new letter is reported to the
 * listener and shown in the optional overlay only when the slot changes. Releasing or cancelling
 * clears the choice, hides the overlay and redraws. mChoose and mShowBg are the state shared
 * between touch handling and drawing.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * A-Z index bar drawn as a column of letters. Touching or sliding over it reports the letter under
 * the finger to the listener and shows it in the overlay text view while the finger is down.
 */
public class SideLetterBar extends View {

    /**
     * The order fixes the slot index; there are 27 slots, the last one "#".
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private static final int TEXT_COLOR = 0xFF666666;
    private static final int TEXT_COLOR_SELECTED = 0xFF1E88E5;
    private static final int TOUCH_BACKGROUND = 0x22000000;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is chosen, so none is highlighted.
     */
    private int mChoose = -1;
    private boolean mShowBg = false;

    private OnLetterChangedListener mOnLetterChangedListener;
    private TextView mOverlay;

    public SideLetterBar(Context context) {
        this(context, null);
    }

    public SideLetterBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideLetterBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * The text view that shows the touched letter in large type; hidden again on release.
     */
    public void setOverlay(TextView overlay) {
        mOverlay = overlay;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        mOnLetterChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float letterHeight = mPaint.descent() - mPaint.ascent();
        // Wide enough for the widest letter plus one line height of margin, and tall enough for
        // 1.2 line heights per letter, before resolving against the specs.
        int wantedWidth = (int) (mPaint.measureText("W") + letterHeight) + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) (letterHeight * 1.2f * LETTERS.length) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mShowBg) {
            canvas.drawColor(TOUCH_BACKGROUND);
        }
        int top = getPaddingTop();
        int height = getHeight() - top - getPaddingBottom();
        // Slots divide the padded height evenly, matching the mapping in onTouchEvent.
        float singleHeight = (float) height / LETTERS.length;
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? TEXT_COLOR_SELECTED : TEXT_COLOR);
            mPaint.setFakeBoldText(i == mChoose);
            // Centres each letter vertically in its slot; ascent is negative.
            float baseline = top + singleHeight * i + singleHeight / 2 - (mPaint.descent() + mPaint.ascent()) / 2;
            canvas.drawText(LETTERS[i], centerX, baseline, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int index = height <= 0 ? -1
                : (int) ((event.getY() - getPaddingTop()) / height * LETTERS.length);
        // A finger above or below the bar stays on the first or last slot, so sliding past the
        // bottom keeps "#" chosen. With no height, every touch maps to "A".
        if (index < 0) {
            index = 0;
        } else if (index >= LETTERS.length) {
            index = LETTERS.length - 1;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mShowBg = true;
                // Moves within one slot do not repeat the callback.
                if (index != mChoose) {
                    mChoose = index;
                    if (mOnLetterChangedListener != null) {
                        mOnLetterChangedListener.onLetterChanged(LETTERS[index]);
                    }
                    if (mOverlay != null) {
                        mOverlay.setText(LETTERS[index]);
                        mOverlay.setVisibility(VISIBLE);
                    }
                }
                invalidate();
                // Consuming ACTION_DOWN is what makes the view receive the later move and up
                // events.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mShowBg = false;
                mChoose = -1;
                if (mOverlay != null) {
                    mOverlay.setVisibility(GONE);
                }
                invalidate();
                if (action == MotionEvent.ACTION_UP) {
                    // Only a real release counts as a click, not a cancel.
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }
}
