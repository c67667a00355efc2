/*
 * Supplies ListView rows for a list of Warning entries, each row showing a colored level marker,
 * an HTML-rendered title, a formatted post time and a site name. Callers replace or read the
 * single backing list through setList and getList. getView inflates or reuses a row, looks up its
 * four text views and fills them from the Warning at that position.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellarex.framework.config.variables.Variables;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warning;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/** 
 * 预警适配器 
 */
public class WarnListAdapter extends BaseAdapter {


    /**
     * Starts empty so getCount returns 0 before any setList call.
     */
    private List<Warning> mWarningList = new ArrayList<>();
    private Context mContext;

    public WarnListAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mWarningList.size();
    }

    @Override
    public Object getItem(int position) {
        return mWarningList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public List<Warning> getList() {
        return mWarningList;
    }

    /**
     * Stores the caller's list object itself, so later changes to that list show up here; nothing
     * here notifies the ListView, so a redraw needs notifyDataSetChanged.
     */
    public void setList(List<Warning> mWarningList) {
        this.mWarningList = mWarningList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A null convertView means there is no row to recycle; otherwise the old row is reused and
        // refilled below.
        if (convertView == null) {  
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_warn_list, parent, false);
        }  

        ViewHolder viewHolder = new ViewHolder();

        viewHolder.mLevel_tv = ABViewUtil.obtainView(convertView, R.id.item_warn_level_tv);

        viewHolder.mSite_tv = ABViewUtil.obtainView(convertView, R.id.item_warn_site_tv);
        viewHolder.mTitle_tv = ABViewUtil.obtainView(convertView, R.id.item_warn_title_tv);
        viewHolder.mTime_tv = ABViewUtil.obtainView(convertView, R.id.item_warn_time_tv);

        Warning warning = mWarningList.get(position);
        int level = warning.level;
        // URGENT maps to red, EMERGENCY to yellow, and ORDINARY or any other value to blue.
        if (Variables.WARN_LEVEL_URGENT == level) { // 紧急
            viewHolder.mLevel_tv.setBackgroundResource(R.color.color_warn_level_red);
        } else if (Variables.WARN_LEVEL_EMERGENCY == level){ // 重要
            viewHolder.mLevel_tv.setBackgroundResource(R.color.color_warn_level_yellow);
        } else if(Variables.WARN_LEVEL_ORDINARY == level){ // 普通
            viewHolder.mLevel_tv.setBackgroundResource(R.color.color_warn_level_blue);
        } else {
            viewHolder.mLevel_tv.setBackgroundResource(R.color.color_warn_level_blue);
        }


        // A null title leaves the text view untouched, so a reused row keeps whatever title it
        // last showed.
        if (warning.title != null) {
            viewHolder.mTitle_tv.setText(Html.fromHtml(warning.title.trim()));
        }


        // tmPost holds epoch milliseconds as a string; null shows an empty time, and a non-numeric
        // value makes Long.parseLong throw NumberFormatException.
        String tmPost = warning.tmPost == null ? "" : ABTimeUtil.millisToStringDate(Long.parseLong(warning.tmPost));
        viewHolder.mTime_tv.setText(tmPost);
        String site = warning.site == null ? "" : warning.site;
        viewHolder.mSite_tv.setText(site);

        return convertView;
    }

    static class ViewHolder {

        TextView mLevel_tv;

        TextView mSite_tv;
        TextView mTitle_tv;
        TextView mTime_tv;
    }
}
