/*
 * Binds task messages to cards in a RecyclerView. Each card shows the send time and date, the
 * label coloured by read state, the remaining time, the inform type, an HTML note, an optional
 * picture and a star level. Three parts of the card report clicks with the bound position to one
 * OnListItemClickListener, so the host decides what the card, the note and the detail link do. The
 * list starts empty and is replaced whole through setList.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.customviews.RatingBarView;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有消息列表
 */
public class TaskListRecyclerAdapter extends ABRecyclerViewAdapter{
	/**
	 * Starts as an empty list, so getItemCount returns 0 before setList is called.
	 */
	private List<TaskMessage> mList = new ArrayList<>();
	private Context mContext;
	
	private OnListItemClickListener mOnListItemClickListener;
	private Drawable drawable2;

	/**
	 * A minute-precision timestamp for the header time; PATTER2 keeps only the day for the card
	 * date.
	 */
	private static final String PATTER1 = "yyyy-MM-dd HH:mm";
	private static final String PATTER2 = "yyyy-MM-dd";

	public TaskListRecyclerAdapter(Context mContext) {
		this.mContext = mContext;
		drawable2 = this.mContext.getResources().getDrawable(R.drawable.rate_bg);
	}
	
	@Override
	public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflated with the parent and attachToRoot false, so the RecyclerView's layout params
		// apply while the RecyclerView attaches the view itself.
		View view =  LayoutInflater.from(mContext).inflate(R.layout.item_task_list, parent, false);
		return new ABRecyclerViewHolder(view);
	}
	
	@Override
	public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
		TextView timeTv =  holder.obtainView(R.id.item_task_list_time_tv);
		CardView contentCv = holder.obtainView(R.id.item_task_list_content_cv);
		TextView titleTv = holder.obtainView(R.id.item_task_list_content_title_tv);
		TextView dateTv = holder.obtainView(R.id.item_task_list_content_date_tv);
		ImageView contentImg = holder.obtainView(R.id.item_task_list_content_img_iv);
		TextView levelTv = holder.obtainView(R.id.item_task_list_content_level_tv);
		TextView datelineTv = holder.obtainView(R.id.item_task_list_content_dateline_tv);
		TextView informTypeTv = holder.obtainView(R.id.item_task_list_content_informType_tv);
		TextView detailTv = holder.obtainView(R.id.item_task_list_todetail_tv);
		RatingBarView levelBar = holder.obtainView(R.id.item_task_list_content_level_bar);
		TextView descriptionTv = holder.obtainView(R.id.item_task_list_description_tv);
		TaskMessage message = mList.get(position);
		timeTv.setText(ABTimeUtil.millisToStringDate(message.sendDate, PATTER1));
		dateTv.setText(ABTimeUtil.millisToStringDate(message.sendDate, PATTER2));
		titleTv.setText(message.label);
		// readStatus 2 dims the label to font_text_second; any other value keeps
		// font_text_primary.
		if(2 == message.readStatus){
			titleTv.setTextColor(ResourceUtil.getColor(R.color.font_text_second));
		}else{
			titleTv.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
		}
		String template =  ResourceUtil.getString(R.string.format_time_remain);
		// format_time_remain is filled with dateLineDiff and then parsed as HTML, so any markup in
		// the template is rendered.
		datelineTv.setText(
				Html.fromHtml(String.format(template, message.dateLineDiff))
				);
		template =  ResourceUtil.getString(R.string.format_informType);
		informTypeTv.setText(String.format(template, message.informTypesName));
		// The note is rendered as HTML; a null note is shown as empty text.
		descriptionTv.setText(Html.fromHtml(message.note == null ? "" : message.note));
		//点击条目
		contentCv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(mOnListItemClickListener != null){
					mOnListItemClickListener.onListItemClick(position);
				}
			}
		});
		//点击描述
		descriptionTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnListItemClickListener != null){
					mOnListItemClickListener.onItemSubClick(position);
				}
			}
		});
		//点击查看详细
		detailTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(mOnListItemClickListener != null){
					mOnListItemClickListener.onDetailClick(position);
				}
			}
		});
		String URL = message.firstImag;
		// TextUtils.isEmpty covers both null and empty URLs, and either one hides the picture
		// instead of showing the failure image.
		if (TextUtils.isEmpty(URL)) {
			contentImg.setVisibility(View.GONE);
		} else {
			contentImg.setVisibility(View.VISIBLE);
			// centerCrop fills the view; url_image_loading shows during the load, url_image_failed
			// shows if it fails, and dontAnimate skips the crossfade.
			Glide.with(mContext).load(URL).centerCrop()
			.placeholder(R.mipmap.url_image_loading)
			.error(R.mipmap.url_image_failed)
			.dontAnimate()
			.into(contentImg);
		}
		
		int level = 1;
		// A level of 0 is shown as one star, and setClickable(false) keeps the bar display-only.
		if(message.level != 0) level = message.level;
		levelBar.setClickable(false);
		levelBar.setStar(level, false); 
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public List<TaskMessage> getList() {
		return mList;
	}
	
	/**
	 * Replaces the reference without notifying; call notifyDataSetChanged afterwards so the
	 * RecyclerView rebinds.
	 */
	public void setList(List<TaskMessage> list){
		mList = list;
	}
	
	public void setOnListItemClickListener(OnListItemClickListener mOnListItemClickListener) {
		this.mOnListItemClickListener = mOnListItemClickListener;
	}

	public interface OnListItemClickListener{
		public void onListItemClick(int position);
		public void onItemSubClick(int position);
		public void onDetailClick(int position);
	}

}
