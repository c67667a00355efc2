/*
 * Shows one user's profile details and a horizontal strip of their photos, and fetches both only
 * the first time the fragment becomes visible. initView inflates and binds the layout, creates the
 * presenter with this fragment as its viewer, and prepares the photo list. The visibility callback
 * then reads the user id from the arguments and asks the presenter for the info and the photos.
 * The presenter replies through onGetUserInfo and onGetPhotoList, which write into the views bound
 * in initView.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ExpandableTextView;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.adapter.UserPhotoAdapter;
import com.vellarex.tzy_dk.ui.fragments.userextra.presenter.UserInfoPresenter;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserInfoViewer;
import com.vellarex.tzy_dk.ui.user.album.AlbumPreviewActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.ArrayList;
import java.util.List;

public class UserCenterInfoFragment extends LazyFragment implements UserInfoViewer {
    private Unbinder unbinder;

    private static final String KEY_USER_ID = "user_ID";

    private int mUserId;
    private int mSexPosition;

    private UserInfoPresenter mPresenter;
    /**
     * Cleared on the first visible callback, so each fragment instance requests its data once
     * rather than every time it comes back into view.
     */
    private boolean isFirstLoad = true;

    ExpandableTextView mDescriptionTv;
    TextView mNicknameTv;
    TextView mSexTv;
    TextView mBirthdayTv;
    TextView mEducationTv;
    TextView mNationTv;
    TextView mAreaTv;

    RecyclerView albumRv;

    private UserPhotoAdapter adapter;

    /**
     * The id goes into the arguments Bundle, which onVisibleToUserChanged reads back.
     */
    public static UserCenterInfoFragment newInstance(int userId) {
        Bundle args = new Bundle();
        args.putInt(KEY_USER_ID, userId);
        UserCenterInfoFragment fragment = new UserCenterInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        if (isVisibleToUser && isFirstLoad) {
            isFirstLoad = false;
            Bundle bundle = getArguments();
            // The flag is already cleared at this point, so a fragment without arguments stays
            // empty and never tries to load again.
            if (bundle != null) {
                mUserId = bundle.getInt(KEY_USER_ID);
                getUserInfo(mUserId);
                getPhotoList(mUserId);

            }
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_center_info);
        // Binding has to come before the adapter setup below, which uses albumRv. The Unbinder is
        // kept so onDestroy can release the views.
        unbinder = ButterKnife.bind(this, mContentView);

        mPresenter = new UserInfoPresenter();
        mPresenter.setViewer(this);

        //初始化相册
        adapter = new UserPhotoAdapter(context);
        albumRv.setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        albumRv.setLayoutManager(manager);
        // The transparent 5dp dividers act only as gaps between photos.
        albumRv.addItemDecoration(new ItemDivider().setDividerWith(AppUtil.dp2Px(context, 5)).setDividerColor(Color.TRANSPARENT));
        //点击查看大图
        adapter.setListener(new UserPhotoAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast requires the list held by the adapter to be an ArrayList. The preview
                // gets the whole list and the index of the tapped photo.
                AlbumPreviewActivity.start(context, (ArrayList<AttachmentBean>) adapter.getPhotoList(), position);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


    }

    @Override
    public void getUserInfo(int userId) {
        mPresenter.getUserInfo(userId);
    }

    @Override
    public void onGetUserInfo(UserInfoBean bean) {
        if (bean != null) {
            mNicknameTv.setText(bean.nickName);
            mDescriptionTv.setText(bean.remark);
            // Maps the sex code to 0 or 1: -1 gives 0, 1 gives 0 and 2 gives 1. Only 0 shows 男;
            // any other result, including codes above 2, shows 女.
            mSexPosition = -1 == bean.sex ? 0 : (bean.sex) - 1;
            mSexTv.setText(mSexPosition == 0 ? "男" : "女");
            // A value of 0 counts as no birthday and shows an empty string. Any other value is
            // formatted as yyyy-MM-dd.
            mBirthdayTv.setText(0L == bean.birthdayLong ? "" : "" + ABTimeUtil.millisToStringDate(bean.birthdayLong, "yyyy-MM-dd"));
            mNationTv.setText(bean.nationName);
            mEducationTv.setText(bean.educationName);
            StringBuffer area = new StringBuffer();
            // A null part becomes empty but its separator stays, so province A, city B and no
            // county gives "A B ".
            area.append(bean.princeName == null ? "" : bean.princeName).append(" ").append(bean.cityName == null ? "" : bean.cityName).append(" ").append(bean.countyName == null ? "" : bean.countyName);
            mAreaTv.setText(area.toString());
        }
    }

    @Override
    public void getPhotoList(int userId) {
        mPresenter.getUserPhoto(userId);
    }

    @Override
    public void onGetPhotoList(List<AttachmentBean> photos) {
        // A null or empty result hides the strip and leaves the adapter's previous list untouched.
        if (photos == null || photos.size() <= 0) {
            albumRv.setVisibility(View.GONE);
        } else {
            albumRv.setVisibility(View.VISIBLE);
            adapter.setPhotoList(photos);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
