/*
 * Fills read-history rows from stored DBNewsInfo records through SimpleBaseAdapter's getTheView
 * hook.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABViewUtil;

/**
 * Read history rows: the news title and the site it came from.
 */
public class ReadHistoryListAdapter extends SimpleBaseAdapter<DBNewsInfo> {

    public ReadHistoryListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_read_history;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        DBNewsInfo news = getItem(position);
        TextView titleTv = ABViewUtil.obtainView(convertView, R.id.item_read_history_title_tv);
        TextView siteTv = ABViewUtil.obtainView(convertView, R.id.item_read_history_site_tv);
        titleTv.setText(news.getTitle());
        String siteName = news.getSiteName();
        // A null site name shows as empty text, and a null or empty one hides the site line. Rows
        // are recycled, so the visibility is set on every bind.
        siteTv.setText(siteName == null ? "" : siteName);
        siteTv.setVisibility(siteName == null || siteName.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
