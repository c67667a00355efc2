/*
 * Hosts a full-width, 50 dp tall BottomFixedTabIndicator and turns its tab clicks into menu
 * selections. It registers itself as the indicator's click listener, and on a click it fetches
 * that tab's BottomMenuBean from the adapter. A bean with a child list opens a BottomListPopup
 * anchored at the tab and reports the chosen child index; a bean without one is reported at once
 * with child index -1. setMenuAdapter has to be called before any click, because onItemClick reads
 * the adapter.
 */
package com.vellarex.tzy_dk.customviews.bottommenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.vellarex.tzy_dk.extra.popup.BottomListPopup;
import com.wangjie.androidbucket.utils.ABTextUtil;

public class BottomTabIndicatorLayout extends RelativeLayout implements
		BottomFixedTabIndicator.OnItemClickListener {

	private Context mContext;

	private BottomListPopup<BottomMenuBean> mBottomListPopup;
	private BottomFixedTabIndicator fixedTabIndicator;
	private OnBottomMenuClickListener mOnBottomMenuClickListener;
	private BottomMenuAdapter mMenuAdapter;

	public void setOnBottomMenuClickListener(
			OnBottomMenuClickListener onBottomMenuClickListener) {
		this.mOnBottomMenuClickListener = onBottomMenuClickListener;
	}

	public interface OnBottomMenuClickListener {
		/**
		 * childPosition is the index in parent's list, or -1 when the tab has no list.
		 */
		void onClickItem(BottomMenuBean parent, int parentPosition,
				int childPosition);
	}

	public BottomTabIndicatorLayout(Context context) {
		super(context);
		init(context);
	}

	public BottomTabIndicatorLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BottomTabIndicatorLayout(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.mContext = context;
		fixedTabIndicator = new BottomFixedTabIndicator(mContext);
		addView(fixedTabIndicator, LayoutParams.MATCH_PARENT,
				ABTextUtil.dip2px(getContext(), 50f));
		fixedTabIndicator.setOnItemClickListener(this);
	}

	/**
	 * 注意，当你需要更新菜单标题时，你可以通过fixedTabIndicator设置API赋值
	 * 
	 * @param menuAdapter
	 */
	public void setMenuAdapter(BottomMenuAdapter menuAdapter) {
		// The field is set before the check, so a null adapter throws IllegalStateException and
		// leaves the field null.
		this.mMenuAdapter = menuAdapter;
		verifyMenuAdapter();
		fixedTabIndicator.setTitles(mMenuAdapter);
	}

	private void verifyMenuAdapter() {
		if (mMenuAdapter == null) {
			throw new IllegalStateException("the menuAdapter is null");
		}
	}

	@Override
	public void onItemClick(View view, final int parentPosition,
			boolean resetAdapter) {
		// resetAdapter is not used here; the indicator always passes false.
		final BottomMenuBean bottomMenuBean = mMenuAdapter
				.getMenuItemData(parentPosition);
		// Any non-null list opens the popup, even an empty one.
		if (bottomMenuBean.getList() != null) {
			// A new popup is created on every click of such a tab.
			mBottomListPopup = new BottomListPopup<BottomMenuBean>(mContext);
			mBottomListPopup.setList(bottomMenuBean.getList());
			mBottomListPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					mBottomListPopup.dismiss();
					if (mOnBottomMenuClickListener != null) {
						mOnBottomMenuClickListener.onClickItem(bottomMenuBean,
								parentPosition, position);
					}
				}
			});
			// The popup is shown against the clicked tab's wrapper view.
			mBottomListPopup.show(view);
		} else {
			if (mOnBottomMenuClickListener != null)
				mOnBottomMenuClickListener.onClickItem(bottomMenuBean,
						parentPosition, -1);
		}
	}

}
