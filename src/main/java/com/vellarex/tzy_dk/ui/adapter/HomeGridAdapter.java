/*
 * Feeds a grid of home-screen modules, inflating one icon-and-label cell for each HomeGuideModule
 * in the list passed in. The adapter keeps a reference to that list, so changes to it appear once
 * the owner notifies the adapter. Item ids are simply positions.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.HomeGuideModule;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

public class HomeGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, and must be non-null because getCount calls size on it.
     */
    private List<HomeGuideModule> guideModules;

    public HomeGridAdapter(Context context, List<HomeGuideModule> guideModules) {
        this.context = context;
        this.guideModules = guideModules;
    }

    @Override
    public int getCount() {
        return guideModules.size();
    }

    @Override
    public Object getItem(int position) {
        return guideModules.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when one is offered and inflates only when none exists. Inflating
        // with a null parent drops the layout params on the item layout's root.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_fragment_gv_item, null);
        }
        ImageView iconIv = (ImageView) ABViewUtil.obtainView(convertView, R.id.home_fragment_gv_item_iv);
        TextView nameTv = (TextView) ABViewUtil.obtainView(convertView, R.id.home_fragment_gv_item_tv);
        HomeGuideModule guideModule = guideModules.get(position);
        iconIv.setImageResource(guideModule.getDrawableId());
        nameTv.setText(guideModule.getModuleName());

        return convertView;
    }
}
