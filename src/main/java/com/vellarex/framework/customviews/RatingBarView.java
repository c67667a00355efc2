/*
 * Lays out STAR_COUNT equal star images in a row, and setStar fills the first N of them. The
 * previous count is remembered so that only the stars that become filled in a call are animated.
 */
package com.vellarex.framework.customviews;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vellarex.framework.R;

/**
 * 星级显示：一排星星，前N颗为实心
 */
public class RatingBarView extends LinearLayout {
    /**
     * 星星总数，对应任务等级1-4
     */
    private static final int STAR_COUNT = 4;

    /**
     * Filled count from the last setStar call, 0 at first, used to tell which stars are newly
     * filled.
     */
    private int starCount;

    public RatingBarView(Context context) {
        this(context, null);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int starSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starIv = new ImageView(context);
            starIv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams params = new LayoutParams(starSize, starSize);
            // The gap is a quarter of the star size. For example, 14 dp at density 2 is 28 px with
            // a 7 px gap.
            params.rightMargin = starSize / 4;
            starIv.setImageResource(R.drawable.xq_icon_star);
            addView(starIv, params);
        }
    }

    /**
     * 设置实心星星的数量
     *
     * @param starCount 实心星星数，超出范围时取0或最大值
     * @param animation 新变为实心的星星是否带缩放动画
     */
    public void setStar(int starCount, boolean animation) {
        // Out-of-range values are clamped, so -1 becomes 0 and 6 becomes 4.
        starCount = Math.max(0, Math.min(STAR_COUNT, starCount));
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView starIv = (ImageView) getChildAt(i);
            boolean fill = i < starCount;
            starIv.setImageResource(fill ? R.drawable.xq_icon_star2 : R.drawable.xq_icon_star);
            // Going from 2 to 4 with animation animates only the stars at index 2 and 3, and
            // lowering the count animates nothing.
            if (animation && fill && i >= this.starCount) {
                ScaleAnimation scale = new ScaleAnimation(0.5f, 1f, 0.5f, 1f,
                        ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
                scale.setDuration(200);
                starIv.startAnimation(scale);
            }
        }
        this.starCount = starCount;
    }
}
