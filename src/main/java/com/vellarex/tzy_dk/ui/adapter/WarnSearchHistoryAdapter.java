/*
 * Lists stored search words, binding each row's text to the word of the entry at that position.
 * The row layout comes from getItemResourceId, and the items come from the base adapter.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellarex.framework.generate.greendao.pojo.WarnSearch;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABViewUtil;

/**
 * Earlier warning search words, one per row.
 */
public class WarnSearchHistoryAdapter extends SimpleBaseAdapter<WarnSearch> {

    public WarnSearchHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.search_history_item;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        TextView wordTv = ABViewUtil.obtainView(convertView, R.id.search_history_item_tv);
        // A null word shows as empty text.
        wordTv.setText(getItem(position).getWord());
    }
}
