/*
 * Shows areas as an expandable two-level list in which each group is an AreaExpandBean holding
 * AreaBean children, and both levels carry a check mark. Inflation and row reuse come from
 * ContactBaseAdapter, and this class fills in names and check states on the views it returns.
 * Checking a group writes the new state into the group and all of its children, then refreshes the
 * whole list so the children redraw from their flags.
 */
package com.vellarex.tzy_dk.ui.area.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vellarex.framework.ui.contact.adapter.ContactBaseAdapter;
import com.vellarex.framework.ui.contact.adapter.OnContactCheckedListener;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.vellarex.tzy_dk.entity.AreaExpandBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AreaExpandListAdapter extends ContactBaseAdapter {

    private List<AreaExpandBean> list = new ArrayList<>();
    private OnContactCheckedListener onContactCheckedListener;


    public AreaExpandListAdapter(Context context, List<AreaExpandBean> list) {
        super(context, list, R.layout.contact_list_group_withcheck, R.layout.contact_list_child_with_check);
        this.list = list;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View retView = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        final CheckedTextView checkBox = (CheckedTextView) retView.findViewById(R.id.contact_group_item_checkbox);
        final AreaExpandBean groupItem = (AreaExpandBean) getGroup(groupPosition);
        TextView groupItemTv = ABViewUtil.obtainView(retView, R.id.contact_group_item_name_tv);
        groupItemTv.setText(groupItem.name);
        // The checked state is redrawn from the bean on every bind because convert views are
        // reused across groups.
        if (groupItem.isCheck) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The view is toggled first and its new state read back, so the bean ends up
                // matching what the user sees.
                checkBox.toggle();
                boolean isChecked = checkBox.isChecked();
                groupItem.isCheck = isChecked;

                // Children follow the group: checking a group checks all its children, and
                // unchecking clears them all.
                for (AreaBean childItem : groupItem.getChildList()) {
                    childItem.isCheck = isChecked;
                }
                // A full refresh is needed so the child rows, which read isCheck in getChildView,
                // show the new state.
                AreaExpandListAdapter.this.notifyDataSetChanged();
                //回调
                if (onContactCheckedListener != null) {
                    onContactCheckedListener.onGroupChecked(isChecked);
                }
            }
        });
        return retView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View retView = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        AreaBean childItem = (AreaBean) getChild(groupPosition, childPosition);
        CheckedTextView childItemPhoto = ABViewUtil.obtainView(retView, R.id.contact_list_child_item_name_tv);
        childItemPhoto.setText(childItem.name);
        if (childItem.isCheck) {
            childItemPhoto.setChecked(true);
        } else {
            childItemPhoto.setChecked(false);
        }
        return retView;
    }

    public List<AreaExpandBean> getList() {
        return list;
    }

    public void setList(List<AreaExpandBean> list) {
        this.list = list;
    }

    public void setOnContactCheckedListener(OnContactCheckedListener onContactCheckedListener) {
        this.onContactCheckedListener = onContactCheckedListener;
    }
}
