/*
 * Fills each row of a blacklist with a contact's avatar and a display label, binding views that
 * SimpleBaseAdapter inflates from the item_blacklist_user layout.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.mobileim.contact.IYWContact;
import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class BlacklistAdapter extends SimpleBaseAdapter<IYWContact> {

    private Context mContext;
    public BlacklistAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        ImageView avatarIv = ABViewUtil.obtainView(convertView, R.id.item_blacklist_avatar_iv);
        TextView usernameTv = ABViewUtil.obtainView(convertView, R.id.item_blacklist_username_tv);

        IYWContact contact = (IYWContact) getItem(position);
        // An empty or null show name falls back to the user id, so a contact with no nickname
        // still gets a visible label.
        usernameTv.setText(TextUtils.isEmpty(contact.getShowName()) ? contact.getUserId() : contact.getShowName());

        String path = contact.getAvatarPath();
        // The default avatar covers both loading and a failed load, and dontAnimate stops a
        // cross-fade when a recycled row gets a new image.
        Glide.with(mContext).load(path).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar).centerCrop().dontAnimate().into(avatarIv);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_blacklist_user;
    }
}
