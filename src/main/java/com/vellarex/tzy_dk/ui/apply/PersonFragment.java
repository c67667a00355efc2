/*
 * Drives one step of an apply flow, in which the user views and edits personal details (nickname,
 * sex, birthday, education, nation). The first time the fragment becomes visible, it either logs
 * in with stored credentials and then loads the user, or loads the user directly by the stored id,
 * depending on the IS_LOGIN argument. Each edit is made through a picker dialog or a child
 * activity. The edit updates the label and the cached mInfoBean, and sends a UserInfoBean holding
 * only that field to the presenter. The "next" click swaps in AuthentFragment and tells the
 * hosting ApplyActivity to advance.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.User;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.apply.presenter.PersonPresenter;
import com.vellarex.tzy_dk.ui.apply.viewer.PersonViewer;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.dialog.DatePickerDialog;
import com.vellarex.tzy_dk.ui.user.UserDescriptionActivity;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PersonFragment extends LazyFragment implements PersonViewer {

    private final static String IS_LOGIN = "IS_LOGIN";

    private final static int CONSTANT_TYPE_EDU = 0;// 教育程度
    private final static int CONSTANT_TYPE_NATION = 1;    //民族
    private final static int CONSTANT_TYPE_SEX = 3;    //性别

    private final static int REQUEST_NICK = 50;    //昵称

    TextView mNicknameTv;
    TextView mSexTv;
    TextView mBirthdayTv;
    TextView mEducationTv;
    TextView mNationTv;

    private OnStepListener listener;

    /**
     * Holds the last chosen list position for each picker, indexed by the CONSTANT_TYPE_* values,
     * so a reopened dialog starts on the prior choice.
     */
    private int[] mSelectedPositions = new int[]{0, 0, 0, 0}; // 四个选项对应的下标

    private PersonPresenter presenter;
    private UserInfoBean mInfoBean;

    private List<ConstantTypeBean> mEduList; // 教育程度列表

    private List<ConstantTypeBean> mNationList; // 民族列表

    private List<ConstantTypeBean> mSexList;// 性别列表

    private ConstantTypeListPickerDialog mConstantDialog;

    /**
     * Set before a dialog opens or a list is fetched, so the async list callback and the selection
     * handler both know which picker is active.
     */
    private int mConstantType; // 选择的类型
    private int mSexPosition; // 性别下标

    /**
     * isLogin false means the fragment must log in on first display before it can fetch user info.
     */
    public static PersonFragment newInstance(boolean isLogin) {
        Bundle args = new Bundle();
        args.putBoolean(IS_LOGIN, isLogin);
        PersonFragment fragment = new PersonFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_person);
        ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be an ApplyActivity, or this cast throws ClassCastException.
        listener = (ApplyActivity) context;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInvisibleCallback) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInvisibleCallback);

        // Loading happens only on the first visible transition, so switching back to this page
        // does not refetch.
        if (isVisibleToUser && isFirstLoad) {
            if (!getArguments().getBoolean(IS_LOGIN)) {
                // 登录
                quickLogin(prefsUtil.getString("pre_username"), prefsUtil.getString("pre_user_password"), ABAppUtil.getAppVersion());
            } else {
                // 获取用户信息
                getUserInfo(prefsUtil.getInt("pre_user_id"));
            }
            isFirstLoad = false;
        }
    }

    private boolean isFirstLoad = true;


    /**
     * The presenter is created here, so no presenter-backed method may run before
     * onActivityCreated. Sex options are built locally because only education and nation are
     * fetched from the server.
     */
    private void init() {
        presenter = new PersonPresenter();
        presenter.setViewer(this);

        mSexList = new ArrayList<>();
        ConstantTypeBean item1 = new ConstantTypeBean();
        item1.index = 1;
        item1.name = "男";
        item1.type = "SexType";
        mSexList.add(item1);
        ConstantTypeBean item2 = new ConstantTypeBean();
        item2.index = 2;
        item2.name = "女";
        item2.type = "SexType";
        mSexList.add(item2);

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_user_info_nickname_layout:// 昵称
                startActivityForResult(UserDescriptionActivity.newIntent(context, 2,
                        mNicknameTv.getText().toString()), REQUEST_NICK);
                break;

            case R.id.fragment_user_info_sex_layout:// 性别

                mConstantType = CONSTANT_TYPE_SEX;
                showConstantListDialog(mSexList);
                break;

            case R.id.fragment_user_info_birthday_layout:// 出生日期
                setBirthday();
                break;

            case R.id.fragment_user_info_education_layout:// 教育程度
                mConstantType = CONSTANT_TYPE_EDU;
                // Education and nation lists are fetched once on first tap; onGetConstantTypeList
                // caches them and then opens the dialog.
                if (mEduList == null) {
                    getConstantTypeList(mConstantType);
                } else {
                    showConstantListDialog(mEduList);
                }

                break;

            case R.id.fragment_user_info_nation_layout:// 民族
                mConstantType = CONSTANT_TYPE_NATION;
                if (mNationList == null) {
                    getConstantTypeList(mConstantType);
                } else {
                    showConstantListDialog(mNationList);
                }

                break;

            case R.id.person_next_tv:// 下一步
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                // mInfoBean is handed on as loaded and edited here, and it is null if user info
                // never arrived.
                transaction.replace(R.id.content_fl, AuthentFragment.newInstance(mInfoBean), "auth");
                transaction.commit();
                listener.onSecondStep();
                break;
        }
    }

    /**
     * 列表选择弹出框
     */
    private void showConstantListDialog(List<ConstantTypeBean> list) {
        // A null list reopens the dialog built last time instead of creating a new one.
        if (list != null) {
            mConstantDialog = new ConstantTypeListPickerDialog(context, list);
        }

        mConstantDialog.setSelectedPosition(mSelectedPositions[mConstantType]);
        mConstantDialog.show();
        mConstantDialog.setOnConstantTypeItemSelectListener(new ConstantTypeListPickerDialog.OnConstantTypeItemSelectListener() {
            @Override
            public void onSelectedItem(ConstantTypeBean item, int position) {
                // The branch is chosen by the item's type string, not by mConstantType;
                // mConstantType is used only to store the position.
                String itemType = item.type;
                mSelectedPositions[mConstantType] = position;

                // A fresh bean carries just the changed field, so the update sends that one value
                // rather than the whole cached profile.
                UserInfoBean infoBean = new UserInfoBean();

                if (itemType.equals("EducatType")) {// 教育程度
                    mEducationTv.setText(item.name);
                    // mInfoBean is null until onGetUserInfo succeeds, so it is only updated once
                    // loaded.
                    if (mInfoBean != null) mInfoBean.educationId = item.index;
                    infoBean.educationId = item.index;
                }

                if (itemType.equals("NationType")) {// 民族
                    mNationTv.setText(item.name);
                    if (mInfoBean != null) mInfoBean.nationId = item.index;
                    infoBean.nationId = item.index;
                }

                if (itemType.equals("SexType")) {// 性别
                    mSexTv.setText(item.name);
                    if (mInfoBean != null) mInfoBean.sex = item.index;
                    infoBean.sex = item.index;
                }

                updateUserInfo(infoBean, null);
            }
        });

    }

    /**
     * 设置出生年月
     */
    private void setBirthday() {
        DatePickerDialog dialog = new DatePickerDialog(context);
        // The wheel is preset only when a birthday is known; 0 means none was stored.
        if(mInfoBean != null && 0 != mInfoBean.birthdayLong){
            dialog.setCurrentDate(mInfoBean.birthdayLong);
        }
        dialog.show();
        dialog.setOnDateWheelSelectListener(new DatePickerDialog.OnDateWheelSelectListener() {
            @Override
            public void onItemSelected(Date stringDate) {
                mBirthdayTv.setText(ABTimeUtil.millisToStringDate(stringDate.getTime(), "yyyy-MM-dd"));
                if (mInfoBean != null) mInfoBean.birthdayLong = stringDate.getTime();

                UserInfoBean infoBean = new UserInfoBean();
                infoBean.birthdayLong = stringDate.getTime();

                updateUserInfo(infoBean, null);
            }
        });
    }

    @Override
    public void getConstantTypeList(int constantType) {
        presenter.getConstantTypeList(constantType);
    }

    @Override
    public void onGetConstantTypeList(List<ConstantTypeBean> list, int type) {
        if (type == CONSTANT_TYPE_EDU) {
            mEduList = list;
        } else if (type == CONSTANT_TYPE_NATION) {
            mNationList = list;
        }
        showConstantListDialog(list);
    }

    @Override
    public void updateUserInfo(UserInfoBean infoBean, String field) {
        presenter.updateUserInfo(infoBean, field);
    }

    @Override
    public void onUpdateUser(boolean success, UserInfoBean infoBean, String field) {

    }

    @Override
    public void quickLogin(String phone, String password, String version) {
        presenter.quickLogin(phone, password, version);
    }

    @Override
    public void onQuickLogin(User user) {
        // 登录设置
        prefsUtil.putString("pre_sessionToken", user.getSessionToken());
        prefsUtil.putInt("pre_user_id", user.getUid());
        prefsUtil.commit();

        getUserInfo(user.getUid());
    }

    @Override
    public void getUserInfo(int userId) {
        presenter.getUserInfo(userId);
    }

    @Override
    public void onGetUserInfo(UserInfoBean infoBean) {
        if (infoBean != null) {
            this.mInfoBean = infoBean;

            mNicknameTv.setText(mInfoBean.nickName);
            // Server sex indexes start at 1, and -1 means unset. For example, sex 2 gives position
            // 1 and shows "女", while -1 or 1 gives position 0 and shows "男".
            mSexPosition = -1 == mInfoBean.sex ? 0 : mInfoBean.sex - 1;
            mSexTv.setText(mSexPosition == 0 ? "男" : "女");
            mBirthdayTv.setText(0 != mInfoBean.birthdayLong ? "" + ABTimeUtil.millisToStringDate(mInfoBean.birthdayLong, "yyyy-MM-dd") : "");
            mNationTv.setText(mInfoBean.nationName);
            mEducationTv.setText(mInfoBean.educationName);

            // Ids are 1-based and 0 means unset. For example, educationId 5 selects position 4,
            // and 0 falls back to the first entry.
            mSelectedPositions[CONSTANT_TYPE_EDU] = mInfoBean.educationId == 0 ? 0 : mInfoBean.educationId - 1;
            mSelectedPositions[CONSTANT_TYPE_NATION] = mInfoBean.nationId == 0 ? 0 : mInfoBean.nationId - 1;
            mSelectedPositions[CONSTANT_TYPE_SEX] = mSexPosition;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed child activities change nothing and send no update.
        if (resultCode != Activity.RESULT_OK)
            return;

        UserInfoBean infoBean = new UserInfoBean();
        if (requestCode == REQUEST_NICK) {// 昵称
            // The edited nickname comes back in the "content" extra.
            String content = data.getStringExtra("content");
            mNicknameTv.setText(content);

            if (mInfoBean != null) mInfoBean.nickName = content;
            infoBean.nickName = content;
        }

        updateUserInfo(infoBean, null);
    }
}
