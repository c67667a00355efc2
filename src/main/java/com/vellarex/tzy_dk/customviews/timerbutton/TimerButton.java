/*
 * Disables the button after start() and shows a per-second countdown, then restores the saved text
 * and re-enables it. init() registers the button itself as the real click listener and keeps the
 * caller's listener in mOnClickListener, so clicks reach the caller only while no countdown runs.
 * mTickTask is posted on the view once per second and shares mRemain, mStart and mNormalText with
 * start() and cancel(). Detaching from the window cancels any pending tick.
 */
package com.vellarex.tzy_dk.customviews.timerbutton;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.vellarex.tzy_dk.R;

/**
 * A button that, once start() is called (when the code request really goes out), is disabled and
 * counts down 60 seconds ("59秒后重新获取", ...) before it can be clicked again. The click listener
 * set on it runs on each click while no countdown runs; cancel() ends the countdown early, e.g. when
 * sending the code failed.
 */
public class TimerButton extends AppCompatButton implements View.OnClickListener {

    private static final int DEFAULT_SECONDS = 60;
    private static final long TICK = 1000L;

    private OnClickListener mOnClickListener;
    private CharSequence mNormalText;
    private int mRemain;
    private boolean mStart;

    private final Runnable mTickTask = new Runnable() {
        @Override
        public void run() {
            // The decrement comes before the check, so starting from 60 the label shows 60, 59 …
            // 1, and the tick that reaches 0 calls cancel() instead of showing 0.
            mRemain--;
            if (mRemain <= 0) {
                cancel();
            } else {
                showRemain();
                postDelayed(this, TICK);
            }
        }
    };

    public TimerButton(Context context) {
        super(context);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimerButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Only a blank text gets the default string, so text set in the layout is kept.
        if (TextUtils.isEmpty(getText())) {
            setText(R.string.timer_button_text);
        }
        // This calls super because the overridden setOnClickListener only stores the caller's
        // listener and would never register this class.
        super.setOnClickListener(this);
    }

    /**
     * The listener runs on each click while no countdown runs.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Clicks that arrive during a countdown stop here, on top of the button being disabled.
        if (mStart) {
            return;
        }
        if (mOnClickListener != null) {
            mOnClickListener.onClick(v);
        }
    }

    /**
     * Starts the countdown.
     */
    public void start() {
        // If start() is called again while counting, the saved normal text is kept instead of
        // being overwritten with the countdown label.
        if (!mStart) mNormalText = getText();
        mRemain = DEFAULT_SECONDS;
        mStart = true;
        setEnabled(false);
        showRemain();
        // Removing first leaves only one pending tick when start() restarts a running countdown,
        // so the count never runs twice as fast.
        removeCallbacks(mTickTask);
        postDelayed(mTickTask, TICK);
    }

    private void showRemain() {
        setText(getContext().getString(R.string.timer_button_counting, mRemain));
    }

    /**
     * Whether the countdown is running.
     */
    public boolean isStart() {
        return mStart;
    }

    /**
     * Stops the countdown and makes the button clickable again with its normal text.
     */
    public void cancel() {
        removeCallbacks(mTickTask);
        // The saved text is restored only when a countdown actually ran; otherwise mNormalText may
        // still be null.
        if (mStart) {
            mStart = false;
            setText(mNormalText);
        }
        setEnabled(true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes the pending tick so the runnable no longer posts itself against a detached view.
        cancel();
        super.onDetachedFromWindow();
    }
}
