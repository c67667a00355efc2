/*
 * An immutable description of the four lines around one list item. Y_DividerBuilder builds it, and
 * Y_DividerItemDecoration reads it both to reserve space and to draw.
 */
package com.vellarex.framework.customviews.itemdivider;

/**
 * 一个item四条边的分割线，由{@link Y_DividerBuilder}创建
 */
public class Y_Divider {
    /**
     * When built by create(), this is never null; any side left unset holds a no-line value.
     */
    final SideLine leftSideLine;
    final SideLine topSideLine;
    final SideLine rightSideLine;
    final SideLine bottomSideLine;

    Y_Divider(SideLine leftSideLine, SideLine topSideLine, SideLine rightSideLine, SideLine bottomSideLine) {
        this.leftSideLine = leftSideLine;
        this.topSideLine = topSideLine;
        this.rightSideLine = rightSideLine;
        this.bottomSideLine = bottomSideLine;
    }

    /**
     * 一条边的分割线
     */
    static class SideLine {
        /**
         * 是否有这条线
         */
        final boolean isHave;
        /**
         * An ARGB colour int, handed to Paint.setColor when the line is drawn.
         */
        final int color;
        /**
         * 线宽，单位dp
         */
        final float widthDp;
        /**
         * 线起点的留白，单位dp
         */
        final float startPaddingDp;
        /**
         * 线终点的留白，单位dp
         */
        final float endPaddingDp;

        /**
         * All sizes stay in dp here; the decoration converts them to px.
         */
        SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
            this.isHave = isHave;
            this.color = color;
            this.widthDp = widthDp;
            this.startPaddingDp = startPaddingDp;
            this.endPaddingDp = endPaddingDp;
        }
    }
}
