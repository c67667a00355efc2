/*
 * Reserves a gap after each RecyclerView item except the last and fills it with one color.
 * getItemOffsets sets the gap below items in vertical layouts, or to their right in horizontal
 * LinearLayoutManager layouts. onDraw fills the same rectangles, so both rely on isHorizontal and
 * isLastItem giving the same answers. Width and color are set through chainable setters.
 */
package com.vellarex.framework.customviews;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * RecyclerView列表分割线：竖向列表画在item下方，横向列表画在item右侧，最后一项后不画
 */
public class ItemDivider extends RecyclerView.ItemDecoration {
    /**
     * Gap in pixels, 1 by default. It is reserved in getItemOffsets even when onDraw skips
     * painting.
     */
    private int dividerWith = 1;
    private final Paint mPaint;

    public ItemDivider() {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xffe0e0e0);
    }

    /**
     * 设置分割线宽度
     *
     * @param dividerWith 宽度，单位px
     */
    public ItemDivider setDividerWith(int dividerWith) {
        this.dividerWith = dividerWith;
        return this;
    }

    /**
     * 设置分割线颜色
     */
    public ItemDivider setDividerColor(int color) {
        mPaint.setColor(color);
        return this;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The last adapter position gets no gap. The check uses adapter positions, so it follows
        // the adapter's item count, not the number of children on screen.
        if (isLastItem(view, parent)) {
            outRect.set(0, 0, 0, 0);
        } else if (isHorizontal(parent)) {
            outRect.set(0, 0, dividerWith, 0);
        } else {
            outRect.set(0, 0, 0, dividerWith);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Nothing is painted for a zero width or a fully transparent color, though the offsets
        // still apply.
        if (dividerWith <= 0 || mPaint.getAlpha() == 0) {
            return;
        }
        final boolean horizontal = isHorizontal(parent);
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            if (isLastItem(child, parent)) {
                continue;
            }
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (horizontal) {
                // The margin is added so the divider starts past the item's margin, inside the gap
                // that getItemOffsets reserved.
                final int left = child.getRight() + params.rightMargin;
                c.drawRect(left, child.getTop(), left + dividerWith, child.getBottom(), mPaint);
            } else {
                final int top = child.getBottom() + params.bottomMargin;
                // Vertical dividers span the list's width inside its padding, not just the item's
                // width.
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                        top + dividerWith, mPaint);
            }
        }
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Layout managers that are not LinearLayoutManager subclasses are treated as vertical.
        return layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    private boolean isLastItem(View view, RecyclerView parent) {
        final int position = parent.getChildAdapterPosition(view);
        final RecyclerView.Adapter adapter = parent.getAdapter();
        // A view with no adapter position gives NO_POSITION (-1), which matches only when the item
        // count is 0.
        return adapter != null && position == adapter.getItemCount() - 1;
    }
}
