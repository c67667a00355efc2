/*
 * Lists ConstantTypeBean entries as checkable text rows showing each entry's name, using the
 * item_group_type layout from the base adapter.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class ConstantTypeAdapter extends SimpleBaseAdapter<ConstantTypeBean> {

    public ConstantTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void getTheView(int position, View convertView) {
        CheckedTextView checkedTv = ABViewUtil.obtainView(convertView,R.id.item_group_type_checkedTv);

        ConstantTypeBean type=getItem(position);
        checkedTv.setText(type.name);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_group_type;
    }

    /**
     * Declaring stable ids lets a ListView in choice mode track checked rows by the ids from
     * getItemId across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }
}
