/*
 * Backs a RecyclerView of areas with one header row followed by one row per AreaBean. Row 0 is
 * always the header and row n shows list item n - 1, so the item count is the list size plus one
 * and an empty list still shows the header. The header and content renders read the list, the
 * current area, the multi-check flag and the click listener back from this adapter when they bind.
 */
package com.vellarex.tzy_dk.ui.area.adapter;

import android.view.ViewGroup;

import com.vellarex.tzy_dk.entity.AreaBean;
import com.vellarex.tzy_dk.extra.recycleview.RecyclerViewTypeAdapter;
import com.wangjie.androidbucket.adapter.typeadapter.ABAdapterTypeRender;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AreaRecyclerAdapter extends RecyclerViewTypeAdapter {
    /**
     * The two type codes only need to differ from each other; getItemViewType produces them and
     * getAdapterTypeRender maps them back to renders.
     */
    private final static int TYPE_HEADER = 17;
    private final static int TYPE_CONTENT = 18;
    private OnAreaItemClickListener mOnAreaItemClickListener;
    private List<AreaBean> mList = new ArrayList<>();
    private AreaBean mAreaBean;
    private boolean multiCheck;

    public boolean isMultiCheck() {
        return multiCheck;
    }

    public void setMultiCheck(boolean multiCheck) {
        this.multiCheck = multiCheck;
    }

    @Override
    public ABAdapterTypeRender<ABRecyclerViewHolder> getAdapterTypeRender(ViewGroup parent, int viewType) {

        switch (viewType) {
            case TYPE_HEADER:
                return new AreaRecyclerHeaderRender(this, parent);
            case TYPE_CONTENT:
                return new AreaRecyclerContentRender(this, parent);
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return mList.size() + 1;
    }

    public List<AreaBean> getList() {
        return mList;
    }

    public void setList(List<AreaBean> mList) {
        this.mList = mList;
    }

    /**
     * Marks every item whose id matches one in selectedList. Items already checked stay checked
     * because nothing is cleared, and no refresh is triggered here.
     */
    public void setSelectedList(List<AreaBean> selectedList) {
        for (AreaBean item : mList) {
            for (AreaBean selected : selectedList) {
                if (selected.id == item.id) {
                    item.isCheck = true;
                }
            }
        }
    }

    /**
     * Returns the checked items in list order, in a new list.
     */
    public List<AreaBean> getSelectedList() {
        List<AreaBean> result = new ArrayList<>();
        for (AreaBean sub : mList) {
            if (sub.isCheck) {
                result.add(sub);
            }
        }
        return result;
    }

    public void setOnAreaItemClickListener(OnAreaItemClickListener mOnAreaItemClickListener) {
        this.mOnAreaItemClickListener = mOnAreaItemClickListener;
    }

    public OnAreaItemClickListener getOnAreaItemClickListener() {
        return mOnAreaItemClickListener;
    }

    public AreaBean getAreaBean() {
        return mAreaBean;
    }

    public void setAreaBean(AreaBean mAreaBean) {
        this.mAreaBean = mAreaBean;
    }

    public interface OnAreaItemClickListener {
        void onItemClick(int position);

        void onHeaderClick(AreaBean areaBean);
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_HEADER;
        } else {
            return TYPE_CONTENT;
        }
    }
}
