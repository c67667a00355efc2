/*
 * Fills each platform row from an OfficialPlatform. The nickname is always shown, while the
 * username's visibility and the type icon depend on appType. Row views come from item_platform and
 * are looked up by id on each bind through ABViewUtil.obtainView.
 */
package com.vellarex.tzy_dk.ui.tribe.platform;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.OfficialPlatform;
import com.vellarex.tzy_dk.ui.adapter.SimpleBaseAdapter;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class PlatformListAdapter extends SimpleBaseAdapter<OfficialPlatform> {

    public PlatformListAdapter(Context context) {
        super(context);
    }

    @Override
    protected void getTheView(int position, View convertView) {
        ImageView logoIv = ABViewUtil.obtainView(convertView, R.id.platform_item_type_iv);
        TextView usernameTv = ABViewUtil.obtainView(convertView, R.id.platform_item_username_tv);
        TextView nicknameTv = ABViewUtil.obtainView(convertView, R.id.platform_item_nickname_tv);

        OfficialPlatform item = getItem(position);

        usernameTv.setText(item.userName);
        nicknameTv.setText(item.nickName);

        // appType 1 shows the username and the me_icon_wechat drawable. Any other value, 0
        // included, hides the username and uses me_icon_weibo. Both branches set visibility and
        // icon, so each bind overwrites whatever the row showed before.
        if (1 == item.appType) {
            usernameTv.setVisibility(View.VISIBLE);
            logoIv.setImageResource(R.drawable.me_icon_wechat);
        } else {
            usernameTv.setVisibility(View.GONE);
            logoIv.setImageResource(R.drawable.me_icon_weibo);
        }
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_platform;
    }
}
