/*
 * Lists conversations with an avatar, a name, a title, an unread badge and the last-active time.
 * The avatar comes from logoUrl when it is set, and otherwise from a local drawable picked by
 * type. The time is formatted against the current clock at bind time.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.utility.IMUtil;
import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConversationMessage;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class TaskMessageListAdapter extends SimpleBaseAdapter<ConversationMessage>{

	private Context mContext;
	
	public TaskMessageListAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	protected void getTheView(int position, View view) {
		ImageView avatarIv = ABViewUtil.obtainView(view, R.id.item_task_message_avatar_iv);
		TextView nameTv = ABViewUtil.obtainView(view, R.id.item_task_message_name_tv);
		TextView titleTv= ABViewUtil.obtainView(view, R.id.item_task_message_title_tv);
		TextView timeTv= ABViewUtil.obtainView(view, R.id.item_task_message_time_tv);
		TextView unreadTv= ABViewUtil.obtainView(view, R.id.item_task_message_unread_tv);
		
		ConversationMessage msg = (ConversationMessage) getItem(position);
		nameTv.setText(msg.name);
		titleTv.setText(msg.title);

		int unReadCount = msg.unReadCount;
		// The badge is hidden only for a count of exactly 0, and its text is set only for positive
		// counts, so a count of 3 shows "3".
		if(msg.unReadCount == 0){
			unreadTv.setVisibility(View.INVISIBLE);
		}else{
			unreadTv.setVisibility(View.VISIBLE);
		}
		if(unReadCount > 0){
			unreadTv.setText(unReadCount + "");
		}
		int type = msg.type;
		String logoUrl = msg.logoUrl;
		// A failed load falls back to msg_img2; with no URL, type 1 gets msg_img2 and any other
		// type gets msg_img1.
		if (!TextUtils.isEmpty(logoUrl)) {
			Glide.with(mContext).load(logoUrl)
				.error(R.drawable.msg_img2)
				.dontAnimate()
				.centerCrop()
				.into(avatarIv);
		}else {
			if(1 == type){//正常
				avatarIv.setImageResource(R.drawable.msg_img2);
			}else{ //系统
				avatarIv.setImageResource(R.drawable.msg_img1);
			}
		}
		long nowTime = System.currentTimeMillis();
		// Because nowTime is read at bind, the shown time only moves on when the row is rebound.
		timeTv.setText(IMUtil.getFormatTime(msg.activeDate, nowTime));
		
	}
	
	@Override
	protected int getItemResourceId() {
		return R.layout.item_fragment_message;
	}

}
