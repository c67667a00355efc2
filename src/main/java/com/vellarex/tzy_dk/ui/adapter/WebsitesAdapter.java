/*
 * Shows each Website as a name beside a checkbox whose state mirrors the item's selected flag.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Website;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class WebsitesAdapter extends SimpleBaseAdapter<Website> {


    public WebsitesAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_select_check;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        TextView name = ABViewUtil.obtainView(convertView, R.id.item_select_category_name_tv);
        AppCompatCheckBox acb = ABViewUtil.obtainView(convertView, R.id.item_select_check_acb);
        Website website = getItem(position);
        name.setText(website.siteName);

        // Set from the model on every bind because rows are recycled. Nothing in this adapter
        // writes a tap on the checkbox back to selected.
        acb.setChecked(website.selected);
    }
}
