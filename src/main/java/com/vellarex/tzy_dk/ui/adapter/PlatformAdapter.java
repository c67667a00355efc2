/*
 * Lists official accounts in a grid and appends an add tile while there are fewer than six;
 * getCount reserves that slot and getTheView draws it, while the other cells show a nickname above
 * a type icon.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.OfficialPlatform;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class PlatformAdapter extends SimpleBaseAdapter<OfficialPlatform> {
	
	public PlatformAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	protected void getTheView(int position, View view) {
		TextView itemPlatformContentTv = ABViewUtil.obtainView(view, R.id.item_tab_me_platform_tv);
		// With 3 accounts getCount is 4, so position 3 is the add tile; with 6 there is no extra
		// slot and every cell is an account.
		if (position == getCount() -1 && getList().size() < 6){
			itemPlatformContentTv.setBackgroundResource(R.drawable.profile_icon_add);
			itemPlatformContentTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			itemPlatformContentTv.setText("");
		}else{
			itemPlatformContentTv.setBackgroundResource(R.color.transparent);
			itemPlatformContentTv.setText(getList().get(position).nickName);
			// appType 1 gets me_icon_wechat, and any other value gets me_icon_weibo.
			itemPlatformContentTv.setCompoundDrawablesWithIntrinsicBounds(0, getList().get(position).appType == 1 ? R.drawable.me_icon_wechat : R.drawable.me_icon_weibo, 0, 0);
		}
	}
	
	@Override
	protected int getItemResourceId() {
		return R.layout.item_tab_me_official_grid;
	}
	
	@Override
	public int getCount() {
		return getList().size() >= 6 ? getList().size() : getList().size() + 1;
	}

}
