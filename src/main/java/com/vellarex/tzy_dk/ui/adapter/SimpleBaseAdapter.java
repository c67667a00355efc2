/*
 * Gives subclasses a BaseAdapter backed by a list. getView inflates a row only when no recycled
 * view is passed in, and always hands the row to getTheView. Subclasses must therefore set every
 * view's state on each call. The list is never null, and getItem checks bounds before reading it.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a List&lt;T&gt;: rows are inflated from getItemResourceId() and filled by
 * getTheView, which finds its child views through ABViewUtil.obtainView. getList() returns the live
 * list, so callers may change it and then call notifyDataSetChanged.
 */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Starts empty, and setList never stores null, so getCount can call size() without a null
     * check.
     */
    private List<T> mList = new ArrayList<>();

    public SimpleBaseAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    /**
     * 列表项布局
     */
    protected abstract int getItemResourceId();

    /**
     * 填充列表项
     */
    protected abstract void getTheView(int position, View convertView);

    public List<T> getList() {
        return mList;
    }

    /**
     * Replaces the shown list (null means empty) and refreshes the rows.
     */
    public void setList(List<T> list) {
        // The given list itself is kept, not copied, so later changes to it appear after the next
        // notifyDataSetChanged.
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    /**
     * The item at the position, or null for a row past the list (e.g. an extra "add" cell).
     */
    @Override
    public T getItem(int position) {
        if (position < 0 || position >= mList.size()) {
            return null;
        }
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with attach set to false applies the parent's layout params
            // without adding the row, which the list view does itself.
            convertView = mInflater.inflate(getItemResourceId(), parent, false);
        }
        getTheView(position, convertView);
        return convertView;
    }
}
