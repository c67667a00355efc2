/*
 * Supplies Website items to a drop-down through the SimpleBaseAdapter contract of a row layout id
 * plus a binding hook, using the platform's standard spinner drop-down row layout.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;

import com.vellarex.tzy_dk.entity.Website;

public class DropDownSiteAdapter extends SimpleBaseAdapter<Website> {

    public DropDownSiteAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceId() {
        return android.R.layout.simple_spinner_dropdown_item;
    }

    @Override
    protected void getTheView(int position, View convertView) {

    }
}
