/*
 * Builds the verification screen as one RecyclerView: a header form for the user's profile, one
 * row per website account, and a footer with a next button. The header is at position 0, accounts
 * are at 1 to size, and the footer is at size+1; getItemViewType, onCreateViewHolder and
 * onBindViewHolder all rely on that mapping. Taps and the header's input views go to the single
 * OnAccountItemClickListener, and the profile bean given to the constructor fills the header.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewAdapter;
import com.wangjie.androidbucket.support.recyclerview.adapter.ABRecyclerViewHolder;

import java.util.List;

public class AuthentAdapter extends ABRecyclerViewAdapter {

    private static final int TYPE_HEADER = 19;
    private static final int TYPE_CONTENT = 20;
    private static final int TYPE_FOOTER = 21;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<WebsiteAccount> mList;
    private OnAccountItemClickListener mOnAccountItemClickListener;
    private UserInfoBean bean;

    public AuthentAdapter(Context context, List<WebsiteAccount> list, UserInfoBean bean) {
        this.mContext = context;
        this.mList = list;
        this.bean = bean;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getItemViewType(int position) {

        // With three accounts, position 0 is the header, 1 to 3 are content, and 4 exceeds the
        // size and is the footer, which matches the item count of 5.
        if (position < 1) {
            return TYPE_HEADER;
        } else if (position > mList.size()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_CONTENT;
        }
    }

    @Override
    public ABRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //判断是哪一个项目,进行视图的加载
        View view;
        // Any type other than header or content gets the footer layout.
        if (viewType == TYPE_HEADER) {
            view = mInflater.inflate(R.layout.header_authent_item, parent, false);
        } else if (viewType == TYPE_CONTENT) {
            view = mInflater.inflate(R.layout.item_site_account, parent, false);
        } else {
            view = mInflater.inflate(R.layout.footer_authent_item, parent, false);
        }
        return new ABRecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ABRecyclerViewHolder holder, final int position) {
        int type = getItemViewType(position);
        if (type == TYPE_CONTENT) {
            // Shifts by one to skip the header, so position 1 reads the first account.
            final WebsiteAccount websiteAccount = mList.get(position - 1);
            TextView siteTv = holder.obtainView(R.id.item_add_account_site_tv);
            ImageView siteIv = holder.obtainView(R.id.item_add_account_site_img_iv);
            LinearLayout layout = holder.obtainView(R.id.item_add_account_layout);
            TextView typeTv = holder.obtainView(R.id.item_add_account_type_tv);

            String name = websiteAccount.nickName;
            Integer status = websiteAccount.status;
            // Same labelling as the account list: status 1 appends the verified suffix in the
            // primary color, other values append the unverified suffix in the caption color, and
            // null shows only the unverified label without the nickname.
            if (status == null) {
                siteTv.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
                siteTv.setText("未认证");
            } else {
                if (status == 1) {
                    name += "(已认证)";
                    siteTv.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
                } else {
                    name += "(未认证)";
                    siteTv.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
                }
                siteTv.setText(name);
            }

            // The URL is trimmed; Glide shows a placeholder while loading and a failure image on
            // error.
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
                    if (mOnAccountItemClickListener != null) {
                        // Reports the adapter position, which is one more than the account's list
                        // index.
                        mOnAccountItemClickListener.onItemClick(websiteAccount, position);
                    }
                }
            });

            typeTv.setText(websiteAccount.siteName);
        } else if (type == TYPE_HEADER) {
            EditText realNameEt = holder.obtainView(R.id.fragment_user_info_realname_tv);
            LinearLayout layout = holder.obtainView(R.id.fragment_user_info_organization_layout);
            final TextView orgTv = holder.obtainView(R.id.fragment_user_info_organization_tv);
            RadioGroup typeGroup = holder.obtainView(R.id.fragment_user_info_leader_rg);
            RadioGroup unitTypeGroup = holder.obtainView(R.id.fragment_user_info_unit_type_rg);
            LinearLayout groupLayout = holder.obtainView(R.id.fragment_user_info_group_layout);
            final TextView groupTv = holder.obtainView(R.id.fragment_user_info_group_tv);

            // Without a profile bean the form stays empty and the listener does not receive the
            // header views.
            if (bean != null) {
                realNameEt.setText(bean.realName);
                orgTv.setText(bean.orgName);
                groupTv.setText(bean.proviceLeagueName);
                // leagueCadres and unitType are one-based indexes into the children of their radio
                // groups, with 0 meaning nothing is chosen; leagueCadres 2 checks the child at
                // index 1.
                if (bean.leagueCadres != 0) {
                    RadioButton radioBtn = (RadioButton) typeGroup.getChildAt(bean.leagueCadres - 1);
                    radioBtn.setChecked(true);
                }
                if (bean.unitType != 0) {
                    RadioButton radioBtn = (RadioButton) unitTypeGroup.getChildAt(bean.unitType - 1);
                    radioBtn.setChecked(true);
                }
                if (mOnAccountItemClickListener != null) {
                    // Hands over the header's input views so the host can read the form: the two
                    // radio groups first, then real name, organization and group, in that order.
                    mOnAccountItemClickListener.getChildView(typeGroup, unitTypeGroup, realNameEt, orgTv, groupTv);
                }
            }

            // The organization and group rows pass their text views so the host can write the
            // chosen value back into the header.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAccountItemClickListener != null) {
                        mOnAccountItemClickListener.onHeaderOrgClick(orgTv);
                    }
                }
            });

            groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAccountItemClickListener != null) {
                        mOnAccountItemClickListener.onHeaderGroupClick(groupTv);
                    }
                }
            });
        } else {
            // The footer holds only the next button.
            TextView nextTv = holder.obtainView(R.id.authent_next_tv);
            nextTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnAccountItemClickListener != null) {
                        mOnAccountItemClickListener.onFooterNext();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows for the header and the footer, so an empty account list still shows both.
        return mList.size() + 2;
    }

    public List<WebsiteAccount> getList() {
        return mList;
    }

    public void setList(List<WebsiteAccount> list) {
        // Only swaps the reference; nothing here notifies the RecyclerView.
        mList = list;
    }

    public void setOnAccountItemClickListener(OnAccountItemClickListener onAccountItemClickListener) {
        mOnAccountItemClickListener = onAccountItemClickListener;
    }

    public interface OnAccountItemClickListener {
        void onHeaderTypeClick(TextView typeTv);

        void onHeaderUnitTypeClick(TextView unitTypeTv);

        void onFooterNext();

        void onItemClick(WebsiteAccount websiteAccount, int position);

        void onHeaderOrgClick(TextView orgTv);

        void onHeaderGroupClick(TextView groupTv);

        void getChildView(RadioGroup typeGroup, RadioGroup unitTypeGroup, TextView... views);
    }
}
