/*
 * Shows one user's profile page: avatar, nickname, organization with post count, an
 * information-completeness bar, a follow toggle in the title bar, and two tabs with that user's
 * latest posts and comments. The page starts either from a whole UserInfoBean or from a user ID
 * string and a level. Both paths fill mUser and uid, then ask UserRatioInfoPresenter for fresh
 * details, which arrive in onGetUserRatioInfo and overwrite the shown fields. Follow changes go
 * through the presenter's dialog and come back in onFollowStatusChange, which posts a
 * FollowStatusEvent of type 0. Events of type 1 received here trigger a reload.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.FollowStatusEvent;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.adapter.TZYFragmentPageAdapter;
import com.vellarex.tzy_dk.ui.fragments.search.presenter.UserRatioInfoPresenter;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.UserRatioInfoViewer;
import com.vellarex.tzy_dk.ui.user.UsersCenterActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 查用户信息
 */

public class SearchUserInfoActivity extends BaseActivity implements UserRatioInfoViewer {
    /**
     * Intent extra keys: KEY_USER carries a Parcelable bean, KEY_USER_ID a decimal ID string that
     * is parsed to int, and KEY_USER_LEVEL an int.
     */
    private static final String KEY_USER_ID = "UID";
    private static final String KEY_USER_LEVEL = "LEVEL";
    private static final String KEY_USER = "user";

    /**
     * Working copy of the shown user; on the ID path it starts with only id and level set, and
     * onGetUserRatioInfo fills in the rest.
     */
    private UserInfoBean mUser;
    private UserRatioInfoPresenter mPresenter;
    private Unbinder unbinder;
    private int uid;//用户ID
    private int level;//用户等级，为-1时在取得用户信息后再显示分栏

    CircleImageView userAvatarIv;
    TextView nicknameTv;
    TabLayout userTablayout;
    ViewPager searchUserVp;

    TextView mOrgEtcTv;//机构·发贴数摘要
    TextView mInformationIntegrityTv;//信息完整度label
    TextView mRatioTv;//信息完整度

    ImageButton mTitleBarRightIbtn;//关注、取消关注


