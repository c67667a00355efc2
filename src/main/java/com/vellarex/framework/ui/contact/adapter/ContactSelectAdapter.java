/*
 * Renders contact groups and their members as an expandable list in which group and member rows
 * both carry a check mark. Check state lives in the ContactGroup and User objects, not in the
 * views, and each bind copies it into the row. Tapping a group's checkbox writes the new state to
 * the group and every member, refreshes the list and then tells the optional
 * OnContactCheckedListener.
 */
package com.vellarex.framework.ui.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.framework.entity.ContactGroup;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectAdapter extends ContactBaseAdapter {

    /**
     * Optional; when it is null, group taps still update the model but nothing is notified.
     */
    private OnContactCheckedListener onContactCheckedListener;
    private List<ContactGroup> list = new ArrayList<>();

    public ContactSelectAdapter(Context context, List<ContactGroup> groups) {
        super(context, groups, R.layout.contact_list_group_withcheck, R.layout.contact_list_child_with_check);
        this.list = groups;
    }

    public void setOnContactCheckedListener(OnContactCheckedListener onContactCheckedListener) {
        this.onContactCheckedListener = onContactCheckedListener;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = super.getGroupView(groupPosition, isExpanded, convertView, parent);
        final CheckedTextView checkBox = (CheckedTextView) view.findViewById(R.id.contact_group_item_checkbox);
        final ContactGroup groupItem = (ContactGroup) getGroup(groupPosition);

        TextView groupName = (TextView) ABViewUtil.obtainView(view, R.id.contact_group_item_name_tv);
        groupName.setText(groupItem.getGroupName());


        // Visibility follows the group object's own expand flag rather than the isExpanded
        // argument, so the box shows only for groups whose model says they are expanded.
        if (groupItem.isExpand()) {
            checkBox.setVisibility(View.VISIBLE);
        } else {
            checkBox.setVisibility(View.GONE);
        }

        // Set on every bind because row views are recycled and may still show another group's
        // state.
        if (groupItem.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first and then reading back means the model receives the state the user
                // now sees.
                checkBox.toggle();
                boolean isChecked = checkBox.isChecked();
                groupItem.setChecked(isChecked);
                List<ContactGroup.User> users = groupItem.getGroupMember();
                for (ContactGroup.User user : users) {
                    user.setCheck(isChecked);
                }
                // Redraws the member rows so their check marks pick up the state written above.
                notifyDataSetChanged();
                if (onContactCheckedListener != null) {
                    onContactCheckedListener.onGroupChecked(isChecked);
                }
            }
        });


        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        ContactGroup.User contact = (ContactGroup.User) getChild(groupPosition, childPosition);


        CheckedTextView checkedTextView = (CheckedTextView) ABViewUtil.obtainView(view, R.id.contact_list_child_item_name_tv);

        checkedTextView.setText(contact.getName());
        //设置check依据
        if (contact.isCheck()) {
            checkedTextView.setChecked(true);
        } else {
            checkedTextView.setChecked(false);
        }


        return view;
    }

    /**
     * Returns the list given to the constructor unless setList has since replaced it.
     */
    public List<ContactGroup> getList() {
        return list;
    }

    public void setList(List<ContactGroup> list) {
        this.list = list;
    }
}
