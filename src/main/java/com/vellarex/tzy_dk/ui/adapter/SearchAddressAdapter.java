/*
 * Lists map search results (PoiItem) with the POI title on one line and a composed address on the
 * second; getFormatAddress builds that address from the item's region names and snippet.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class SearchAddressAdapter extends SimpleBaseAdapter<PoiItem> {
	
	public SearchAddressAdapter(Context context) {
		super(context);
	}
	
	@Override
	protected void getTheView(int position, View view) {
		TextView nameTv = ABViewUtil.obtainView(view, R.id.item_address_name_tv);
		TextView detailTv = ABViewUtil.obtainView(view, R.id.item_address_detail_tv);
		PoiItem item = (PoiItem) getItem(position);
		nameTv.setText(item.getTitle());
		detailTv.setText(getFormatAddress(item));
	}
	
	/**
	 * Joins province, city, district and snippet with no separators, dropping the city when it
	 * equals the province, so province A, city A, district B and snippet C give ABC. A null
	 * province yields only the snippet.
	 */
	private String getFormatAddress(PoiItem item) {
    	StringBuffer sb = new StringBuffer();
    	String province = item.getProvinceName();
    	String city = item.getCityName();
    	String district = item.getAdName();
    	if (province != null) {
    		if (province.equals(city)) {// 直辖市不需要显示市
    			sb.append(province);
    			sb.append(district);
    		} else {
    			sb.append(province);
    			sb.append(city);
    			sb.append(district);
    		}
    		sb.append(item.getSnippet());
    		return sb.toString();
    	} else {
    		return item.getSnippet();
    	}
    }

	@Override
	protected int getItemResourceId() {
		return R.layout.item_search_address;
	}

}
