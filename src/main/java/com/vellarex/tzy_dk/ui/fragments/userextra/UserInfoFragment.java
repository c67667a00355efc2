/*
 * Shows a user's profile and saves each field as soon as it is edited. The profile is fetched
 * through the presenter the first time the fragment becomes visible, and onGetUserInfo fills the
 * views and replaces mInfoBean. Edits arrive from several places: sub-activity results in
 * onActivityResult, picker dialogs, the two radio groups and the position text field. Each one
 * patches mInfoBean and sends a fresh UserInfoBean holding only the changed fields to
 * upDateUserInfo. A successful save posts a UserInfoUpdateEvent, and when COME_FROM_NEW was set,
 * edits to required fields also report completeness through CompleteCallBack.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ExpandableTextView;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaSelectEvent;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.OrganizationBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.UserInfoUpdateEvent;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.dialog.DatePickerDialog;
import com.vellarex.tzy_dk.ui.fragments.userextra.presenter.UserInfoUpdatePresenter;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserUpdateViewer;
import com.vellarex.tzy_dk.ui.tribe.type.TypeLevelActivity;
import com.vellarex.tzy_dk.ui.user.UserDescriptionActivity;
import com.vellarex.tzy_dk.ui.user.area.UserAreaActivity;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class UserInfoFragment extends LazyFragment implements UserUpdateViewer {

    /**
     * Argument key read in onVisibleToUserChanged, only on the first visible pass; until then
     * isNew stays false and no completeness callbacks fire.
     */
    public static final String COME_FROM_NEW = "come_from_new";

    /**
     * Request codes that onActivityResult compares to decide which field the returned extras
     * update.
     */
    private static final int REQUEST_DESCRIPTION = 49;
    private static final int REQUEST_NICK = 50;
    private static final int REQUEST_REAL_NAME = 51;
    private static final int REQUEST_WORK_ORG = 52;
    private static final int REQUEST_TYPE_LEVEL = 53;
    private static final int REQUEST_WORK_UNIT = 54;

    /**
     * Slot indexes into mSelectedPositions and values of mConstantType; the same number is passed
     * to the presenter's getConstantTypeList and comes back as the position in
     * onGetConstantTypeList.
     */
    private static final int CONSTANT_TYPE_EDU = 0;
    private static final int CONSTANT_TYPE_NATION = 1;
    private static final int CONSTANT_TYPE_POST = 2;
    private static final int CONSTANT_TYPE_SEX = 3;
    private static final int CONSTANT_TYPE_PROVINCE_LEAGUE = 4;


    @BindView(R.id.fragment_user_info_description_tv)
    ExpandableTextView mDescriptionTv;
    @BindView(R.id.fragment_user_info_nickname_tv)
    TextView mNicknameTv;
    @BindView(R.id.fragment_user_info_realname_tv)
    TextView mRealNameTv;
    @BindView(R.id.fragment_user_info_birthday_tv)
    TextView mBirthdayTv;
    @BindView(R.id.fragment_user_info_education_tv)
    TextView mEducationTv;
    @BindView(R.id.fragment_user_info_nation_tv)
    TextView mNationTv;
    @BindView(R.id.fragment_user_info_sex_tv)
    TextView mSexTv;
    @BindView(R.id.fragment_user_info_leader_rg)
    RadioGroup leaderRg;
    @BindView(R.id.fragment_user_info_type_unit_rg)
    RadioGroup unitTypeRg;
    @BindView(R.id.fragment_user_info_organization_tv)
    TextView mOrganizationTv;
    @BindView(R.id.fragment_user_info_position_tv)
    EditText mPositionTv;
    @BindView(R.id.fragment_user_info_type_tv)
    TextView mTypeTv;
    @BindView(R.id.fragment_user_info_province_tv)
    TextView provinceTv;

    private Unbinder unbinder;
    /**
     * Set from the COME_FROM_NEW argument; when true, callBack.completeAll is invoked after edits
     * to nickname, real name, level, organization or post, so callBack must be set before those
     * edits.
     */
    private boolean isNew = false;
    /**
     * Ensures the profile is fetched only on the first visibility; cleared right after the fetch
     * starts.
     */
    private boolean isFirstLoad = true;
    /**
     * Local copy of the whole profile: replaced by the loaded bean, then patched field by field;
     * it supplies the birthday preset and the organization screen's arguments.
     */
    private UserInfoBean mInfoBean = new UserInfoBean();
    private UserInfoUpdatePresenter mPresenter;
    private ConstantTypeListPickerDialog mConstantDialog;
    /**
     * Which picker is open. onClick sets it before fetching or showing a list, and the select
     * listener reads it later, so it must not change while a dialog is shown.
     */
    private int mConstantType;
    /**
     * Cached option lists; null means not fetched yet, so the click fetches instead of showing.
     * The sex list is built locally in init.
     */
    private List<ConstantTypeBean> mSexList;
    private List<ConstantTypeBean> mNationList;
    private List<ConstantTypeBean> mEduList;
    private List<ConstantTypeBean> mPostList;
    private List<ConstantTypeBean> mProvinceList;
    /**
     * Zero-based sex picker position derived from info.sex in onGetUserInfo.
     */
    private int mSexPosition;
    /**
     * One remembered zero-based picker position per CONSTANT_TYPE_* slot (five slots for constants
     * 0 to 4), used to preselect the dialog row.
     */
    private int[] mSelectedPositions = {0, 0, 0, 0, 0};
    /**
     * Passed to TypeLevelActivity and replaced by its result list; the first element is taken as
     * the chosen level.
     */
    private ArrayList<ContactLevel> mTypeLevels = new ArrayList<>();
    /**
     * Organization list; onGetUserInfo appends to it, while an org result in onActivityResult
     * replaces it.
     */
    ArrayList<OrganizationBean> mOrgList = new ArrayList<>();
    /**
     * Receives getResult from getCompleteInfo and completeAll after edits when isNew is true.
     */
    private UserInfoFragment.CompleteCallBack callBack;

    public CompleteCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(UserInfoFragment.CompleteCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Inflates and binds the views and registers for EventBus events; both bindings are undone in
     * onDestroy.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_user_info);
        unbinder = ButterKnife.bind(this, mContentView);
        EventBus.getDefault().register(this);

        // For the listed IME actions or the key event check, non-empty text is saved via
        // updatePosition and false is returned so default handling goes on. Empty text shows a
        // prompt and returns true, consuming the action so the field keeps focus.
        mPositionTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_NONE ||
                        actionId == EditorInfo.IME_ACTION_UNSPECIFIED || (event != null && event.getAction() == 4)) {
                    if (!TextUtils.isEmpty(mPositionTv.getText())) {
                        updatePosition();
                        return false;
                    } else {
                        showToastMessage("请填写职务");
                        return true;
                    }

                }
                return false;
            }
        });

    }

    /**
     * Starts the profile fetch once, on the first time the fragment becomes visible; later
     * visibility changes do nothing here.
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResume) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResume);
        if (isVisibleToUser && isFirstLoad) {
            getUserInfo(0);
            isFirstLoad = false;
            Bundle args = getArguments();
            if (args != null) {
                isNew = args.getBoolean(COME_FROM_NEW);
            }
        }
    }

    /**
     * Sets up the presenter and listeners once the host activity exists.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * Registers this fragment as the presenter's viewer; results of every later presenter call
     * come back through the on* methods below.
     */
    private void init() {
        mPresenter = new UserInfoUpdatePresenter();
        mPresenter.setViewer(this);

        // Sex options are built locally with index 1 and 2, so the sex picker never fetches. The
        // chosen index is stored as sex, and onGetUserInfo maps sex 2 back to position 1.
        mSexList = new ArrayList<>();
        ConstantTypeBean man = new ConstantTypeBean();
        man.index = 1;
        man.name = "男";
        man.type = "SexType";

        mSexList.add(man);

        ConstantTypeBean woman = new ConstantTypeBean();
        woman.index = 2;
        woman.name = "女";
        woman.type = "SexType";
        mSexList.add(woman);

        // Tapping the description text opens the same editor (mode 1) as the description row,
        // sharing REQUEST_DESCRIPTION.
        mDescriptionTv.setListener(new ExpandableTextView.OnTextChangeListener() {
            @Override
            public void onTextClick() {
                Intent intent = UserDescriptionActivity.newIntent(context, 1, mDescriptionTv.getText());
                UserInfoFragment.this.startActivityForResult(intent, REQUEST_DESCRIPTION);
            }
        });

        // Maps the checked button to leagueCadres 1, 2 or 3. onGetUserInfo checks the child at
        // leagueCadres - 1, so the button order in the layout must follow these codes. Checking a
        // button there also reaches this listener and sends the value again.
        leaderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                UserInfoBean userInfoBean = new UserInfoBean();
                switch (checkedId) {
                    case R.id.fragment_user_info_full_time_rb:
                        userInfoBean.leagueCadres = 1;
                        mInfoBean.leagueCadres = 1;
                        break;
                    case R.id.fragment_user_info_part_time_rb:
                        userInfoBean.leagueCadres = 2;
                        mInfoBean.leagueCadres = 2;
                        break;
                    case R.id.fragment_user_info_no_rb:
                        userInfoBean.leagueCadres = 3;
                        mInfoBean.leagueCadres = 3;
                        break;
                }
                upDateUserInfo(userInfoBean, null);
            }
        });

        // Maps the checked button to unitType 1 to 4. This follows the same child-order rule as
        // the leader group, since onGetUserInfo checks child unitType - 1.
        unitTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                UserInfoBean userInfoBean = new UserInfoBean();
                switch (checkedId) {
                    case R.id.fragment_user_info_unit_government_rb:
                        mInfoBean.unitType = 1;
                        userInfoBean.unitType = 1;
                        break;
                    case R.id.fragment_user_info_unit_college_rb:
                        mInfoBean.unitType = 2;
                        userInfoBean.unitType = 2;
                        break;
                    case R.id.fragment_user_info_unit_company_rb:
                        mInfoBean.unitType = 3;
                        userInfoBean.unitType = 3;
                        break;
                    case R.id.fragment_user_info_unit_other_rb:
                        mInfoBean.unitType = 4;
                        userInfoBean.unitType = 4;
                        break;
                }
                upDateUserInfo(userInfoBean, null);
            }
        });

    }

    /**
     * Routes each profile row. Text rows open UserDescriptionActivity in mode 1 (description), 2
     * (nickname) or 3 (real name). Picker rows set mConstantType first, then show the cached list
     * or fetch it; a fetched list is shown from onGetConstantTypeList.
     */
    @OnClick({R.id.fragment_user_info_birthday_layout, R.id.fragment_user_info_description_layout,
            R.id.fragment_user_info_education_layout, R.id.fragment_user_info_nation_layout,
            R.id.fragment_user_info_sex_layout, R.id.fragment_user_info_nickname_layout,
            R.id.fragment_user_info_realname_layout, R.id.fragment_user_info_type_layout,
            R.id.fragment_user_info_position_layout, R.id.fragment_user_info_organization_layout,
            R.id.fragment_user_info_group_layout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_user_info_description_layout:
                Intent descriptionIntent = UserDescriptionActivity.newIntent(context, 1, mDescriptionTv.getText());
                startActivityForResult(descriptionIntent, REQUEST_DESCRIPTION);
                break;
            case R.id.fragment_user_info_nickname_layout:
                Intent nickIntent = UserDescriptionActivity.newIntent(context,2, mNicknameTv.getText().toString());
                startActivityForResult(nickIntent, REQUEST_NICK);
                break;
            case R.id.fragment_user_info_realname_layout:
                Intent nameIntent = UserDescriptionActivity.newIntent(context,3, mRealNameTv.getText().toString());
                startActivityForResult(nameIntent, REQUEST_REAL_NAME);
                break;
            case R.id.fragment_user_info_type_layout:
                Intent typeIntent = TypeLevelActivity.newIntent(context, 1, mTypeLevels);
                startActivityForResult(typeIntent, REQUEST_TYPE_LEVEL);
                break;
            case R.id.fragment_user_info_birthday_layout:
                setBirthday();
                break;
            case R.id.fragment_user_info_education_layout:
                mConstantType = CONSTANT_TYPE_EDU;
                if (mEduList == null) {
                    getConstantTypeList(mConstantType);
                } else {
                    showConstantListDialog(mEduList);
                }
                break;
            case R.id.fragment_user_info_nation_layout:
                mConstantType = CONSTANT_TYPE_NATION;
                if (mNationList == null) {
                    getConstantTypeList(mConstantType);
                } else {
                    showConstantListDialog(mNationList);
                }
                break;
            case R.id.fragment_user_info_sex_layout:
                mConstantType = CONSTANT_TYPE_SEX;
                // The sex list is always present, so no fetch branch is needed.
                showConstantListDialog(mSexList);
                break;
            case R.id.fragment_user_info_organization_layout:
                String name = "";
                if(mInfoBean.countyName != null) {
                    name = mInfoBean.countyName;
                }
                // The area screen gets the current org name, address and area code, converted to
                // text; its answer comes back as REQUEST_WORK_UNIT.
                Intent intent = UserAreaActivity.newIntent(context,
                        mInfoBean.orgName, mInfoBean.address, mInfoBean.areacode + "");
                startActivityForResult(intent, REQUEST_WORK_UNIT);
                break;
            case R.id.fragment_user_info_position_layout:
                mConstantType = CONSTANT_TYPE_POST;
                if (mPostList == null) {
                    getConstantTypeList(mConstantType);
                } else {
                    showConstantListDialog(mPostList);
                }
                break;
            case R.id.fragment_user_info_group_layout:
                mConstantType = CONSTANT_TYPE_PROVINCE_LEAGUE;
                if(mProvinceList == null) {
                    getConstantTypeList(mConstantType);
                } else {
                    showConstantListDialog(mProvinceList);
                }
                break;

        }
    }

    /**
     * Opens the date wheel preset to the stored birthday, unless birthdayLong is 0, which means
     * unset (onGetUserInfo shows it blank).
     */
    private void setBirthday() {
        final DatePickerDialog dialog = new DatePickerDialog(context);
        if (0 != mInfoBean.birthdayLong) {
            dialog.setCurrentDate(mInfoBean.birthdayLong);
        }
        dialog.show();
        // A selected date is shown as yyyy-MM-dd, stored locally and sent as epoch milliseconds in
        // birthdayLong.
        dialog.setOnDateWheelSelectListener(new DatePickerDialog.OnDateWheelSelectListener() {
            @Override
            public void onItemSelected(Date date) {
                mBirthdayTv.setText(ABTimeUtil.millisToStringDate(date.getTime(), "yyyy-MM-dd"));
                mInfoBean.birthdayLong = date.getTime();
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.birthdayLong = date.getTime();
                upDateUserInfo(userInfoBean, null);
            }
        });
    }

    /**
     * Ignores cancelled or failed results. Otherwise one bean is filled by the branch matching
     * requestCode and sent at the end, so each result triggers exactly one update.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            UserInfoBean userInfoBean = new UserInfoBean();
            // only the organization id list is passed on to the update
            String str = null;
            if (requestCode == REQUEST_DESCRIPTION) {
                String content = data.getStringExtra("content");
                mDescriptionTv.setText(content);
                mInfoBean.remark = content;
                userInfoBean.remark = content;
            } else if (requestCode == REQUEST_NICK) {
                String content = data.getStringExtra("content");
                mNicknameTv.setText(content);
                mInfoBean.nickName = content;
                userInfoBean.nickName = content;
                if(isNew){
                    callBack.completeAll(getComplete());
                }
            } else if (requestCode == REQUEST_REAL_NAME) {
                String content = data.getStringExtra("content");
                mRealNameTv.setText(content);
                mInfoBean.realName = content;
                userInfoBean.realName = content;
                if(isNew){
                    callBack.completeAll(getComplete());
                }
            } else if (requestCode == REQUEST_TYPE_LEVEL) {
                // The returned list replaces mTypeLevels; its first entry becomes the level, which
                // is also saved as text in preferences under pre_user_level.
                mTypeLevels = data.getParcelableArrayListExtra("result_type");
                ContactLevel typeLevel = mTypeLevels.get(0);
                mTypeTv.setText(typeLevel.name);
                mInfoBean.level = typeLevel.id;
                userInfoBean.level = typeLevel.id;
                prefsUtil.putString("pre_user_level", mInfoBean.level + "").commit();
                if(isNew){
                    callBack.completeAll(getComplete());
                }
            } else if (requestCode == REQUEST_WORK_ORG) {
                // Joins names and ids with commas, with a separator only between items. For
                // example, orgs (A, id 7) and (B, id 9) give "A,B" and "7,9"; the id string goes
                // to the update as idStr and into preferences.
                mOrgList = data.getParcelableArrayListExtra("orgs");
                StringBuffer nameStr = new StringBuffer();
                StringBuffer idStr = new StringBuffer();
                for (int i = 0; i < mOrgList.size(); i++) {
                    OrganizationBean bean = mOrgList.get(i);
                    nameStr.append(bean.name);
                    idStr.append(bean.id);
                    if (i != mOrgList.size() - 1) {
                        nameStr.append(",");
                        idStr.append(",");
                    }
                }
                str = idStr.toString();
                String orgString = nameStr.toString();
                mOrganizationTv.setText(orgString);

                userInfoBean.orgName = orgString;
                prefsUtil.putString("pre_user_organization", str).commit();
                // The completeness check runs after the view text is updated, so getComplete sees
                // the new value.
                if(isNew){
                    callBack.completeAll(getComplete());
                }
            } else if (requestCode == REQUEST_WORK_UNIT) {
                // The same returned text is sent as both workUnit and orgName; onUpdateUser copies
                // workUnit into the event's orgName. mInfoBean is not changed here.
                String content = data.getStringExtra("RESULT_DATA");
                mOrganizationTv.setText(content);
                userInfoBean.workUnit = content;
                userInfoBean.orgName = content;
                if(isNew){
                    callBack.completeAll(getComplete());
                }
            }
            upDateUserInfo(userInfoBean, str);
        }
    }

    /**
     * Delegates to the presenter; the result arrives in onGetUserInfo.
     */
    @Override
    public void getUserInfo(int infoType) {
        mPresenter.getUserInfo(infoType);
    }

    /**
     * A null result leaves the views and mInfoBean untouched. Otherwise the loaded bean becomes
     * mInfoBean and every view is refilled.
     */
    @Override
    public void onGetUserInfo(UserInfoBean info) {
        if (info != null) {
            mInfoBean = info;
            mNicknameTv.setText(info.nickName);
            mDescriptionTv.setText(info.remark);
            mRealNameTv.setText(info.realName);
            // A sex of -1 maps to position 0, and any other value maps to sex - 1. So sex 2 gives
            // position 1 and the second label, and only position 0 shows the first label.
            mSexPosition = -1 == info.sex ? 0 : info.sex - 1;
            mSexTv.setText(mSexPosition == 0 ? "男" : "女");
            String birStr = 0 == info.birthdayLong ? "" : ABTimeUtil.millisToStringDate(info.birthdayLong, "yyyy-MM-dd");
            mBirthdayTv.setText(birStr);
            mNationTv.setText(info.nationName);
            mEducationTv.setText(info.educationName);
            provinceTv.setText(info.proviceLeagueName);
            // Zero means no choice, so no radio button is checked.
            if (info.leagueCadres != 0) {
                ((RadioButton) leaderRg.getChildAt(info.leagueCadres - 1)).setChecked(true);
            }
            if (info.unitType != 0) {
                ((RadioButton) unitTypeRg.getChildAt(info.unitType - 1)).setChecked(true);
            }
            mPositionTv.setText(info.postName);
            mOrganizationTv.setText(info.orgName);
            mTypeTv.setText(info.levelName);
            // Converts stored 1-based ids to zero-based picker positions, with 0 kept as 0. For
            // example, educationId 3 preselects row 2.
            mSelectedPositions[CONSTANT_TYPE_EDU] = 0 == info.educationId ? 0 : info.educationId - 1;
            mSelectedPositions[CONSTANT_TYPE_NATION] = 0 == info.nationId ? 0 : info.nationId - 1;
            mSelectedPositions[CONSTANT_TYPE_SEX] = mSexPosition;
            mSelectedPositions[CONSTANT_TYPE_PROVINCE_LEAGUE] = 0 == mInfoBean.proviceLeague ? 0 : mInfoBean.proviceLeague - 1;
            try {
                // post is parsed as a number. A non-numeric value is only logged and leaves that
                // slot at its previous position.
                mSelectedPositions[CONSTANT_TYPE_POST] = TextUtils.isEmpty(info.post) ? 0 : Integer.parseInt(info.post) - 1;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            // Appends the loaded level to mTypeLevels rather than replacing its contents.
            ContactLevel level = new ContactLevel();
            level.id = info.level;
            level.name = info.levelName;
            mTypeLevels.add(level);

            // Rebuilds the org list by pairing each id with the name at the same index of orgName
            // split on commas. orgName must therefore hold at least as many names as orgIds has
            // entries.
            List<?> orgIds = info.orgIds;
            if (orgIds != null && orgIds.size() > 0) {
                String[] names = info.orgName.split(",");
                for (int i = 0; i < orgIds.size(); i++) {
                    OrganizationBean bean = new OrganizationBean();
                    bean.id = orgIds.get(i) + "";
                    bean.name = names[i];
                    mOrgList.add(bean);
                }
            }
        }
    }

    /**
     * idStr is null for every update except an organization result from onActivityResult, which
     * passes the comma-joined ids.
     */
    @Override
    public void upDateUserInfo(UserInfoBean userInfoBean, String idStr) {
        mPresenter.updateUserInfo(userInfoBean, idStr);
    }

    /**
     * On success, only non-null workUnit (as orgName), postName and nickName from the returned
     * bean are copied into the posted event. An edit of any other field still posts an event with
     * none of these set. A failure shows the presenter's message.
     */
    @Override
    public void onUpdateUser(boolean isSuccess, UserInfoBean userInfoBean, String message) {
        if (isSuccess) {
            UserInfoUpdateEvent event = new UserInfoUpdateEvent();
            if (userInfoBean.workUnit != null) {
                event.orgName = userInfoBean.workUnit;
            }
            if (userInfoBean.postName != null) {
                event.postName = userInfoBean.postName;
            }
            if (userInfoBean.nickName != null) {
                event.nickName = userInfoBean.nickName;
            }
            EventBus.getDefault().post(event);
        } else {
            showToastMessage(message);
        }
    }

    /**
     * Delegates the fetch; the list arrives in onGetConstantTypeList with the same position value.
     */
    @Override
    public void getConstantTypeList(int position) {
        mPresenter.getConstantTypeList(position);
    }

    /**
     * Caches the list in the slot matching position, then shows it. The dialog preselects using
     * mConstantType as it stands when the list arrives.
     */
    @Override
    public void onGetConstantTypeList(List<ConstantTypeBean> list, int position) {
        if (position == CONSTANT_TYPE_EDU) {
            mEduList = list;
        } else if (position == CONSTANT_TYPE_NATION) {
            mNationList = list;
        } else if(position == CONSTANT_TYPE_POST){
            mPostList = list;
        } else if(position == CONSTANT_TYPE_PROVINCE_LEAGUE){
            mProvinceList = list;
        }
        showConstantListDialog(list);
    }

    @Override
    public void updateArea(AreaSelectEvent areaBean) {
        mPresenter.updateArea(areaBean);
    }

    /**
     * Copies the area ids and names into mInfoBean only; nothing is shown or sent from here.
     */
    @Override
    public void onUpdateArea(AreaSelectEvent areaBean) {
        mInfoBean.prince = areaBean.prince;
        mInfoBean.princeName = areaBean.princeName;
        mInfoBean.city = areaBean.city;
        mInfoBean.cityName = areaBean.cityName;
        mInfoBean.county = areaBean.county;
        mInfoBean.countyName = areaBean.countyName;
    }

    /**
     * Part of UserUpdateViewer; this screen takes no action for photos.
     */
    @Override
    public void getPhotoList(int type) {

    }

    @Override
    public void onGetPhotoList(List<AttachmentBean> list) {

    }

    /**
     * A new dialog is built only for a non-null list; with null, the previously built dialog is
     * reused. The row is preselected from mSelectedPositions before showing.
     */
    private void showConstantListDialog(List<ConstantTypeBean> list) {
        if (list != null) {
            mConstantDialog = new ConstantTypeListPickerDialog(context, list);
        }

        mConstantDialog.setSelectedPosition(mSelectedPositions[mConstantType]);
        mConstantDialog.show();
        // Dispatches on bean.type. Education, nation and sex store bean.index, while post and
        // province league store bean.value, the latter parsed as an int. The chosen row is
        // remembered so the next opening preselects it.
        mConstantDialog.setOnConstantTypeItemSelectListener(new ConstantTypeListPickerDialog.OnConstantTypeItemSelectListener() {
            @Override
            public void onSelectedItem(ConstantTypeBean bean, int position) {
                String type = bean.type;
                mSelectedPositions[mConstantType] = position;
                UserInfoBean userInfoBean = new UserInfoBean();
                if (type.equals("EducatType")) {
                    mEducationTv.setText(bean.name);
                    mInfoBean.educationId = bean.index;
                    userInfoBean.educationId = bean.index;
                }
                if (type.equals("NationType")) {
                    mNationTv.setText(bean.name);
                    mInfoBean.nationId = bean.index;
                    userInfoBean.nationId = bean.index;
                }
                if (type.equals("PostType")) {
                    mPositionTv.setText(bean.name);
                    mInfoBean.post = bean.value;
                    userInfoBean.post = bean.value;
                    // postName is sent along with post so that onUpdateUser can put it in the
                    // event.
                    userInfoBean.postName = bean.name;
                    if(isNew){
                        callBack.completeAll(getComplete());
                    }
                }
                if (type.equals("SexType")) {
                    mSexTv.setText(bean.name);
                    mInfoBean.sex = bean.index;
                    userInfoBean.sex = bean.index;
                }
                if(type.equals("ProviceLeague")){
                    provinceTv.setText(bean.name);
                    mInfoBean.proviceLeagueName = bean.name;
                    mInfoBean.proviceLeague = Integer.parseInt(bean.value);
                    userInfoBean.proviceLeague = Integer.parseInt(bean.value);
                }
                upDateUserInfo(userInfoBean, null);
            }
        });
    }

    /**
     * Only area events with eventCount 2 are forwarded to the presenter; all others are ignored.
     */
    @Subscribe
    public void onEvent(AreaSelectEvent areaBean) {
        if (areaBean.eventCount == 2) {
            updateArea(areaBean);
        }
    }

    /**
     * Undoes the view binding and EventBus registration made in initView.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callbacks to the host: getResult answers getCompleteInfo with a prompt and a flag, and
     * completeAll reports after each qualifying edit when isNew is true.
     */
    public interface CompleteCallBack{
        void getResult(String result, boolean isSuccess);
        void completeAll(boolean isComplete);
    }

    /**
     * Stores the callback, then checks the shown text of real name, organization, post and type in
     * that order. The first empty one is reported with its prompt and false; if all are filled, a
     * confirmation is reported with true.
     */
    public void getCompleteInfo(CompleteCallBack callBack){
        this.callBack = callBack;
        String realName = mRealNameTv.getText().toString();
        String orzUnit = mOrganizationTv.getText().toString();
        String post = mPositionTv.getText().toString();
        String type = mTypeTv.getText().toString();
        if(realName.length() <= 0){
            callBack.getResult("请填写真实姓名", false);
        } else if(orzUnit.length() <= 0){
            callBack.getResult("请填工作单位", false);
        }else if(post.length() <= 0){
            callBack.getResult("请填职位", false);
        } else if(type.length() <= 0){
            callBack.getResult("请填写类型", false);
        } else {
            callBack.getResult("个人资料已完善", true);
        }
    }

    /**
     * Requires nickname, real name, organization and type to be non-empty. Unlike getCompleteInfo,
     * it checks nickname and skips position.
     */
    private boolean getComplete(){
        boolean isComplete = true;
        String realName = mRealNameTv.getText().toString();
        String orzUnit = mOrganizationTv.getText().toString();
        String type = mTypeTv.getText().toString();
        String nickName = mNicknameTv.getText().toString();
        if(nickName.length() <= 0){
            isComplete = false;
        } else {
            if(realName.length() <= 0){
                isComplete = false;
            } else if(orzUnit.length() <= 0){
                isComplete = false;
            }else if(type.length() <= 0){
                isComplete = false;
            }
        }
        return isComplete;
    }

    /**
     * Sends the typed text as postName only, without a post value, and mirrors it into mInfoBean.
     */
    public void updatePosition(){
        UserInfoBean bean = new UserInfoBean();
        mInfoBean.postName = mPositionTv.getText().toString();
        bean.postName = mPositionTv.getText().toString();
        upDateUserInfo(bean, null);
    }
}
