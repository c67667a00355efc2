/*
 * Turns each organization into a tag for a flow layout, inflating a fresh view for each position
 * that shows the organization name.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.OrganizationBean;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class TagOrgAdapter extends TagAdapter<OrganizationBean>{
	private Context mContext;
	
	public TagOrgAdapter(Context mContext, List<OrganizationBean> mDatas) {
		super(mDatas);
		this.mContext = mContext;
	}

	@Override
	public View getView(FlowLayout parent, int position, OrganizationBean t) {
		// The root of the item_org_tag layout must be a TextView, or the cast throws
		// ClassCastException.
		TextView item =(TextView) LayoutInflater.from(mContext).inflate(R.layout.item_org_tag, null);
		item.setText(t.name);
		return item;
	}

}
