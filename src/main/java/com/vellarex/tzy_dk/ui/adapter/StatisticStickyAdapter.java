/*
 * Feeds a sticky-header list of articles, grouping rows by the month of each article's tmPost.
 * getHeaderId turns the year and month into a number, so rows with equal ids share one header, and
 * getHeaderView labels that header with TimeUtil.getFullMonth. getView fills each row with the
 * author, the content, a relative time and the reply and like counts. The list is held by
 * reference and can be swapped with setList.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.utils.TimeUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class StatisticStickyAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	private LayoutInflater mInflater;
	/**
	 * Held by reference, not copied; setList swaps it without notifying, so call
	 * notifyDataSetChanged after changing it.
	 */
	private List<SpiderArticle> mList;

	public StatisticStickyAdapter(Context mContext, List<SpiderArticle> mList) {
		this.mList = mList;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = mInflater.inflate(R.layout.header_statistics, null);
		SpiderArticle temp = mList.get(position);
		TextView dateTv = ABViewUtil.obtainView(convertView, R.id.header_statistics_month_tv);
		long date = temp.tmPost;
		dateTv.setText(TimeUtil.getFullMonth(date));
		return convertView;
	}

	@Override
	public long getHeaderId(int position) {
		SpiderArticle temp = mList.get(position);
		// getYearAndMonth must return only digits, or Long.parseLong throws NumberFormatException;
		// two posts in the same month yield the same id and so share one header.
		return Long.parseLong(TimeUtil.getYearAndMonth(temp.tmPost));
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int i) {
		return mList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Row ids are plain positions, so they change whenever the list is reordered.
		return i;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_user_statistics, null);
		}
		TextView nickNameTv = ABViewUtil.obtainView(convertView, R.id.item_user_statistics_nickname_tv);
		TextView timeTv = ABViewUtil.obtainView(convertView, R.id.item_user_statistics_time_tv);
		TextView titleTv = ABViewUtil.obtainView(convertView, R.id.item_user_statistics_title_tv);
		ImageView websiteIconIv = ABViewUtil.obtainView(convertView, R.id.item_item_user_statistics_website_icon);
		TextView commentTv = ABViewUtil.obtainView(convertView, R.id.item_item_user_statistics_comment_tv);
		
		SpiderArticle item = (SpiderArticle) getItem(i);
		nickNameTv.setText(item.author);
		titleTv.setText(item.content);
		timeTv.setText(ABTimeUtil.millisToLifeString(item.tmPost));
		// The format string receives replyCount, likeCnt and rplyCnt in that order.
		commentTv.setText(String.format(ResourceUtil.getString(R.string.format_statics_des), item.replyCount, item.likeCnt,item.rplyCnt));

		return convertView;
	}

	public List<SpiderArticle> getList() {
		return mList;
	}

	public void setList(List<SpiderArticle> list) {
		mList = list;
	}
}
