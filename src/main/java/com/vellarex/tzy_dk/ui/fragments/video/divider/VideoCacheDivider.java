/*
 * Pads the first three list positions horizontally with white side lines and leaves every later
 * position with an unconfigured divider. Position 0 gets 10 on the left and 5 on the right,
 * position 1 gets 5 on both sides, and position 2 gets 5 on the left and 10 on the right. Across a
 * row of three, each outer edge is 10 and each of the two inner gaps adds up to 5 + 5 = 10.
 */
package com.vellarex.tzy_dk.ui.fragments.video.divider;

import android.content.Context;
import android.graphics.Color;

import com.vellarex.framework.customviews.itemdivider.Y_Divider;
import com.vellarex.framework.customviews.itemdivider.Y_DividerBuilder;
import com.vellarex.framework.customviews.itemdivider.Y_DividerItemDecoration;

public class VideoCacheDivider extends Y_DividerItemDecoration {

    public VideoCacheDivider(Context context) {
        super(context);
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider;

        // The choice rests on position alone, never on view type, and no case sets a top or bottom
        // line.
        switch (itemPosition) {
            case 0:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, Color.WHITE, 10, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                        .create();
                break;
            case 1:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                        .create();
                break;
            case 2:
                divider = new Y_DividerBuilder()
                        .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 10, 0, 0)
                        .create();
                break;
            // Position 3 and beyond, and any negative position, get a divider with no lines set.
            default:
                divider = new Y_DividerBuilder()
                        .create();
                break;
        }

        return divider;
    }
}
