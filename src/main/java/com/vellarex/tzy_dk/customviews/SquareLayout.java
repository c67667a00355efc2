/*
 * RelativeLayout that is measured as a square whose side equals its resolved width. onMeasure
 * first resolves the width from the parent's spec, then passes that width as an EXACTLY spec for
 * both dimensions to RelativeLayout, so the children are laid out in a box as tall as it is wide.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout {
    public SquareLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize with a minimum of 0 takes the spec size for AT_MOST and EXACTLY and
        // returns 0 for UNSPECIFIED, so under an unbounded width the square measures 0 by 0.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));

        int childWidthSize = getMeasuredWidth();
        // 高度和宽度一样
        int tmpHeight = getMeasuredHeight();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize,
                MeasureSpec.EXACTLY);
        // Reusing the width spec as the height spec ignores the height the parent offered.
        heightMeasureSpec = widthMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