    /**
     * init reads this bean first and prefers it over the ID extras.
     */
    public static void start(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, SearchUserInfoActivity.class);
        intent.putExtra(KEY_USER, userInfoBean);
        context.startActivity(intent);
    }

    /**
     * userID must parse with Integer.parseInt, or init throws NumberFormatException; a userLevel
     * of -1 delays building the tabs until the presenter answers.
     */
    public static void start(Context context, String userID, int userLevel) {
        Intent intent = new Intent(context, SearchUserInfoActivity.class);
        intent.putExtra(KEY_USER_ID, userID);
        intent.putExtra(KEY_USER_LEVEL, userLevel);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_user_info);
        // Binding must come before init, because init uses mTitleBarRightIbtn and the other bound
        // views.
        unbinder = ButterKnife.bind(this);
        init();
        EventBus.getDefault().register(this);
    }

    private void init() {
        setTitleBar("个人空间");
        showBackView();
        mPresenter = new UserRatioInfoPresenter();
        mPresenter.setViewer(this);
        // The button starts hidden; setFollowSate later changes only its image, not its
        // visibility.
        mTitleBarRightIbtn.setVisibility(View.GONE);
        mTitleBarRightIbtn.setImageResource(R.drawable.menubar_icon_add);

        mUser = getIntent().getParcelableExtra(KEY_USER);
        if (mUser != null) {
            // The request starts before uid is assigned; the response handler works on mUser, not
            // uid.
            getUserRatioInfo(mUser.id);
            setFollowSate(mUser.iFollow);
            uid = mUser.id;
            level = mUser.level;
            // A missing URL becomes an empty string before loading, and the error drawable covers
            // a failed load.
            String avatarUrl = mUser.imgurl == null ? "" : mUser.imgurl;
            Glide.with(context).load(avatarUrl)
                    .error(R.drawable.icon_default_avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .dontAnimate()
                    .centerCrop()
                    .into(userAvatarIv);
            initTab(level);
        } else if (getIntent().getStringExtra(KEY_USER_ID) != null) {
            mUser = new UserInfoBean();
            uid = Integer.parseInt(getIntent().getStringExtra(KEY_USER_ID));
            // The level defaults to 0 when the extra is absent.
            level = getIntent().getIntExtra(KEY_USER_LEVEL, 0);
            mUser.id = uid;
            mUser.level = level;
            getUserRatioInfo(uid);
            // A level of -1 leaves tab creation to onGetUserRatioInfo.
            if (level != -1) {
                initTab(level);
            }
        }
    }

    /**
     * Builds two SearchUserPublishFragment pages for uid, type 1 for posts and type 2 for
     * comments. The titles are set after setupWithViewPager because that call rebuilds the tabs
     * from the adapter.
     */
    private void initTab(int userLevel) {
        List<Fragment> fragments = new ArrayList<>();
        SearchUserPublishFragment publishFragment = SearchUserPublishFragment.newInstance(1, uid);
        SearchUserPublishFragment replyFragment = SearchUserPublishFragment.newInstance(2, uid);
        fragments.add(publishFragment);
        fragments.add(replyFragment);
        TZYFragmentPageAdapter adapter = new TZYFragmentPageAdapter(
                getSupportFragmentManager(), fragments);
        searchUserVp.setAdapter(adapter);
        userTablayout.setupWithViewPager(searchUserVp);
        userTablayout.getTabAt(0).setText("最新发布");
        userTablayout.getTabAt(1).setText("最新评论");

    }

    /**
     * Bound by the binding class to the title-bar button and the information layout.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_bar_right_ibtn:
                // Passes the current follow flag so the presenter can offer either follow or
                // unfollow.
                mPresenter.showFollowDialog(mUser.id, mUser.iFollow, context);
                break;
            case R.id.search_user_information_layout:
                UsersCenterActivity.start(context, mUser);
                break;
        }
    }

    @Override
    public void getUserRatioInfo(int userID) {
        mPresenter.getUserRatio(userID);
    }

    @Override
    public void onGetUserRatioInfo(UserInfoBean result) {
        // A null result leaves the page as it is.
        if (result != null) {
            mUser.nickName = result.nickName;
            mUser.count = result.count;
            mUser.iFollow = result.iFollow;
            mUser.imgurl = result.imgurl;
            mUser.level = result.level;
            mUser.orgName = result.orgName;
            mUser.postName = result.postName;
            // This checks the level field from the intent, not result.level, so a page opened with
            // -1 builds its tabs here once data arrives.
            if (level == -1) {
                initTab(level);
            }
            setFollowSate(mUser.iFollow);
            nicknameTv.setText(mUser.nickName);

            // Example: orgName "A" with count 12 gives "A·12篇"; a null orgName gives "·12篇".
            StringBuffer sb = new StringBuffer();
            if (mUser.orgName != null) {
                sb.append(mUser.orgName);
            }

            sb.append("·" + mUser.count + "篇");
            mOrgEtcTv.setText(sb.toString());
            // The resource format string is filled with ratio, and a percent sign is added after
            // it.
            mInformationIntegrityTv.setText(String.format(getResources().getString(R.string.format_information_integrity), result.ratio) + "%");
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Example: ratio 65 gives weight 0.65, which is weighed against the weights of the
            // bar's siblings in the parent LinearLayout.
            p.weight = (float) result.ratio / 100.0f;
            mRatioTv.setLayoutParams(p);
            Glide.with(context).load(mUser.imgurl).error(R.drawable.icon_default_avatar)
                    .placeholder(R.drawable.icon_default_avatar)
                    .dontAnimate()
                    .centerCrop()
                    .into(userAvatarIv);
        }
    }

    @Override
    public void followStatusChange(boolean iFollow, int uid) {
        // The outcome comes back through onFollowStatusChange.
        mPresenter.followChange(iFollow, uid);
    }

    @Override
    public void onFollowStatusChange() {
        // The reload is requested first, and the flag is flipped at once for the local state; the
        // button image changes only when the reload's result reaches setFollowSate.
        getUserRatioInfo(mUser.id);
        mUser.iFollow = !mUser.iFollow;
        // Type 0 with changed true: this page's own onEvent reacts only to type 1, so it does not
        // reload twice, while SearchUserListFragment reloads on any changed event.
        FollowStatusEvent event = new FollowStatusEvent(true);
        event.setType(0);
        EventBus.getDefault().post(event);
    }

    private void setFollowSate(boolean isFollow) {
        // A minus icon when already following, a plus icon otherwise.
        int imgResID = isFollow ? R.drawable.menubar_icon_minus : R.drawable.menubar_icon_add;
        mTitleBarRightIbtn.setImageResource(imgResID);
    }

    @Subscribe
    public void onEvent(FollowStatusEvent event) {
        if (event != null && event.isChanged()) {
            // Events of other types, including this page's own type 0, are ignored.
            if (event.getType() == 1) {
                getUserRatioInfo(mUser.id);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, and unregistering stops EventBus delivery to this
        // destroyed activity.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
