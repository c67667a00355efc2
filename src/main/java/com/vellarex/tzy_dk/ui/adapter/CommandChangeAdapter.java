/*
 * Renders a list of UserPermissionBean entries, each row showing the account's avatar, its number
 * name and a badge image for its kind; the base adapter supplies the inflated command_change_item
 * row.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserPermissionBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class CommandChangeAdapter extends SimpleBaseAdapter<UserPermissionBean> {

    private Context mContext;
    public CommandChangeAdapter(Context context) {
        super(context);
        this.mContext=context;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        ImageView avatarIv = ABViewUtil.obtainView(convertView, R.id.command_item_avatar_iv);//头像
        TextView nameTv = ABViewUtil.obtainView(convertView, R.id.command_item_name_tv);
        ImageView typeIv = ABViewUtil.obtainView(convertView, R.id.command_item_type_iv);

        UserPermissionBean permission = (UserPermissionBean) getItem(position);
        nameTv.setText(permission.getNumberName());
        //就只有官方指挥号和集团指挥号
        if(permission.getType()==1){
            typeIv.setImageResource(R.drawable.zhh_tip_tzh);//官方指挥号
        } else {
            //集团指挥号
            typeIv.setImageResource(R.drawable.zhh_tip_jzh);
        }

        String path = permission.getIcon();//头像
        // The avatar loads center-cropped and without cross-fade, with the default avatar as both
        // placeholder and error image.
        Glide.with(mContext).load(path).placeholder(R.drawable.icon_default_avatar).error(R.drawable.icon_default_avatar).centerCrop().dontAnimate().into(avatarIv);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.command_change_item;
    }
}
