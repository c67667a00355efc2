/*
 * Draws dividers for each item of a RecyclerView. A subclass returns a Y_Divider for each adapter
 * position. getItemOffsets reserves each enabled side's width in px around the item, and onDraw
 * fills that reserved strip, shortened by the start and end padding. Both methods call getDivider
 * for the same position, so the lines fit the gap only when it answers the same way each time. A
 * null divider means no space and no lines.
 */
package com.vellarex.framework.customviews.itemdivider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 按位置给每个item的四条边画分割线，子类在getDivider中决定每个item的分割线
 */
public abstract class Y_DividerItemDecoration extends RecyclerView.ItemDecoration {
    private final float density;
    /**
     * One paint is shared by all lines; drawRect sets its colour before every fill.
     */
    private final Paint mPaint;

    public Y_DividerItemDecoration(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param itemPosition item在adapter中的位置
     * @return 这个item的分割线
     */
    public abstract Y_Divider getDivider(int itemPosition);

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final int itemPosition = parent.getChildAdapterPosition(child);
            // Views that are being removed or not yet bound have no adapter position and get no
            // lines.
            if (itemPosition == RecyclerView.NO_POSITION) {
                continue;
            }
            Y_Divider divider = getDivider(itemPosition);
            if (divider == null) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bounds include the item's margins, so the lines sit outside them, in the space
            // getItemOffsets added.
            final int left = child.getLeft() - params.leftMargin;
            final int top = child.getTop() - params.topMargin;
            final int right = child.getRight() + params.rightMargin;
            final int bottom = child.getBottom() + params.bottomMargin;

            Y_Divider.SideLine line = divider.leftSideLine;
            if (line.isHave) {
                int width = dp2px(line.widthDp);
                // A strip width px wide just left of the item, from top plus the start padding to
                // bottom minus the end padding. For example, 1dp with 10dp padding at density 3
                // gives a 3px strip inset 30px at each end.
                drawRect(c, line.color, left - width, top + dp2px(line.startPaddingDp),
                        left, bottom - dp2px(line.endPaddingDp));
            }
            line = divider.topSideLine;
            if (line.isHave) {
                int width = dp2px(line.widthDp);
                // Horizontal lines are padded from the left (start) and the right (end).
                drawRect(c, line.color, left + dp2px(line.startPaddingDp), top - width,
                        right - dp2px(line.endPaddingDp), top);
            }
            line = divider.rightSideLine;
            if (line.isHave) {
                int width = dp2px(line.widthDp);
                drawRect(c, line.color, right, top + dp2px(line.startPaddingDp),
                        right + width, bottom - dp2px(line.endPaddingDp));
            }
            line = divider.bottomSideLine;
            if (line.isHave) {
                int width = dp2px(line.widthDp);
                drawRect(c, line.color, left + dp2px(line.startPaddingDp), bottom,
                        right - dp2px(line.endPaddingDp), bottom + width);
            }
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        final int itemPosition = parent.getChildAdapterPosition(view);
        Y_Divider divider = itemPosition == RecyclerView.NO_POSITION ? null : getDivider(itemPosition);
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        outRect.set(
                divider.leftSideLine.isHave ? dp2px(divider.leftSideLine.widthDp) : 0,
                divider.topSideLine.isHave ? dp2px(divider.topSideLine.widthDp) : 0,
                divider.rightSideLine.isHave ? dp2px(divider.rightSideLine.widthDp) : 0,
                divider.bottomSideLine.isHave ? dp2px(divider.bottomSideLine.widthDp) : 0);
    }

    private void drawRect(Canvas c, int color, int left, int top, int right, int bottom) {
        // Skips empty or inverted strips, e.g. when the paddings add up to more than the item's
        // length or the width rounds to 0.
        if (right <= left || bottom <= top) {
            return;
        }
        mPaint.setColor(color);
        c.drawRect(left, top, right, bottom, mPaint);
    }

    private int dp2px(float dp) {
        // Rounds to the nearest px: 0.5dp at density 3 gives 1.5 + 0.5 = 2px.
        return (int) (dp * density + 0.5f);
    }
}
