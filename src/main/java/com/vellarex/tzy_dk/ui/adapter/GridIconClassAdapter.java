/*
 * Fills a grid of ClassIconModule cells, each one a text view with the module name and its icon
 * above it.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ClassIconModule;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class GridIconClassAdapter extends SimpleBaseAdapter<ClassIconModule> {

    public GridIconClassAdapter(Context context) {
        super(context);
    }

    @Override
    protected void getTheView(int position, View convertView) {
        ClassIconModule iconModule=getItem(position);
        TextView textView=ABViewUtil.obtainView(convertView,R.id.item_tab_me_grid_tv);
        // A module without a name is drawn as a blank cell with a white background, and nothing
        // else is set on it.
        if (iconModule.getModuleName()!=null){
            textView.setText(iconModule.getModuleName());
            // Drawable ids go left, top, right, bottom, so only the top slot gets the icon; a 0
            // leaves that side empty.
            textView.setCompoundDrawablesWithIntrinsicBounds(0,iconModule.getDrawableId(),0,0);
        }else {
            textView.setBackgroundResource(R.color.white);
        }
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_tab_me_grid;
    }
}
