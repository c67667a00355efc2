/*
 * Shows a modal drop-down list of items anchored to a view, with an ArrayAdapter rendering each
 * row from the item_text layout. Both show methods toggle: a call while the popup is visible only
 * dismisses it. Before showing, setListViewHeight measures the rows and caps the popup height at
 * five rows when the list is longer.
 */
package com.vellarex.tzy_dk.extra.popup;

import android.content.Context;
import android.os.Build;
import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.ArrayList;

/**
 * 弹出选项列表的PopupWindow
 */

public class BottomListPopup<T> extends ListPopupWindow {
    private Context mContext;
    // 列表数据list
    private ArrayList<T> mList;

    public BottomListPopup(Context context) {
        super(context);
        mContext = context;
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setWidth(ABTextUtil.dip2px(mContext, 120));
        // Animation style 0 is set only on API 21 and later, which turns off the window's show and
        // dismiss animation there.
        if (Build.VERSION.SDK_INT >= 21) {
            setAnimationStyle(0);
        }
        setModal(true);

    }

    public void show(View anchor) {
        if (isShowing()) {
            dismiss();
            return;
        }
        setAnchorView(anchor);
        ArrayAdapter<T> mAdapter;
        // With no list set, no adapter is assigned and the popup shows with whatever adapter it
        // already had.
        if (mList != null) {
            mAdapter = new ArrayAdapter<>(mContext, R.layout.item_text, R.id.item_text_tv, mList);
            setAdapter(mAdapter);
            setListViewHeight(mContext,mAdapter,getListView());
        }

        show();
    }

    public void show(View anchor, ArrayList<T> list) {
        if (isShowing()) {
            dismiss();
            return;
        }
        setAnchorView(anchor);
        ArrayAdapter<T> mAdapter = new ArrayAdapter<>(mContext, R.layout.item_text, R.id.item_text_tv, list);
        setAdapter(mAdapter);
        setListViewHeight(mContext,mAdapter,getListView());
        show();
    }

    public void setList(ArrayList<T> list) {
        this.mList = list;
    }

    /**
     * Nothing here sets the height back to WRAP_CONTENT, so a cap applied for one list remains for
     * later shows of the same popup.
     */
    public void setListViewHeight(Context context, Adapter adapter, ListView listview) {
        if (adapter == null) {
            return;
        }
        // 计算所有子项的高度总和
        int totalHeight = 0;
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = adapter.getView(i, null, listview);
            // Specs of 0 mean UNSPECIFIED, so each row reports its natural height, not limited by
            // the list.
            listItem.measure(0, 0); // 计算子项View 的宽高
            // After the loop, height holds only the last row's value, and the five-row cap uses
            // it. For example, three 48px rows total 144px, not above 240px, so WRAP_CONTENT
            // stays. An empty adapter leaves both sums at 0 and skips the cap.
            height = listItem.getMeasuredHeight();
            totalHeight += height; // 统计所有子项的总高度
        }

        // 超出时高度限制为五个子项
        if (totalHeight > height * 5) {

            // Caps the popup at five rows of the last item's height, for example 48px rows give
            // 240px. The check compares against height * 5 in pixels.
            setHeight(height * 5);
        }
    }

}
