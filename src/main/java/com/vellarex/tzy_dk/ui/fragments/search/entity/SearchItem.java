/*
 * Plain holder for a display name and a drawable resource id, the two values SearchFilterAdapter
 * binds into each row.
 */
package com.vellarex.tzy_dk.ui.fragments.search.entity;

public class SearchItem {
    public String itemName;
    public int drawResId;

    public SearchItem() {
    }

    public SearchItem(String itemName, int drawResId) {
        this.itemName = itemName;
        this.drawResId = drawResId;
    }
}
