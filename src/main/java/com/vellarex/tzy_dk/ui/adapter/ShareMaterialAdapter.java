/*
 * Lists shareable materials as rows with a title, an author, an optional thumbnail and a check
 * mark. Each bind copies the bean's selected flag to the check view and wires its click to the
 * registered OnCheckListener with the row position. The adapter itself never changes the
 * selection, so the listener has to update the bean and refresh the list. The isCommand flag,
 * fixed at construction, switches between a selectable mode and one that removes the check mark
 * entirely.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ShareMaterialBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class ShareMaterialAdapter extends SimpleBaseAdapter<ShareMaterialBean> {

	private OnCheckListener listener;
	private boolean isCommand;
	private Context mContext;

	public OnCheckListener getListener() {
		return listener;
	}

	public void setListener(OnCheckListener listener) {
		this.listener = listener;
	}
	
	public ShareMaterialAdapter(Context mContext, boolean isCommand) {
		super(mContext);
		this.isCommand = isCommand;
		this.mContext = mContext;
	}

	@Override
	protected void getTheView(final int position, View view) {
		final CheckedTextView checkTv = ABViewUtil.obtainView(view, R.id.share_material_list_item_tv);
		TextView titleTv = ABViewUtil.obtainView(view, R.id.share_material_item_title_tv);
		TextView remarkTv = ABViewUtil.obtainView(view, R.id.share_material_item_remark_tv);
		TextView syncTv = ABViewUtil.obtainView(view, R.id.share_material_item_sync_tv);
		ImageView imageIv = ABViewUtil.obtainView(view, R.id.share_material_item_iv);
		ShareMaterialBean item = (ShareMaterialBean) getItem(position);
		titleTv.setText(item.getTitle());
		remarkTv.setText(item.getAuthor());
		// materialType 4 has no thumbnail; INVISIBLE rather than GONE keeps the image's space in
		// the layout.
		if (item.getMaterialType() == 4) {
			imageIv.setVisibility(View.INVISIBLE);
		} else {
			imageIv.setVisibility(View.VISIBLE);
			Glide.with(mContext).load(item.getThumbMediaPath())
			.placeholder(R.mipmap.default_image)
			.into(imageIv);
		}
		if(item.isSelected()){
			checkTv.setChecked(true);
		}else{
			checkTv.setChecked(false);
		}
		if (!isCommand) {
			// Outside command mode, an item with a positive count shows the sync label in place of
			// the check view, and the invisible check view receives no taps.
			if (item.getCount() > 0) {
				syncTv.setVisibility(View.VISIBLE);
				checkTv.setVisibility(View.INVISIBLE);
			} else {
				syncTv.setVisibility(View.GONE);
				checkTv.setVisibility(View.VISIBLE);
			}
		} else {
			remarkTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
			checkTv.setVisibility(View.GONE);
		}
		checkTv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onCheck(position, v);
				}
			}
		});
	}

	@Override
	protected int getItemResourceId() {
		return R.layout.list_share_material_item;
	}

	public interface OnCheckListener {
		public void onCheck(int position, View view);
	}
}
