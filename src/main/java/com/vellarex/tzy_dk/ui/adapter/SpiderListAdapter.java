/*
 * Binds each SpiderTaskScore to a row with its site name and article title, and with its posttime
 * formatted for display by ABTimeUtil.millisToStringDate.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderTaskScore;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class SpiderListAdapter extends SimpleBaseAdapter<SpiderTaskScore> {

    public SpiderListAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_spider_list;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        SpiderTaskScore spiderTaskScore = getItem(position);
        TextView site = ABViewUtil.obtainView(convertView, R.id.item_spider_list_site_tv);
        TextView title = ABViewUtil.obtainView(convertView, R.id.item_spider_list_title_tv);
        TextView posttime = ABViewUtil.obtainView(convertView, R.id.item_spider_list_posttime_tv);

        // TextView.setText shows null as empty text, so a missing sitename or articleTitle leaves
        // that field blank instead of failing.
        site.setText(spiderTaskScore.sitename);
        title.setText(spiderTaskScore.articleTitle);
        posttime.setText(ABTimeUtil.millisToStringDate(spiderTaskScore.posttime));

    }
}
