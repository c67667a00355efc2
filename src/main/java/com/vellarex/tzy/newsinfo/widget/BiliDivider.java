/*
 * Item decoration for a two-column grid that gives each cell a white border: 10 on the top, the
 * bottom and the outer side, and 5 on the inner side. Even positions are treated as the left
 * column and odd positions as the right, so two neighbouring cells together leave a gap of 10
 * between them that matches the outer margins.
 */
package com.vellarex.tzy.newsinfo.widget;

import android.content.Context;
import android.graphics.Color;

import com.vellarex.framework.customviews.itemdivider.Y_Divider;
import com.vellarex.framework.customviews.itemdivider.Y_DividerBuilder;
import com.vellarex.framework.customviews.itemdivider.Y_DividerItemDecoration;

public class BiliDivider extends Y_DividerItemDecoration {

    public BiliDivider(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_DividerBuilder divider;
            // Parity of the adapter position alone picks the side, so every item counts as a grid
            // cell. For example, position 4 gets left 10 and right 5, and position 5 gets left 5
            // and right 10.
            if (itemPosition % 2 == 0) {
                //左边
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, Color.WHITE, 10, 0, 0)
                        .setLeftSideLine(true, Color.WHITE, 10, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10, 0, 0);
            } else {
                //右边
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, Color.WHITE, 10, 0, 0)
                        .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 10, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10, 0, 0);
            }
        return divider.create();
    }

}
