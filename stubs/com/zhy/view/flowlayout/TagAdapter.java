/* Stand-in for flowlayout (com.zhy:flowlayout-lib), not served here: a small working replacement written from this project's callers. */
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tag views of a TagFlowLayout and the positions that start out selected. The data
 * list is held as given, so changes to it show after notifyDataChanged().
 */
public abstract class TagAdapter<T> {

    private final List<T> mTagDatas;
    private final Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas != null ? datas : new ArrayList<T>();
    }

    public int getCount() {
        return mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * This stub has no onSelected or unSelected hooks and no setSelected(position, item) for
     * pre-selection, unlike the library's adapter; only setSelectedList marks tags.
     */
    public abstract View getView(FlowLayout parent, int position, T t);

    /** Rebuilds the tag views; the selection goes back to the adapter's selected list. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.onDataChanged();
        }
    }

    /** Sets the positions that are selected when the tags are (re)built, and rebuilds them now. */
    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int pos : positions) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        mCheckedPosList.clear();
        if (positions != null) {
            mCheckedPosList.addAll(positions);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    void attach(TagFlowLayout layout) {
        mLayout = layout;
    }
}
