/*
 * A fluent builder for Y_Divider. Each setter replaces the line for one side and returns the
 * builder so calls can chain, and calling a setter twice keeps only the last values. create()
 * fills every side never set with one shared no-line value.
 */
package com.vellarex.framework.customviews.itemdivider;

import android.support.annotation.ColorInt;

/**
 * 链式设置item四条边的分割线
 */
public class Y_DividerBuilder {
    /**
     * A shared placeholder for unset sides. Because isHave is false, the decoration neither
     * reserves space nor draws for it, so its colour and sizes are never read.
     */
    private static final Y_Divider.SideLine NONE = new Y_Divider.SideLine(false, 0xff666666, 0, 0, 0);

    /**
     * Null until the matching setter is called.
     */
    private Y_Divider.SideLine leftSideLine;
    private Y_Divider.SideLine topSideLine;
    private Y_Divider.SideLine rightSideLine;
    private Y_Divider.SideLine bottomSideLine;

    /**
     * @param isHave         是否有这条线
     * @param color          线的颜色
     * @param widthDp        线宽，单位dp
     * @param startPaddingDp 线起点（上或左）的留白，单位dp
     * @param endPaddingDp   线终点（下或右）的留白，单位dp
     */
    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.leftSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.topSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.rightSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.bottomSideLine = new Y_Divider.SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    /**
     * 未设置的边没有线
     */
    public Y_Divider create() {
        // Substituting NONE means a Y_Divider's sides are never null, so the decoration reads
        // isHave without null checks. Passing isHave false to a setter has the same effect as
        // never calling it.
        return new Y_Divider(
                leftSideLine != null ? leftSideLine : NONE,
                topSideLine != null ? topSideLine : NONE,
                rightSideLine != null ? rightSideLine : NONE,
                bottomSideLine != null ? bottomSideLine : NONE);
    }
}
