/*
 * Item decoration for the recommend news list that picks a divider by the adapter's view type.
 * Types 0, 1 and 2 get a thin grey bottom line, type 459590 gets white two-column cell borders,
 * and any other type gets a builder with no sides set. The field lastPosition is shared across
 * calls and records the first position of type 459590 that is queried, which then serves as the
 * reference for deciding whether a cell sits left or right.
 */
package com.vellarex.tzy.newsinfo.widget;

import android.content.Context;
import android.graphics.Color;

import com.vellarex.framework.customviews.itemdivider.Y_Divider;
import com.vellarex.framework.customviews.itemdivider.Y_DividerBuilder;
import com.vellarex.framework.customviews.itemdivider.Y_DividerItemDecoration;
import com.vellarex.tzy.newsinfo.adapter.RecommendNewsAdapter;

public class NewsDivider extends Y_DividerItemDecoration {

    private RecommendNewsAdapter adapter;

    //记录第一个网格项的位置
    private int lastPosition = -1;

    public NewsDivider(Context context, RecommendNewsAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_DividerBuilder divider;
        final int itemViewType = adapter.getItemViewType(itemPosition);
        switch (itemViewType) {

            case 0:
            case 1:
            case 2:
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0xffeaeaea, 0.68f, 0, 0);
                break;
            case 459590:
                // Set only on the first grid item queried; every later call keeps that value.
                if (lastPosition < 0) {
                    lastPosition = itemPosition;
                }
                // The modulo by lastPosition numbers grid cells from that first cell. With
                // lastPosition 3, position 3 gives 0 (left), position 4 gives 1 (right) and
                // position 5 gives 2 (left).
                if ((itemPosition % lastPosition) % 2 == 0) {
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
                break;
            // Unknown view types get a builder with no side lines configured.
            default:
                divider = new Y_DividerBuilder();
                break;
        }
        return divider.create();
    }
}
