/*
 * Serves tab data straight from a list of BottomMenuBean, one tab per entry in list order. Every
 * lookup indexes the list directly, so positions outside it throw IndexOutOfBoundsException and a
 * null list throws NullPointerException. A tab gets the "more" icon only when its bean has a
 * non-empty child list.
 */
package com.vellarex.tzy_dk.customviews.bottommenu;

import android.graphics.drawable.Drawable;

import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;

import java.util.ArrayList;
import java.util.List;

public class SimpleMenuAdapter implements BottomMenuAdapter {
	/**
	 * This empty list is replaced by the constructor argument.
	 */
	private List<BottomMenuBean> mList = new ArrayList<BottomMenuBean>();

	public SimpleMenuAdapter(List<BottomMenuBean> list) {
		this.mList = list;
	}

	@Override
	public int getMenuCount() {
		return mList.size();
	}

	@Override
	public String getMenuTitle(int position) {
		return mList.get(position).getTitle();
	}

	@Override
	public Drawable getMenuIndicator(int position) {
		BottomMenuBean b = mList.get(position);
		if (b.getList() != null && b.getList().size() > 0) {
            return ResourceUtil.getDrawable(R.drawable.icon_menu_more);
		} else
			return null;
	}

	@Override
	public BottomMenuBean getMenuItemData(int position) {
		return mList.get(position);
	}

	public List<BottomMenuBean> getList() {
		return mList;
	}

	/**
	 * Tabs are built only in setTitles, so a new list shows only after setMenuAdapter or setTitles
	 * runs again.
	 */
	public void setList(List<BottomMenuBean> mList) {
		this.mList = mList;
	}

}
