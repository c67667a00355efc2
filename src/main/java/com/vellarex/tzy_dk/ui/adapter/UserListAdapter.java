/*
 * Lists users with an avatar, a name, a gender and organization line, an article count and a
 * follow toggle. Each bind draws the toggle from the user's iFollow flag and wires the toggle and
 * chat areas to OnUserFollowChangeListener. The adapter never flips iFollow itself, so the host
 * must update the bean and refresh the list before the toggle changes.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class UserListAdapter extends SimpleBaseAdapter<UserInfoBean> {
	
	private OnUserFollowChangeListener mOnUserFollowChangeListener;

	private Context mContext;

	public UserListAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	protected void getTheView(final int position, View view){
		ImageView avatarIv = ABViewUtil.obtainView(view, R.id.search_result_item_avatar_iv);
		TextView nameTv = ABViewUtil.obtainView(view, R.id.search_result_item_name_tv);
		TextView detailTv = ABViewUtil.obtainView(view, R.id.search_result_item_detail_tv);
		TextView articleTv = ABViewUtil.obtainView(view, R.id.search_result_item_article_tv);
		TextView distanceTv = ABViewUtil.obtainView(view, R.id.search_result_item_distance_tv);
		final TextView statusTv = ABViewUtil.obtainView(view, R.id.item_user_status_tv);
		LinearLayout statusLl = ABViewUtil.obtainView(view, R.id.item_user_status_ll);
		LinearLayout chatLl = ABViewUtil.obtainView(view, R.id.item_user_chat_ll);
		
		// Hidden on every bind, so this list never shows a distance.
		distanceTv.setVisibility(View.GONE);
		final UserInfoBean user = (UserInfoBean) this.getItem(position);
		nameTv.setText(user.nickName);
		// Joins sexName and orgName with a slash and skips nulls: M and X give M/X, only X gives
		// /X, and neither gives empty text.
		StringBuffer stringBuffer = new StringBuffer();
		if(user.sexName != null) {
			stringBuffer.append(user.sexName);
		}
		if(user.orgName != null) {
			stringBuffer.append("/" + user.orgName);
		}
		detailTv.setText(stringBuffer.toString());
		articleTv.setText("共" + user.articleCount + "篇发文");
		// A null imgurl becomes an empty string before loading, and icon_default_avatar serves as
		// both the placeholder and the error image.
		String avatarURL =  user.imgurl == null? "" : user.imgurl;
		Glide.with(mContext).load(avatarURL).error(R.drawable.icon_default_avatar)
				.placeholder(R.drawable.icon_default_avatar).centerCrop()
				.into(avatarIv);
		//设置状态
		boolean followMe = user.followMe;
		final boolean isIFollow = user.iFollow;
		Drawable drawable;
		// An already followed user gets the grey text 取消 with icon_add; a user not yet followed
		// gets the orange text 关注 with icon_add_active.
		if (isIFollow) {
			drawable = ResourceUtil.getDrawable(R.drawable.icon_add);
			statusTv.setText("取消");
			statusTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			statusTv.setTextColor(ResourceUtil.getColor(R.color.color_999999));
		} else {
			drawable = ResourceUtil.getDrawable(R.drawable.icon_add_active);
			statusTv.setText("关注");
			statusTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
			statusTv.setTextColor(ResourceUtil.getColor(R.color.color_accent_orange));
		}
		statusLl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (mOnUserFollowChangeListener != null) {
					// Passes the iFollow value captured at bind, so the host learns which state is
					// being toggled from.
					mOnUserFollowChangeListener.followChange(position, isIFollow);
				}
			}
		});
		chatLl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnUserFollowChangeListener != null) {
					// Chat taps report only the position, and the host looks up the user from it.
					mOnUserFollowChangeListener.goChat(position);
				}
			}
		});
	}
	
	/**
	 * Replaces any earlier listener; taps made before one is set do nothing.
	 */
	public void setOnUserFollowChangeListener(
			OnUserFollowChangeListener mOnUserFollowChangeListener) {
		this.mOnUserFollowChangeListener = mOnUserFollowChangeListener;
	}


	public interface OnUserFollowChangeListener{
		public void followChange(int position, boolean isFollow);

		public void goChat(int position);
	}

	@Override
	protected int getItemResourceId() {
		return R.layout.search_result_item;
	}

}
