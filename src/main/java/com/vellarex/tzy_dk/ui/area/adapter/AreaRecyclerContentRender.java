/*
 * Binds one area row of AreaRecyclerAdapter: its name, a first-letter heading shown only where the
 * letter changes, and a row click that reports the item's list index. In multi-check mode it also
 * shows a checkbox that mirrors isCheck but takes no input. Every adapter position is shifted by
 * one because row 0 belongs to the header.
 */
package com.vellarex.tzy_dk.ui.area.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.vellarex.tzy_dk.utils.PinyinUtils;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

public class AreaRecyclerContentRender implements ABAdapterTypeRender<ABRecyclerViewHolder> {
    private Context context;
    private AreaRecyclerAdapter adapter;
    ABRecyclerViewHolder holder;

    public AreaRecyclerContentRender(AreaRecyclerAdapter adapter, ViewGroup parent) {
        this.adapter = adapter;
        this.context = parent.getContext();
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_area_whith_check, parent, false);
        holder = new ABRecyclerViewHolder(convertView);
    }

    @Override
    public ABRecyclerViewHolder getReusableComponent() {
        return holder;
    }

    @Override
    public void fitDatas(final int position) {
        // position counts the header row, so the list index is position - 1; position 1 shows list
        // item 0.
        final AreaBean sub = adapter.getList().get(position - 1);
        TextView itemAreaLetterTv = holder.obtainView(R.id.item_area_letter_tv);
        CheckBox checkBox = holder.obtainView(R.id.item_area_checkbox);
        TextView subNameTv = holder.obtainView(R.id.item_area_name_tv);
        LinearLayout clickLayout = holder.obtainView(R.id.item_area_click_layout);
        subNameTv.setText(sub.name);

        // 首字母分组
        String prevLetter = "";
        String currLetter = PinyinUtils.getFirstLetter(sub.pinYin);
        // The heading shows only when this item's first letter differs from the previous item's.
        // For example, if list items 0 and 1 share a letter and item 2 has another, the heading
        // appears on items 0 and 2 and is hidden on item 1; list item 0 has no predecessor to
        // compare with.
        if (position - 1 >= 1) {
            prevLetter = PinyinUtils.getFirstLetter(adapter.getList().get(position - 2).pinYin);
        }
        if (!TextUtils.equals(currLetter, prevLetter)) {
            itemAreaLetterTv.setVisibility(View.VISIBLE);
            itemAreaLetterTv.setText(currLetter);
        } else {
            itemAreaLetterTv.setVisibility(View.GONE);
        }

        clickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AreaRecyclerAdapter.OnAreaItemClickListener listener = adapter.getOnAreaItemClickListener();
                if (listener != null) {
                    // The listener gets the list index, not the adapter position.
                    listener.onItemClick(position - 1);
                }
            }
        });

        if (adapter.isMultiCheck()) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setFocusable(false);
            // The checkbox takes no clicks or focus, so taps reach clickLayout and its onItemClick
            // instead.
            checkBox.setClickable(false);
            checkBox.setChecked(sub.isCheck);
        }
    }

    @Override
    public void fitEvents() {

    }
}
