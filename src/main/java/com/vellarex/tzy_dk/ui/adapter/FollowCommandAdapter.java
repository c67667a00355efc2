/*
 * Lists command accounts with a name, a description, task and follower counts, a type badge, a
 * photo and a follow button. One follow flag, set at construction or through setFollow, decides
 * for every row whether the button shows follow or followed and whether it is hidden. Taps go to
 * an optional OnFollowListener with the row position and the account id.
 */
package com.vellarex.tzy_dk.ui.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.CommandBean;
import com.wangjie.androidbucket.utils.ABViewUtil;

/**
 * 关注指挥号
 */
public class FollowCommandAdapter extends SimpleBaseAdapter<CommandBean> {


    /*-1未关注1关注*/
    private int follow=-1;
    private Context context;
    private OnFollowListener listener;

    /**
     * getTheView treats any value other than -1 as followed.
     */
    public FollowCommandAdapter(Context context, int follow) {
        super(context);
        this.context = context;
        this.follow = follow;
    }

    /**
     * Leaves follow at its default of -1, so every row starts with the follow icon.
     */
    public FollowCommandAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public OnFollowListener getListener() {
        return listener;
    }

    public void setListener(OnFollowListener listener) {
        this.listener = listener;
    }

    @Override
    protected void getTheView(final int position, View view) {
        TextView nameTv= ABViewUtil.obtainView(view, R.id.follow_item_name_tv);
        TextView desTv= ABViewUtil.obtainView(view, R.id.follow_item_position_tv);
        TextView countTv= ABViewUtil.obtainView(view, R.id.follow_item_number_tv);
        ImageView typeIv=  ABViewUtil.obtainView(view, R.id.follow_item_type_iv);
        ImageView photoIv=  ABViewUtil.obtainView(view, R.id.follow_item_photo_iv);
        ImageView followIv= ABViewUtil.obtainView(view, R.id.follow_item_status_iv);

        final CommandBean commandBean = getItem(position);
        nameTv.setText(commandBean.getName());
        desTv.setText(commandBean.getDescription());
        // Builds text such as "3条任务,12人关注" from the task and follower counts.
        countTv.setText(commandBean.getTaskCount() + "条任务," + commandBean.getFollowUserCount() + "人关注");
        if(commandBean.getType() == 1){
            // 1= 官方
            typeIv.setImageResource(R.drawable.zhh_tip_tzh);
        }else{
            //集团指挥号
            typeIv.setImageResource(R.drawable.zhh_tip_jzh);
        }
        // The icon follows the adapter-wide flag, not any field of the bean.
        if(follow==-1){
            followIv.setImageResource(R.drawable.me_btn_gz);
        } else {
            followIv.setImageResource(R.drawable.me_btn_ygz);
        }
        //已关注且owner小于2时隐藏关注按钮
        if(commandBean.getOwner() < 2  && follow != -1){
            // The click handler is cleared as well as hidden because a recycled row keeps the
            // handler from its last bind.
            followIv.setVisibility(View.GONE);
            followIv.setOnClickListener(null);
        } else {
            followIv.setVisibility(View.VISIBLE);
            followIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still gets the
                    // event; with none set, taps do nothing.
                    if (listener != null) {
                        listener.onFollow(position,commandBean.getId());
                    }
                }
            });
        }

        //图片
        String icon = commandBean.getIcon()==null?"":commandBean.getIcon();
        // A null icon becomes an empty string before loading, and profile_user stands in while
        // loading and on failure.
        Glide.with(context).load(icon).error(R.drawable.profile_user).placeholder(R.drawable.profile_user).dontAnimate().centerCrop().into(photoIv);
    }

    @Override
    protected int getItemResourceId() {
        return R.layout.follow_command_item;
    }

    public interface OnFollowListener{
        public void onFollow(int position,int code);
    }
}
