/*
 * Binds a list of website accounts into RecyclerView rows. Each row shows the account nickname
 * with its verification state, the site icon loaded by Glide and the site name. Every position
 * maps straight to a list entry with one row layout, and taps on a row go to the listener set
 * through setOnAccountItemClickListener. The list reference is shared with the caller; setList
 * only swaps it and does not notify the adapter.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.List;

public class AccountRecyclerAdapter extends ABRecyclerViewAdapter {
    private static final int TYPE_HEADER= 19;  //说明是带有Header的
    private static final int TYPE_CONTENT = 20;

    private Context mContext;
    private List<WebsiteAccount> mList;
    private LayoutInflater mInflater;
    private OnAccountItemClickListener mOnAccountItemClickListener;

    public AccountRecyclerAdapter(Context mContext, List<WebsiteAccount> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Every view type inflates the same row layout.
            View view = mInflater.inflate(R.layout.item_site_account, parent, false);
            return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
            final WebsiteAccount websiteAccount = mList.get(position);
            TextView accountNameTv = holder.obtainView(R.id.item_add_account_site_tv);
            ImageView siteIv = holder.obtainView(R.id.item_add_account_site_img_iv);
            LinearLayout layout = holder.obtainView(R.id.item_add_account_layout);
            TextView typeTv = holder.obtainView(R.id.item_add_account_type_tv);

            // Status 1 appends the verified suffix and uses the primary color, and any other
            // non-null value appends the unverified suffix in the caption color. A null status
            // replaces the whole text with the unverified label and drops the nickname. For
            // example, nickName "abc" with status 1 shows "abc(已认证)".
            String name = websiteAccount.nickName;
            Integer status = websiteAccount.status;
            if (status == null) {
                accountNameTv.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
                accountNameTv.setText("未认证");
            }else{
                if (status==1){
                    name += "(已认证)";
                    accountNameTv.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
                }else {
                    name += "(未认证)";
                    accountNameTv.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
                }
                accountNameTv.setText(name);
            }

            // Surrounding whitespace is trimmed before loading; Glide shows the loading image
            // meanwhile and the failed image if the load errors.
            String url = websiteAccount.siteImage.trim();
            Glide.with(mContext)
                    .load(url)
                    .placeholder(R.mipmap.url_image_loading)
                    .error(R.mipmap.url_image_failed)
                    .dontAnimate()
                    .centerCrop()
                    .into(siteIv);
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When no listener is set, clicks are ignored. The position passed is the one
                    // captured when this row was bound.
                    if (mOnAccountItemClickListener != null) {
                        mOnAccountItemClickListener.onItemClick(websiteAccount, position);
                    }
                }
            });

            typeTv.setText(websiteAccount.siteName);
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size, with no header or footer rows.
        return mList.size();
    }

    public List<WebsiteAccount> getList() {
        return mList;
    }

    public void setList(List<WebsiteAccount> list) {
        mList = list;
    }

    public void setOnAccountItemClickListener(OnAccountItemClickListener onAccountItemClickListener) {
        mOnAccountItemClickListener = onAccountItemClickListener;
    }

    public interface OnAccountItemClickListener {
        void onHeaderIdClick();

        void onHeaderMobileClick();

        void onItemClick(WebsiteAccount websiteAccount, int position);
    }
}
