/*
 * Shows text in a child TextView. When the text wraps past COLLAPSED_MAX_LINES, a second TextView
 * below it toggles between collapsed and full height. setText marks the view for a fresh check.
 * The next onMeasure first measures with no line limit to learn the real line count. Only if that
 * count is over the limit does it show the toggle, apply the current state and measure again.
 * Tapping the toggle flips mCollapsed and reapplies the line limit, while tapping the text only
 * notifies the listener.
 */
package com.vellarex.framework.customviews;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可展开的文本：超过3行时折叠，显示“展开”/“收起”切换；点击文本回调OnTextChangeListener
 */
public class ExpandableTextView extends LinearLayout {
    private static final int COLLAPSED_MAX_LINES = 3;

    private final TextView mContentTv;
    private final TextView mToggleTv;
    private boolean mCollapsed = true;
    /**
     * True between setText and the next measure, so only the first measure after new text recounts
     * lines and toggling does not repeat that work.
     */
    private boolean mRelayout;
    private OnTextChangeListener listener;

    /**
     * 点击文本的回调
     */
    public interface OnTextChangeListener {
        void onTextClick();
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContentTv = new TextView(context);
        mContentTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentTv.setTextColor(Color.parseColor("#666666"));
        mContentTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTextClick();
                }
            }
        });
        addView(mContentTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleTv = new TextView(context);
        mToggleTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mToggleTv.setTextColor(Color.parseColor("#5EB1D0"));
        mToggleTv.setGravity(Gravity.END);
        mToggleTv.setVisibility(GONE);
        mToggleTv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mCollapsed = !mCollapsed;
                applyState();
            }
        });
        addView(mToggleTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setListener(OnTextChangeListener listener) {
        this.listener = listener;
    }

    public void setText(String text) {
        mRelayout = true;
        // New text always starts collapsed.
        mCollapsed = true;
        mContentTv.setText(text);
        requestLayout();
    }

    public String getText() {
        return mContentTv.getText().toString();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no new text, or while the view is GONE, the current max lines and toggle visibility
        // stay as they are.
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // 先不限行数测量，判断是否需要折叠
        mToggleTv.setVisibility(GONE);
        mContentTv.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Text of 3 lines or fewer keeps the toggle GONE and the lines unlimited. Text of 5 lines
        // shows the toggle and, when collapsed, is cut to 3.
        if (mContentTv.getLineCount() <= COLLAPSED_MAX_LINES) {
            return;
        }
        mToggleTv.setVisibility(VISIBLE);
        applyState();
        // Measured again because showing the toggle and limiting the lines change the height found
        // in the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void applyState() {
        mContentTv.setMaxLines(mCollapsed ? COLLAPSED_MAX_LINES : Integer.MAX_VALUE);
        mToggleTv.setText(mCollapsed ? "展开" : "收起");
    }
}
