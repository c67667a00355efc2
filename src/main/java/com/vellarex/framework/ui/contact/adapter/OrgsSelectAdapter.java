/*
 * Shows organization groups and their child organizations as an expandable list with check marks
 * on both levels. State is held in ContactOrgs and ContactOrganization objects, and each bind
 * copies it into the views. A tap on a group checkbox flips it, copies the result to the group and
 * every child, redraws the list and then reports the new state to the optional listener.
 */
package com.vellarex.framework.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.framework.entity.ContactOrganization;
import com.vellarex.framework.entity.ContactOrgs;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgsSelectAdapter extends ContactBaseAdapter {

    private List<ContactOrgs> list = new ArrayList<>();
    private OnContactCheckedListener onContactCheckedListener;
    private Context mContext;

    public OrgsSelectAdapter(Context context, List<ContactOrgs> groups) {
        super(context, groups, R.layout.contact_list_group_withcheck, R.layout.contact_list_child_with_check);
        this.list = groups;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        final CheckedTextView checkBox = (CheckedTextView) view.findViewById(R.id.contact_group_item_checkbox);
        final ContactOrgs groupItem = (ContactOrgs) getGroup(groupPosition);

        TextView groupName = (TextView) ABViewUtil.obtainView(view, R.id.contact_group_item_name_tv);
        groupName.setText(groupItem.name);

        // Unlike the contact adapter, this box stays visible for every group; only its checked
        // state is set, and it is reapplied on each bind because recycled views may carry an
        // earlier group's state.
        if (groupItem.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggled view state becomes the value written to the group and to each child
                // organization.
                checkBox.toggle();
                boolean isChecked = checkBox.isChecked();
                groupItem.setChecked(isChecked);
                List<ContactOrganization> organizations = groupItem.getChildList();
                for (ContactOrganization organization : organizations) {
                    organization.isChecked=isChecked;
                }
                // Redraws the child rows so their check marks match the group's new state.
                notifyDataSetChanged();
                if (onContactCheckedListener != null) {
                    // The listener gets only the new state, not which group changed.
                    onContactCheckedListener.onGroupChecked(isChecked);
                }
            }
        });


        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

        ContactOrganization contact = (ContactOrganization) getChild(groupPosition, childPosition);
        CheckedTextView checkedTextView = (CheckedTextView) ABViewUtil.obtainView(view, R.id.contact_list_child_item_name_tv);
        checkedTextView.setText(contact.name);
        //设置check依据
        if (contact.isChecked) {
            checkedTextView.setChecked(true);
        } else {
            checkedTextView.setChecked(false);
        }


        return view;
    }

    public List<ContactOrgs> getList() {
        return list;
    }

    public void setList(List<ContactOrgs> list) {
        this.list = list;
    }

    public void setOnContactCheckedListener(OnContactCheckedListener onContactCheckedListener) {
        this.onContactCheckedListener = onContactCheckedListener;
    }
}
