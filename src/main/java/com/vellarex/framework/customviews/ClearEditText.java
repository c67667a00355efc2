/*
 * Puts a clear icon in the right compound-drawable slot of an edit text and empties the text when
 * the icon is tapped. The icon shows only while the field has focus and contains text. Focus
 * changes and text changes both update it through setClearIconVisible, which replaces only the
 * right drawable. The class registers itself as its own focus listener and text watcher, and
 * forwards focus and after-text events to an optional ClearEditChangeListener.
 */
package com.vellarex.framework.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 带清除按钮的输入框：获得焦点且有内容时右侧显示清除图标，点击图标清空内容
 */
public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * 清除图标
     */
    private Drawable mClearDrawable;
    /**
     * Kept from onFocusChange because onTextChanged has no focus argument and changes the icon
     * only while the field is focused.
     */
    private boolean hasFocus;
    private ClearEditChangeListener clearEditChangeListener;

    /**
     * 焦点和内容变化的回调
     */
    public interface ClearEditChangeListener {
        void onFocusChange(boolean hasFocus);

        void afterTextChanged(Editable s);
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // 布局中设置了drawableRight时用它作清除图标，否则用系统的清除图标
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        }
        // setCompoundDrawables does not draw a drawable without bounds, so it is sized to 1.2
        // times the text size. For example, 40 px text gives a 48 px square.
        if (mClearDrawable != null && mClearDrawable.getBounds().isEmpty()) {
            int size = (int) (getTextSize() * 1.2f);
            mClearDrawable.setBounds(0, 0, size, size);
        }
        setClearIconVisible(false);
        // Registered through super directly; callers receive focus events through
        // ClearEditChangeListener.
        super.setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    public void setOnClearEditChangeListener(ClearEditChangeListener listener) {
        this.clearEditChangeListener = listener;
    }

    /**
     * 按下位置在清除图标范围内时清空内容
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking the current right drawable means a tap counts only while the icon is showing.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // The hit area runs from the icon's left edge, including the drawable padding, to the
            // view's right edge. For example, width 300, right padding 10, icon 48 and drawable
            // padding 8 give x from 234 to 300.
            int left = right - mClearDrawable.getBounds().width() - getCompoundDrawablePadding();
            if (event.getX() >= left && event.getX() <= getWidth()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        // length() > 0 keeps the icon hidden on an empty field even when it has focus.
        setClearIconVisible(hasFocus && length() > 0);
        if (clearEditChangeListener != null) {
            clearEditChangeListener.onFocusChange(hasFocus);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int count, int after) {
        if (hasFocus) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearEditChangeListener != null) {
            clearEditChangeListener.afterTextChanged(s);
        }
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
