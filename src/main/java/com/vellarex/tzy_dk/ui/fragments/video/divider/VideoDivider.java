/*
 * Picks item spacing for the index list from the adapter's view types. Type-2 items get white
 * four-sided borders laid out as left-column or right-column, type-3 items get a thin grey bottom
 * line, and every other type gets an unconfigured divider. The field typeStart remembers where the
 * current run of type-2 items begins. It is filled by a backward scan the first time a type-2 item
 * is decorated and reset to -1 whenever a type-3 or other item is decorated. Because that state
 * carries across calls, the column given to a type-2 item past position 2 depends on the calls
 * made before it.
 */
package com.vellarex.tzy_dk.ui.fragments.video.divider;

import android.content.Context;
import android.graphics.Color;

import com.vellarex.framework.customviews.itemdivider.Y_Divider;
import com.vellarex.framework.customviews.itemdivider.Y_DividerBuilder;
import com.vellarex.framework.customviews.itemdivider.Y_DividerItemDecoration;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoIndexAdapter;

public class VideoDivider extends Y_DividerItemDecoration {

    /**
     * First position of the current type-2 run, or -1 while no run is known; written only inside
     * getDivider.
     */
    private int typeStart = -1;
    private VideoIndexAdapter adapter;

    public VideoDivider(Context context, VideoIndexAdapter adapter) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {

        Y_Divider divider = null;

        switch (adapter.getItemViewType(itemPosition)) {
            case 2:
                // The scan runs only once per run. Example: positions 4 to 7 are type 2 and
                // position 3 is type 3. A first call at 6 steps back to 5, then 4, and stops
                // because 3 is not type 2, so typeStart becomes 4.
                if (typeStart < 0) {
                    typeStart = itemPosition;
                    // The typeStart > 0 test stops the walk at position 0, so getItemViewType is
                    // never asked for position -1.
                    while (typeStart > 0 && adapter.getItemViewType(typeStart - 1) == 2) {
                        typeStart--;
                    }
                }
                // Positions 1 and 2 get the left-column and right-column borders whatever
                // typeStart holds.
                if (itemPosition == 1) {
                    divider = new Y_DividerBuilder()
                            .setTopSideLine(true, Color.WHITE, 10, 0, 0)
                            .setLeftSideLine(true, Color.WHITE, 10, 0, 0)
                            .setRightSideLine(true, Color.WHITE, 5, 0, 0)
                            .setBottomSideLine(true, Color.WHITE, 10, 0, 0)
                            .create();
                } else if (itemPosition == 2) {
                    divider = new Y_DividerBuilder()
                            .setTopSideLine(true, Color.WHITE, 10, 0, 0)
                            .setLeftSideLine(true, Color.WHITE, 5, 0, 0)
                            .setRightSideLine(true, Color.WHITE, 10, 0, 0)
                            .setBottomSideLine(true, Color.WHITE, 10, 0, 0)
                            .create();
                } else if (typeStart > 0) {
                    // alternate left/right column spacing relative to the first grid item
                    if ((itemPosition - typeStart) % 2 == 0) {
                        // Example with typeStart 3: position 5 gives 5 - 3 = 2, even, so left
                        // column; position 4 gives 1, odd, so right column. The offset from the
                        // start keeps the parity consistent across the whole run.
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
                }
                break;
            // Type-3 items get only a bottom line, colour 0xffeaeaea at width 0.68. They also
            // clear typeStart, so the next type-2 run is rescanned from scratch.
            case 3:
                typeStart = -1;
                divider = new Y_DividerBuilder()
                        .setBottomSideLine(true, 0xffeaeaea, 0.68f, 0, 0)
                        .create();
                break;
            default:
                // Any other view type likewise ends the current type-2 run before getting a
                // divider with no lines set.
                typeStart = -1;
                divider = new Y_DividerBuilder()
                        .create();
                break;

        }


        return divider;
    }
}
