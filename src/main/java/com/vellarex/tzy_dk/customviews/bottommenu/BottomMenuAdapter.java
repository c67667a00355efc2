/*
 * Supplies tab count, titles and left icons to BottomFixedTabIndicator, and each tab's
 * BottomMenuBean to BottomTabIndicatorLayout, by position.
 */
package com.vellarex.tzy_dk.customviews.bottommenu;

import android.graphics.drawable.Drawable;

public interface BottomMenuAdapter {
    public int getMenuCount();

    public String getMenuTitle(int position);

    public BottomMenuBean getMenuItemData(int position);

    public Drawable getMenuIndicator(int position);
}
