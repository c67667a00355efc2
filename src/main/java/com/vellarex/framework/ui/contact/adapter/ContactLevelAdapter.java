/*
 * Shows ContactLevel items as rows of a name and a check box, reading each row's state from the
 * item at bind time. The list is created once and never replaced, so callers change it through
 * getList and then refresh the adapter. Changing an item's isSelected shows only after that
 * refresh.
 */
package com.vellarex.framework.ui.contact.adapter;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.framework.entity.ContactLevel;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact level checklist; each row's check box mirrors ContactLevel.isSelected.
 */
public class ContactLevelAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Final and never reassigned, so a reference taken from getList stays the adapter's data.
     */
    private final List<ContactLevel> list = new ArrayList<>();

    public ContactLevelAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * The adapter's own list; callers add to it and then call notifyDataSetChanged.
     */
    public List<ContactLevel> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ContactLevel getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Item ids are positions, so they change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The box settings below are made once per inflated row and stay with it when it is
            // recycled.
            convertView = inflater.inflate(R.layout.item_select_check, parent, false);
            AppCompatCheckBox acb = ABViewUtil.obtainView(convertView, R.id.item_select_check_acb);
            // The row click toggles the box, so the box itself must not take the touch.
            acb.setClickable(false);
            acb.setFocusable(false);
        }
        TextView name = ABViewUtil.obtainView(convertView, R.id.item_select_category_name_tv);
        AppCompatCheckBox acb = ABViewUtil.obtainView(convertView, R.id.item_select_check_acb);
        ContactLevel item = getItem(position);
        name.setText(item.name);
        // Set on every bind so a recycled row never keeps the previous item's check state.
        acb.setChecked(item.isSelected);
        return convertView;
    }
}
