/*
 * Adapts a list of ISelectGroup to an expandable list. Counts and items come straight from the
 * shared groups list and each group's getChildList, and row views are inflated from the two
 * layouts only when no recycled view is given. Ids are plain positions and hasStableIds is false,
 * so the list does not try to keep rows across data changes.
 */
package com.vellarex.framework.ui.contact.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.vellarex.framework.entity.ISelectGroup;

import java.util.List;

/**
 * Two-level list over groups (ISelectGroup) and their children. It inflates the given group and
 * child layouts; subclasses fill the rows in getGroupView/getChildView after calling super.
 */
public class ContactBaseAdapter extends BaseExpandableListAdapter {

    /**
     * Protected so subclasses can reach it when filling rows.
     */
    protected Context context;
    private final LayoutInflater inflater;
    private final List<? extends ISelectGroup> groups;
    private final int groupLayoutId;
    private final int childLayoutId;

    /**
     * The groups list is kept by reference, so changes the caller makes to it show after
     * notifyDataSetChanged.
     */
    public ContactBaseAdapter(Context context, List<? extends ISelectGroup> groups,
                              @LayoutRes int groupLayoutId, @LayoutRes int childLayoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.groupLayoutId = groupLayoutId;
        this.childLayoutId = childLayoutId;
    }

    @Override
    public int getGroupCount() {
        // A null list counts as no groups, so the list never asks for a group or child of it.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List children = groups.get(groupPosition).getChildList();
        // A group with a null child list shows no children.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getChildList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Unique only within one group; the same id repeats across groups.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view keeps whatever the last row wrote into it, so subclasses must set every
        // field they use on each call.
        if (convertView == null) {
            convertView = inflater.inflate(groupLayoutId, parent, false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(childLayoutId, parent, false);
        }
        return convertView;
    }

    /**
     * Children must be selectable, or the list never reports child clicks.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
