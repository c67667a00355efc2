/*
 * Renders search hits held in a list shared with SearchFilter. Each bind reads the hit's display
 * name and works out its check mark from its concrete type. Because the mark is read only at bind
 * time, a tick made elsewhere shows only after the adapter is refreshed.
 */
package com.vellarex.framework.ui.contact.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.vellarex.framework.R;
import com.vellarex.framework.entity.ContactGroup;
import com.vellarex.framework.entity.ContactOrganization;
import com.vellarex.framework.ui.contact.filter.ISearchable;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

/**
 * Search results for the contact and organisation pickers. Each row shows the entry's name with
 * its check mark; the picker's item click ticks the entry.
 */
public class ContactSearchAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    private final List<ISearchable> list;

    /**
     * The list is shared with the SearchFilter that writes the results into it.
     */
    public ContactSearchAdapter(Context context, List<ISearchable> list) {
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public ISearchable getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contact_list_child_with_check, parent, false);
        }
        CheckedTextView nameTv = ABViewUtil.obtainView(convertView, R.id.contact_list_child_item_name_tv);
        ISearchable item = getItem(position);
        nameTv.setText(item.getShowName());
        // Set on every bind so a recycled row never keeps another entry's mark.
        nameTv.setChecked(isChecked(item));
        return convertView;
    }

    /**
     * Users report their state through isCheck() and organisations through their isChecked field;
     * any other ISearchable type is always shown unchecked.
     */
    private static boolean isChecked(ISearchable item) {
        if (item instanceof ContactGroup.User) {
            return ((ContactGroup.User) item).isCheck();
        } else if (item instanceof ContactOrganization) {
            return ((ContactOrganization) item).isChecked;
        }
        return false;
    }
}
