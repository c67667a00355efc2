/*
 * Shows another user's profile from a UserInfoBean that start() puts in the launch intent under
 * KEY_USER. onCreate binds the views with ButterKnife, then init() reads the bean back and fills
 * in the name, the organization line and the avatar. It also sets up a one-page ViewPager and
 * wires the title-bar "more" popup menu. Follow changes are handed to UserFollowPresenter, which
 * has this activity as its viewer. onFollowStatusChange, the viewer callback, flips the cached
 * iFollow flag, redraws the follow button and posts an EventBus event. Chat, blacklist and report
 * actions use the IM kit from LoginSampleHelper or open a web page, and the bottom buttons and the
 * popup menu both reach them.
 */
package com.vellarex.tzy_dk.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.YWContactManager;
import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.PersonPopupMenu;
import com.vellarex.tzy_dk.entity.FollowStatusEvent;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.ui.adapter.TZYFragmentPageAdapter;
import com.vellarex.tzy_dk.ui.fragments.search.presenter.UserFollowPresenter;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.UserFollowViewer;
import com.vellarex.tzy_dk.ui.fragments.userextra.UserCenterInfoFragment;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.vellarex.tzy_dk.utils.AppUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户中心
 */
public class UsersCenterActivity extends BaseActivity implements UserFollowViewer {
    /**
     * Intent extra key that start() and init() must share, or getParcelableExtra finds nothing and
     * the screen stays empty.
     */
    private static final String KEY_USER = "USER";

    /**
     * Created in init() with this activity as its viewer; followStatusChange only delegates to it.
     */
    private UserFollowPresenter mPresenter;

    @BindView(R.id.personal_center_avatar_iv)
    CircleImageView mAvatarIv;
    @BindView(R.id.personal_center_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.personal_center_organization_tv)
    TextView mOrganizationTv;
    @BindView(R.id.personal_center_vp)
    ViewPager mViewPager;
    @BindView(R.id.user_center_follow_tv)
    TextView mFollowTv;
    @BindView(R.id.include_title_bar_right_ibtn)
    ImageButton mTitleBarRightIbtn;
    /**
     * Id used for following, blacklisting and the info fragment; it stays 0 when no bean arrived.
     */
    private int mUserId;
    /**
     * The bean's iFollow field is the live follow state: onFollowStatusChange toggles it, and the
     * popup menu, the follow button and the dialog read it.
     */
    private UserInfoBean mUserInfoBean;

