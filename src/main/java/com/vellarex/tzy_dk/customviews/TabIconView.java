/*
 * Horizontally scrolling strip of image-button tabs held in a single inner LinearLayout. Each
 * constructor calls init, which builds that row. addTab inflates item_tab_icon, sets its icon and
 * id, appends it to the row and then posts a scroll to the right; removeTab drops the last tab.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.vellarex.tzy_dk.R;

/**
 * 能点击左右滑动的iconview
 */
public class TabIconView extends HorizontalScrollView {

    /**
     * The only direct child of the scroll view, since HorizontalScrollView hosts a single child;
     * every tab is added here.
     */
    private LinearLayout mLayout;
    private LayoutInflater mInflater;

    public TabIconView(Context context) {
        super(context);
        init();
    }

    public TabIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TabIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);

        mInflater = LayoutInflater.from(getContext());

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayout = new LinearLayout(getContext());
        mLayout.setPadding(1, 0, 1, 0);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(mLayout, params);
    }

    public void addTab(@DrawableRes int iconResId, @IdRes int id,
                       OnClickListener listener) {
        // Inflating with mLayout as the parent but without attaching gives the button the row's
        // layout params from the XML; addView below then appends it at the end.
        ImageButton button = (ImageButton) mInflater.inflate(
                R.layout.item_tab_icon, mLayout, false);
        button.setImageResource(iconResId);
        button.setId(id);
        button.setOnClickListener(listener);

        mLayout.addView(button, mLayout.getChildCount());

        // The scroll is posted with a 5 ms delay rather than run at once, so it happens after the
        // add has requested layout. The 1000 pixels is an upper bound, because the scroll view
        // stops at the end of its content.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                TabIconView.this.smoothScrollBy(1000, 0);
            }
        }, 5);
    }

    /**
     * Same as the three-argument addTab, but no click listener is attached.
     */
    public void addTab(@DrawableRes int iconResId, @IdRes int id) {
        ImageButton button = (ImageButton) mInflater.inflate(
                R.layout.item_tab_icon, mLayout, false);
        button.setImageResource(iconResId);
        button.setId(id);

        mLayout.addView(button, mLayout.getChildCount());

        postDelayed(new Runnable() {
            @Override
            public void run() {
                TabIconView.this.smoothScrollBy(1000, 0);
            }
        }, 5);
    }

    /**
     * Removes the row's last child, which is the most recently added tab.
     */
    public void removeTab() {
        int index = mLayout.getChildCount();
        mLayout.removeViewAt(index - 1);
    }
}
