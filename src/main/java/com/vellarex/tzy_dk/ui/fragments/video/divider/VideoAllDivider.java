/*
 * Gives items whose adapter view type is 2 white borders on all four sides, and gives every other
 * item a divider built with no side lines. The base decoration asks getDivider for each position.
 * For a type-2 item, the only input to the layout choice is whether the item before it is also
 * type 2. So the first item of a type-2 run gets a wide left edge and a narrow right edge, and
 * every later item in that run gets the mirror image.
 */
package com.vellarex.tzy_dk.ui.fragments.video.divider;

import android.content.Context;
import android.graphics.Color;

import com.vellarex.framework.customviews.itemdivider.Y_Divider;
import com.vellarex.framework.customviews.itemdivider.Y_DividerBuilder;
import com.vellarex.framework.customviews.itemdivider.Y_DividerItemDecoration;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoAllAdapter;

public class VideoAllDivider extends Y_DividerItemDecoration {

    private int typeStart = -1;
    /**
     * Read on every call to get the view type of the current position and of the one before it.
     */
    private VideoAllAdapter adapter;

    public VideoAllDivider(Context context, VideoAllAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider;

        if (adapter.getItemViewType(itemPosition) == 2) {
            // Example: positions 2 to 4 are type 2 and position 1 is another type. Position 2 gets
            // left 10 and right 5. Positions 3 and 4 each get left 5 and right 10.
            if (adapter.getItemViewType(itemPosition - 1) != 2) {
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, Color.WHITE, 10, 0, 0)
                        .setLeftSideLine(true, Color.WHITE, 10, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10, 0, 0)
                        .create();
            } else {
                divider = new Y_DividerBuilder()
                        .setTopSideLine(true, Color.WHITE, 10, 0, 0)
                        .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                        .setRightSideLine(true, Color.WHITE, 10, 0, 0)
                        .setBottomSideLine(true, Color.WHITE, 10, 0, 0)
                        .create();
            }
        } else {
            typeStart = -1;
            // Any view type other than 2 gets no top, bottom, left or right line configured.
            divider = new Y_DividerBuilder()
                    .create();
        }

        return divider;
    }
}
