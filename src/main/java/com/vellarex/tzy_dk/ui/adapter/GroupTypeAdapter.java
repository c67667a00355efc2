/*
 * Shows ContactLevel entries as checkable text rows labelled with each level's name, reusing the
 * item_group_type layout.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;

import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class GroupTypeAdapter extends SimpleBaseAdapter<ContactLevel> {

    public GroupTypeAdapter(Context context) {
        super(context);
    }

    @Override
    protected void getTheView(int position, View convertView) {
        CheckedTextView checkedTv = ABViewUtil.obtainView(convertView,R.id.item_group_type_checkedTv);

        ContactLevel type=getItem(position);
        checkedTv.setText(type.name);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_group_type;
    }

    /**
     * Stable ids let a ListView in choice mode keep checked state tied to each row's id from
     * getItemId.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }
}
