/*
 * Fills each row of a website account list with a status text and a site image. getTheView binds
 * one row's views for the account at a position, and getItemResourceId names the row layout
 * item_site_account.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.wangjie.androidbucket.utils.ABViewUtil;

/**
 * 网站账号信息adapter
 */
public class WebsitesAccountAdapter extends SimpleBaseAdapter<WebsiteAccount> {

    private Context mContext;

    public WebsitesAccountAdapter(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void getTheView(int position, View convertView) {
        WebsiteAccount Info = (WebsiteAccount) getItem(position);
        TextView tvSite = ABViewUtil.obtainView(convertView, R.id.item_add_account_site_tv);

        ImageView ivSite = ABViewUtil.obtainView(convertView, R.id.item_add_account_site_img_iv);
        String text = Info.nickName;
        Integer status = Info.status;
        // A null status shows only the caption-colored text 未认证 and drops the nickname; any other
        // status keeps the nickname and adds a suffix.
        if (status == null) {
            tvSite.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
            tvSite.setText("未认证");
        } else {
            tvSite.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
            // 0 adds 待认证, 1 adds 认证成功, and every other value, such as 2 or -1, adds 认证失败; a
            // nickname abc with status 1 becomes abc(认证成功).
            text = status == 0 ? text + "(待认证)" : status == 1 ? text + "(认证成功)" : text + "(认证失败)";
            tvSite.setText(text);
        }
        // siteImage must not be null, since trim is called on it; trim strips surrounding
        // whitespace before Glide gets the URL.
        String url = Info.siteImage.trim();
        // url_image_loading shows while loading and url_image_failed if the load fails;
        // dontAnimate skips the fade, and centerCrop fills the view.
        Glide.with(mContext)
                .load(url)
                .placeholder(R.mipmap.url_image_loading)
                .error(R.mipmap.url_image_failed)
                .dontAnimate()
                .centerCrop()
                .into(ivSite);


    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_site_account;
    }
}
