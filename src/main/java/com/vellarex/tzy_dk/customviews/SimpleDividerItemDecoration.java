/*
 * RecyclerView decoration that reserves a 1-pixel gap below each item and fills it with the
 * color_divider_line color. getItemOffsets creates the space, and onDraw paints a rectangle into
 * it across the parent's width minus its horizontal padding.
 */
package com.vellarex.tzy_dk.customviews;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.vellarex.tzy_dk.R;

public class SimpleDividerItemDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight;

    public SimpleDividerItemDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.color_divider_line));
        // The height is in raw pixels, not dp.
        this.dividerHeight = 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Every item, including the last, gets this offset.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int childSize = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The loop stops one short of the child count, so no line is painted under the last
        // attached child; with 5 visible children, lines are drawn under the first 4.
        for (int i = 0; i < childSize - 1; i++) {
            View itemView = parent.getChildAt(i);
            int top = itemView.getBottom();
            int bottom = itemView.getBottom() + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }
    }
}
