/*
 * Lists users with an avatar, name, a sex/organization line and an article count, plus a per-row
 * toggle for granting or cancelling authorization. Whether the toggle shows, and which label it
 * carries, depends on the row's owner flag, the signed-in user id saved in preferences, and two
 * adapter-wide values set through setOwner and setAuthorised. Taps on the toggle go to the
 * OnAuthStatusChangeListener with the row position.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.wangjie.androidbucket.utils.ABViewUtil;

public class AuthorisedUserAdapter extends SimpleBaseAdapter<UserInfoBean> {
    private OnAuthStatusChangeListener mOnAuthStatusChangeListener;
    private Context mContext;
    private int mOwner; //是否能授权
    private int mAuthorised; //是否have授权

    public AuthorisedUserAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.item_user_auth;
    }

    @Override
    protected void getTheView(final int position, View convertView) {
        ImageView avatarIv = ABViewUtil.obtainView(convertView, R.id.search_result_item_avatar_iv);
        TextView nameTv = ABViewUtil.obtainView(convertView, R.id.search_result_item_name_tv);
        TextView detailTv = ABViewUtil.obtainView(convertView, R.id.search_result_item_detail_tv);
        TextView articleTv = ABViewUtil.obtainView(convertView, R.id.search_result_item_article_tv);
        TextView distanceTv = ABViewUtil.obtainView(convertView, R.id.search_result_item_distance_tv);
        TextView statusTv = ABViewUtil.obtainView(convertView, R.id.item_user_status_tv);

        // The distance field of the row layout is hidden in this list.
        distanceTv.setVisibility(View.GONE);

        UserInfoBean userInfo = getItem(position);

        String realName = userInfo.realName;
        nameTv.setText(realName);
        // Joins sex and organization as "sex/org"; with only an organization the text starts with
        // the slash, and with neither it is empty.
        StringBuffer buffer = new StringBuffer();

        if (userInfo.sexName != null) {
            buffer.append(userInfo.sexName);
        }

        if (userInfo.orgName != null) {
            buffer.append("/" + userInfo.orgName);
        }

        detailTv.setText(buffer.toString());
        articleTv.setText("共" + userInfo.articleCount + "篇发文");
        // A null avatar URL becomes an empty string; the default avatar drawable serves as both
        // placeholder and error image.
        String url = userInfo.imgurl == null ? "" : userInfo.imgurl;
        Glide.with(mContext)
                .load(url)
                .error(R.drawable.icon_default_avatar)
                .placeholder(R.drawable.icon_default_avatar)
                .centerCrop()
                .into(avatarIv);

        // A missing owner flag becomes -1, so that row never matches the self case below.
        final Integer owner = userInfo.owner == null ? -1 : userInfo.owner;
        int userId = userInfo.userId;
        // The current user id comes from the pre_user_id preference, and is 0 when the preference
        // is absent.
        int uid = ABPrefsUtil.getInstance().getInt("pre_user_id", 0);
        // The toggle is hidden on the row flagged owner 0 whose user id matches the current user.
        // For other rows the adapter-wide mOwner decides, and only the value 0 shows the toggle.
        if (owner == 0 && userId == uid) { //是自己，隐藏
            statusTv.setVisibility(View.GONE);
        } else {
            if (mOwner != 0) { //当前用户not have授权
                statusTv.setVisibility(View.GONE);
            } else { //have
                statusTv.setVisibility(View.VISIBLE);
                // mAuthorised applies to every row: 1 shows the cancel label with icon_add, and
                // any other value shows the grant label with icon_add_active.
                if (mAuthorised == 1) { //授权
                    statusTv.setText("取消授权");
                    Drawable drawable = ResourceUtil.getDrawable(R.drawable.icon_add);
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
                } else { //取消授权
                    statusTv.setText("授权");
                    Drawable drawable = ResourceUtil.getDrawable(R.drawable.icon_add_active);
                    statusTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

                }
            }
        }
        // The listener is attached even when the toggle is hidden, and it always passes true as
        // the second argument.
        statusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnAuthStatusChangeListener != null) {
                    mOnAuthStatusChangeListener.onStatusChange(position, true);
                }
            }
        });
    }

    public int getOwner() {
        return mOwner;
    }

    /**
     * The owner and authorised values affect every row, but nothing here refreshes views that are
     * already shown.
     */
    public void setOwner(int owner) {
        mOwner = owner;
    }

    public int getAuthorised() {
        return mAuthorised;
    }

    public void setAuthorised(int authorised) {
        mAuthorised = authorised;
    }

    public void setOnAuthStatusChangeListener(OnAuthStatusChangeListener onAuthStatusChangeListener) {
        mOnAuthStatusChangeListener = onAuthStatusChangeListener;
    }

    public interface OnAuthStatusChangeListener {
        void onStatusChange(int position, boolean isFocus);
    }
}