    /**
     * The launch path init() expects; an intent without this extra shows only the title-bar
     * button.
     */
    public static void start(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, UsersCenterActivity.class);
        intent.putExtra(KEY_USER, userInfoBean);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        clearWindowBackground();
        // Binding must come after setContentView because it looks views up in the inflated layout,
        // and before init(), which uses the bound fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        mPresenter = new UserFollowPresenter();
        mPresenter.setViewer(this);
        showBackView();
        // The "more" button is shown even without a bean, but it only gets a click listener inside
        // the null check below.
        mTitleBarRightIbtn.setVisibility(View.VISIBLE);
        mTitleBarRightIbtn.setImageResource(R.drawable.menubar_icon_more);
        mUserInfoBean = getIntent().getParcelableExtra(KEY_USER);
        if (mUserInfoBean != null) {
            // A zero id falls back to userId: id 0 with userId 42 gives 42, while id 7 gives 7
            // whatever userId holds.
            mUserId = (mUserInfoBean.id == 0) ? mUserInfoBean.userId : mUserInfoBean.id;
            setupViewpager(mUserId);
            // Fallback text meaning "not set", used both for the nickname view and for the title
            // when nickName is null.
            String name = "未设置";
            if (mUserInfoBean.nickName != null)
                name = mUserInfoBean.nickName;
            mNicknameTv.setText(name);
            // Produces "orgName.count篇", for example "ABC.3篇", or "未设置.3篇" when orgName is null.
            mOrganizationTv.setText(getOrgAndPost(mUserInfoBean));
            String mImgurl = mUserInfoBean.imgurl;
            // With a null URL no request is made, so the avatar keeps whatever the layout gives
            // it; otherwise the profile_user drawable covers both loading and failure.
            if (mImgurl != null) {
                Glide.with(context).load(mImgurl)
                        .centerCrop().placeholder(R.drawable.profile_user)
                        .error(R.drawable.profile_user)
                        .into(mAvatarIv);
            }
            setTitleBar(mUserInfoBean.nickName != null ? mUserInfoBean.nickName : name);
            // Initial icon and label of the follow button come from the bean's iFollow.
            setFollowSate(mUserInfoBean.iFollow);

            mTitleBarRightIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Blacklist status is queried on every click, so the menu reflects the IM
                    // contact list at that moment; IM ids are strings, hence id + "".
                    YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                    int id = mUserId;
                    boolean blackContact = mIMKit.getContactService().isBlackContact(id + "", LoginSampleHelper.APP_KEY);
                    showPopupMenu(mUserInfoBean.iFollow, blackContact);
                }
            });
        }

    }

    private void showPopupMenu(boolean isFollow, boolean isAddBlack) {
        // The popup is 134 by 161 dp converted to pixels, and it receives the current follow and
        // blacklist flags.
        PersonPopupMenu popupMenu = new PersonPopupMenu(context, AppUtil.dp2Px(context, 134), AppUtil.dp2Px(context, 161), isFollow, isAddBlack);
        popupMenu.showAsDropDown(mTitleBarRightIbtn);
        popupMenu.setListener(new PersonPopupMenu.OnMenuClickListener() {
            @Override
            public void onChat() {
                //私聊
                YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                // This path uses the bean's own id rather than mUserId, and it does nothing when
                // that id is 0 or the IM kit is null.
                int id = mUserInfoBean.id;
                if (mIMKit != null && id != 0) {
                    Intent chattingActivityIntent = mIMKit.getChattingActivityIntent(id + "", LoginSampleHelper.APP_KEY);
                    startActivity(chattingActivityIntent);
                }
            }

            @Override
            public void onFollow() {
                // Passes the state before the change; the presenter receives the current flag and
                // the user id.
                followStatusChange(mUserInfoBean.iFollow, mUserId);
            }

            @Override
            public void onDefriend() {
                YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                // Turns on the IM blacklist feature before any blacklist query or change.
                if (!YWContactManager.isBlackListEnable()) {
                    YWContactManager.enableBlackList();
                }
                int id = mUserId;
                boolean blackContact = mIMKit.getContactService().isBlackContact(id + "", LoginSampleHelper.APP_KEY);
                // Toggles membership: adds the user when not blacklisted, removes them otherwise;
                // success shows a toast, and errors show the info text from the callback.
                if (!blackContact) {
                    mIMKit.getContactService().addBlackContact(id + "", LoginSampleHelper.APP_KEY, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            showToastMessage("添加成功");
                        }

                        @Override
                        public void onError(int code, String info) {
                            showToastMessage(info);
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
                } else {
                    mIMKit.getContactService().removeBlackContact(id + "", LoginSampleHelper.APP_KEY, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... result) {
                            showToastMessage("移除成功");
                        }

                        @Override
                        public void onError(int code, String info) {
                            showToastMessage(info);
                        }

                        @Override
                        public void onProgress(int progress) {

                        }
                    });
                }
            }

            @Override
            public void onReport() {
                StringBuffer urlBuffer = new StringBuffer();
                urlBuffer.append("https://www.portal.example/t-gj-tzy-mobile/mobile/check/reportPage");
                // The report page receives the bean's id as the reportUserId query parameter and
                // opens in WebWithHeadActivity titled "举报".
                urlBuffer.append("?reportUserId=" + mUserInfoBean.id);
                WebWithHeadActivity.start(context, urlBuffer.toString(), "举报");
            }
        });
    }

    private String getOrgAndPost(UserInfoBean item) {
        // Builds the organization line shown under the nickname; a null orgName becomes "未设置.".
        StringBuffer buffer = new StringBuffer();
        buffer.append(item.orgName == null ? "未设置." : item.orgName + ".");
        buffer.append(item.count + "篇");
        return buffer.toString();
    }

    private void setupViewpager(int userId) {
        // A single page, UserCenterInfoFragment for this user id, is handed to the adapter.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(UserCenterInfoFragment.newInstance(userId));

        TZYFragmentPageAdapter pageAdapter = new TZYFragmentPageAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pageAdapter);
    }


    /**
     * One handler for the chat, follow and report buttons, dispatched by view id.
     */
    @OnClick({R.id.user_center_chat_tv, R.id.user_center_follow_tv, R.id.user_center_report_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_center_chat_tv://会话
                YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
                int id = mUserInfoBean.id;
                if (mIMKit != null && id != 0) {
                    Intent chattingActivityIntent = mIMKit.getChattingActivityIntent(id + "", LoginSampleHelper.APP_KEY);
                    startActivity(chattingActivityIntent);
                }
                break;
            case R.id.user_center_follow_tv://关注
                // Only the follow case checks for a missing bean; the dialog needs the bean's
                // follow state.
                if (mUserInfoBean == null)
                    return;
                showFollowDialog(mUserId, mUserInfoBean.iFollow);
                break;
            case R.id.user_center_report_tv://举报
                StringBuffer urlBuffer = new StringBuffer();
                urlBuffer.append("https://www.portal.example/t-gj-tzy-mobile/mobile/check/reportPage");
                urlBuffer.append("?reportUserId=" + mUserInfoBean.id);
                WebWithHeadActivity.start(context, urlBuffer.toString(), "举报");
                break;
        }
    }

    //关注/取消
    @Override
    public void followStatusChange(boolean followState, int userId) {
        // The popup menu and the confirm dialog both reach the presenter here; followState is the
        // state before the change.
        mPresenter.followChange(followState, userId);
    }

    @Override
    public void onFollowStatusChange() {
        // Inverts rather than sets the flag, so each call toggles it: a true flag becomes false
        // and the button reads "关注" again.
        mUserInfoBean.iFollow = !mUserInfoBean.iFollow;
        setFollowSate(mUserInfoBean.iFollow);
        // Posts a FollowStatusEvent(true) with type 1 on the default EventBus for any registered
        // subscribers.
        FollowStatusEvent event = new FollowStatusEvent(true);
        event.setType(1);
        EventBus.getDefault().post(event);
    }

    //关注状态
    private void setFollowSate(boolean state) {
        // true shows the focus2 icon with the text "取消", false the focus icon with "关注"; the
        // drawable sits above the text.
        Drawable drawable = getResources().getDrawable(state ? R.drawable.userbar_icon_focus2 : R.drawable.userbar_icon_focus);
        mFollowTv.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        mFollowTv.setText(state ? "取消" : "关注");
    }

    private void showFollowDialog(final int uid, final boolean type) {
        // The title reflects the current state ("取消关注" when following); OK forwards that same
        // state and uid, and Cancel only closes the dialog.
        String tip = true == type ? "取消关注" : "添加关注";
        new AlertDialog.Builder(context).setTitle(tip)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        followStatusChange(type, uid);
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create().show();
    }
}
