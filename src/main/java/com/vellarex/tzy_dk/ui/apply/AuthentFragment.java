/*
 * Runs the account verification step of an application flow. It lists the user's linked website
 * accounts, lets the user bind or unbind them, and edits profile fields such as province league,
 * real name, unit type, cadre status and work unit. Each edit goes to AuthentPresenter as a new
 * UserInfoBean that carries only the changed field, and the full local copy mInfoBean is updated
 * at the same time. The list adapter passes its header views back through getChildView and reports
 * clicks through the OnAccountItemClickListener callbacks. Picker screens report back through
 * onActivityResult, keyed by request code. When the form passes validation, the fragment replaces
 * itself with CommitApplyFragment and tells the hosting ApplyActivity to move to the third step.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaSelectEvent;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.OrganizationBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.ui.adapter.AuthentAdapter;
import com.vellarex.tzy_dk.ui.apply.presenter.AuthentPresenter;
import com.vellarex.tzy_dk.ui.apply.viewer.AuthentViewer;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.setting.addaccount.AddAccountActivity;
import com.vellarex.tzy_dk.ui.tribe.type.TypeLevelActivity;
import com.vellarex.tzy_dk.ui.user.area.UserAreaActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 账号认证Fragment
 */
public class AuthentFragment
        extends LazyFragment
        implements AuthentViewer, AuthentAdapter.OnAccountItemClickListener
{

    /**
     * Both views are assigned when initView binds the inflated layout, so they are null before
     * that.
     */
    RecyclerView multiRv;
    MultipleStatusView authMsv;

    /**
     * These views are not bound from this fragment's layout. getChildView and the header click
     * callbacks set them from the adapter, so each one is null until the matching callback has
     * run.
     */
    RadioGroup leaderRg;
    RadioGroup mUnitTypeRg;
    //视图组件

    TextView mProvinceTv;//省级联盟
    EditText mRealNameTv;//真实姓名
    TextView mTypeTv;//联系级别
    TextView mOrganizationTv;//组织
    TextView mUnitTypeTv;//单位类别
    EditText mPositionTv;//职务

    private AuthentAdapter adapter;
    private AuthentPresenter presenter;

    /**
     * Makes onVisibleToUserChanged fetch the account list only the first time the fragment becomes
     * visible.
     */
    private boolean isFirstLoad = true;
    //数据组件

    private List<WebsiteAccount> mList = new ArrayList<>();//网站账号数据列表
    /**
     * Cached constant lists. Null means not fetched yet, so the header click handlers request a
     * list once and reuse it after onGetConstantTypeList stores it.
     */
    private List<ConstantTypeBean> mProvinceList;//省级联盟
    private List<ConstantTypeBean> mPostList;//职务
    private List<ConstantTypeBean> mUnitList;//单位类型

    /**
     * setUserInfo replaces this instance with the one from the arguments. It runs before the
     * adapter is built, so the adapter receives the argument object.
     */
    private UserInfoBean mInfoBean = new UserInfoBean();//用户基础信息
    /**
     * setUserInfo seeds this with one entry for the current level. It is passed to
     * TypeLevelActivity and replaced by the list that screen returns, and only element 0 is read
     * back.
     */
    private ArrayList<ContactLevel> mTypeLevels = new ArrayList<>();//联系类别级别列表
    ArrayList<OrganizationBean> mOrgList = new ArrayList<>();//组织

    /**
     * This and mOnWeiboAuthClickListener are both the hosting ApplyActivity, assigned in onAttach.
     */
    private OnStepListener listener;

    //状态
    private ConstantTypeListPickerDialog mConstantDialog;
    /**
     * Tells which constant list the picker dialog is editing. It indexes mSelectedPositions, so it
     * must be set before showConstantListDialog runs, as the header click handlers do.
     */
    private int mConstantType;//单位类别/职务/省级联盟

    /**
     * These codes are sent to the presenter as list types and are also used directly as indexes
     * into mSelectedPositions.
     */
    private static final int CONSTANT_TYPE_POST = 2;//职位
    private static final int CONSTANT_TYPE_PROVINCE_LEAGUE = 3;//省级联盟
    private static final int CONSTANT_TYPE_UNIT = 4;//单位类别
    /**
     * Remembered picker positions, indexed by the CONSTANT_TYPE_* values 2 to 4. The array
     * therefore needs at least five slots, and slots 0 and 1 are not reached by those constants.
     */
    private int[] mSelectedPositions = new int[]{0, 0, 0, 0, 0};
    //按常量类型记录的选择位置：职位，省级联盟，单位类别
    //OAuth认证接口
    private OnWeiboAuthClickListener mOnWeiboAuthClickListener;

    /**
     * Request codes tell the picker screens apart in onActivityResult. Any other code that returns
     * RESULT_OK, such as the one the adapter passes to onItemClick, falls through to reloading the
     * account list.
     */
    private static final int REQUEST_REAL_NAME = 51;//填写真实姓名返回的requestcode
    private static final int REQUEST_WORK_ORG = 52;//选择工作组织返回的requestcode
    private static final int REQUEST_TYPE_LEVEL = 53;//选择联系类型返回的requestcode
    private static final int REQUEST_WORK_UNIT = 54;//选择工作单位返回的requestCode
    /**
     * The account row clicked last. setWeiboData completes it after the OAuth login.
     */
    private WebsiteAccount mWebsiteAccount;

    private static final String USER_INFO = "USER_INFO";

    /**
     * OAuth认证操作事件
     */
    public interface OnWeiboAuthClickListener
    {

        /**
         * Called when an unbound account is clicked and that account does not go to
         * AddAccountActivity, so the host can start its OAuth login.
         */
        void onAuth(WebsiteAccount account);

        /**
         * Called after a bound account is clicked, in addition to the unbind prompt or the edit
         * screen.
         */
        void onDeleteAuth(WebsiteAccount account);
    }

    /**
     * Stores the profile under USER_INFO so setUserInfo can read it in initView. If null is
     * passed, setUserInfo starts from an empty UserInfoBean.
     */
    public static AuthentFragment newInstance(UserInfoBean infoBean)
    {
        Bundle args = new Bundle();
        args.putParcelable(USER_INFO, infoBean);
        AuthentFragment fragment = new AuthentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_authent);
        ButterKnife.bind(this, mContentView);
        // This call must come before the adapter is created, because it replaces the mInfoBean
        // object that the adapter is given.
        setUserInfo();
        presenter = new AuthentPresenter();
        presenter.setViewer(this);

        adapter = new AuthentAdapter(context, mList, mInfoBean);
        adapter.setOnAccountItemClickListener(this);
        multiRv.setAdapter(adapter);
        multiRv.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // The cast throws ClassCastException under any other host, and ApplyActivity must
        // implement both OnStepListener and OnWeiboAuthClickListener.
        ApplyActivity activity = (ApplyActivity) context;
        listener = activity;
        mOnWeiboAuthClickListener = activity;
    }


    //获取网站账号列表
    @Override
    public void getWebsiteAccount()
    {
        presenter.getWebsiteAccount();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeForInnerFragments)
    {
        super.onVisibleToUserChanged(isVisibleToUser, invokeForInnerFragments);
        // On the first visible call only, the list request is sent and the content view is shown
        // without waiting for the response.
        if (isVisibleToUser && isFirstLoad)
        {
            getWebsiteAccount();
            authMsv.showContent();
            isFirstLoad = false;
        }
    }

    @Override
    public void onGetWebsiteAccount(List<WebsiteAccount> list)
    {
        // Clears and refills the list the adapter exposes instead of handing the adapter a new
        // list.
        adapter.getList().clear();
        adapter.getList().addAll(list);
        adapter.notifyDataSetChanged();
        authMsv.showContent();//加载完成，隐藏加载视图
    }

    //添加新的网站账号信息
    @Override
    public void addAccount(WebsiteAccount mWebsiteAccount, String accessToken, String weiboUserId)
    {
        presenter.addAccount(mWebsiteAccount, accessToken, weiboUserId);
    }

    @Override
    public void onAddAccount(WebsiteAccount mWebsiteAccount)
    {
        // After a successful add, the whole list is fetched again rather than inserting the
        // returned account.
        getWebsiteAccount();
    }

    @Override
    public void onAddAccountError(String message)
    {
        showToastMessage(message);
    }

    //删除网站账号
    @Override
    public void deleteAccount(String id)
    {
        presenter.deleteAccount(id);

    }

    @Override
    public void onDeleteAccount()
    {
        getWebsiteAccount();
        showToastMessage("解绑成功");
    }

    //删除微信账号
    @Override
    public void deletePersonWechat()
    {
        presenter.deletePersonWechat();
    }

    //更新用户信息
    @Override
    public void updateUserInfo(UserInfoBean bean, String orgIds)
    {
        presenter.updateUserInfo(bean, orgIds);
    }

    //获取职位，获取省级联盟
    @Override
    public void getConstantTypeList(int type)
    {
        presenter.getConstantTypeList(type);
    }

    @Override
    public void onGetConstantTypeList(List<ConstantTypeBean> list, int type)
    {
        // Caches the fetched list by type so later clicks skip the request, then opens the picker.
        // The dialog reads mSelectedPositions[mConstantType], so the click that triggered the
        // request decides the starting position.
        if (type == CONSTANT_TYPE_POST)
        {
            mPostList = list;
        } else if (type == CONSTANT_TYPE_PROVINCE_LEAGUE)
        {
            mProvinceList = list;
        } else if (type == CONSTANT_TYPE_UNIT)
        {
            mUnitList = list;
        }
        showConstantListDialog(list);
    }

    //修改地区
    @Override
    public void updateArea(AreaSelectEvent areaSelectEvent)
    {
        presenter.updateArea(areaSelectEvent);
    }

    @Override
    public void onUpdateArea(AreaSelectEvent areaSelectEvent)
    {
        // Copies the new area into the local profile only. No view is refreshed here.
        mInfoBean.prince = areaSelectEvent.prince;
        mInfoBean.princeName = areaSelectEvent.princeName;
        mInfoBean.city = areaSelectEvent.city;
        mInfoBean.cityName = areaSelectEvent.cityName;
        mInfoBean.county = areaSelectEvent.county;
        mInfoBean.countyName = areaSelectEvent.countyName;
    }

    /**
     * Update results are not acted on, because every caller has already changed mInfoBean before
     * sending the request.
     */
    @Override
    public void onUpdateUser(boolean isSuccess, UserInfoBean bean, String orgIds)
    {
    }

    //网站账号列表Item被点击
    //根据状态值判断是否处于认证状态
    @Override
    public void onItemClick(WebsiteAccount mWebsiteAccount, int requestCode)
    {
        // Remembers the clicked account so setWeiboData can fill it in after OAuth.
        this.mWebsiteAccount = mWebsiteAccount;

        String id = mWebsiteAccount.id; //网站Id
        int accountId = mWebsiteAccount.commentAccountId; //绑定账号ID
        int truth = mWebsiteAccount.type; //账号类型
        // A non-null status marks a bound account. One fixed site id with type 1 opens
        // AddAccountActivity, any other account gets the unbind prompt, and in both cases the host
        // is then sent onDeleteAuth.
        if (mWebsiteAccount.status != null)
        {
            if (id.equals("419186") && truth == 1)
            {
                startActivityForResult(AddAccountActivity.newIntent(context, mWebsiteAccount), requestCode);
            } else
            {
                showDeleteAccount(accountId);
            }

            if (mOnWeiboAuthClickListener != null)
            {
                mOnWeiboAuthClickListener.onDeleteAuth(mWebsiteAccount);
            }
        } else
        {
            // For an unbound account, the same site id and type pair opens AddAccountActivity so
            // the details can be entered, while other sites go to the host's OAuth flow.
            if (id.equals("419186") && truth == 1)
            {
                startActivityForResult(AddAccountActivity.newIntent(context, mWebsiteAccount), requestCode);
            } else
            {
                mOnWeiboAuthClickListener.onAuth(mWebsiteAccount);
            }
        }

    }

    //单位选择
    @Override
    public void onHeaderOrgClick(TextView mOrganizationTv)
    {
        // Keeps the header view so onActivityResult can show the returned work unit in it.
        // areacode becomes a string by concatenation.
        this.mOrganizationTv = mOrganizationTv;
        startActivityForResult(UserAreaActivity.newIntent(context, mInfoBean.orgName, mInfoBean.address, mInfoBean.areacode + "", false), REQUEST_WORK_UNIT);
    }

    //联系级别选择
    @Override
    public void onHeaderTypeClick(TextView mTypeTv)
    {
        this.mTypeTv = mTypeTv;
        // Passes the current levels so the picker can start from them. The result comes back under
        // REQUEST_TYPE_LEVEL.
        startActivityForResult(TypeLevelActivity.newIntent(context, 1, mTypeLevels), REQUEST_TYPE_LEVEL);//传入当前数据
    }


    @Override
    public void onFooterNext()
    {
        validForm();
    }

    //获取子类视图
    @Override
    public void getChildView(RadioGroup childOneRadioGroup, RadioGroup childTwoRadioGroup, TextView... views)
    {
        // The adapter must pass at least three views in this order: real name (an EditText, or the
        // cast throws), organization, then province league.
        leaderRg = childOneRadioGroup;
        mUnitTypeRg = childTwoRadioGroup;
        mRealNameTv = (EditText) views[0];
        mOrganizationTv = views[1];
        mProvinceTv = views[2];

        leaderRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Sends a bean holding only leagueCadres (1 full time, 2 part time, 3 not a cadre)
                // and keeps mInfoBean in step. An unmatched id still sends a bean with default
                // fields.
                UserInfoBean mBean = new UserInfoBean();
                switch (checkedId)
                {
                    case R.id.fragment_user_info_full_time_rb:
                        mBean.leagueCadres = 1;
                        mInfoBean.leagueCadres = 1;
                        break;
                    case R.id.fragment_user_info_part_time_rb:
                        mBean.leagueCadres = 2;
                        mInfoBean.leagueCadres = 2;
                        break;
                    case R.id.fragment_user_info_no_rb:
                        mBean.leagueCadres = 3;
                        mInfoBean.leagueCadres = 3;
                        break;
                }
                updateUserInfo(mBean, null);
            }
        });

        mUnitTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Unit type codes are 1 government, 2 college, 3 company and 4 other. Each is
                // written to mInfoBean and to the bean sent for update.
                UserInfoBean mBean = new UserInfoBean();
                switch (checkedId)
                {
                    case R.id.fragment_user_info_unit_government_rb:
                        mInfoBean.unitType = 1;
                        mBean.unitType = 1;
                        break;
                    case R.id.fragment_user_info_unit_college_rb:
                        mInfoBean.unitType = 2;
                        mBean.unitType = 2;
                        break;
                    case R.id.fragment_user_info_unit_company_rb:
                        mInfoBean.unitType = 3;
                        mBean.unitType = 3;
                        break;
                    case R.id.fragment_user_info_unit_other_rb:
                        mInfoBean.unitType = 4;
                        mBean.unitType = 4;
                        break;
                }
                updateUserInfo(mBean, null);
            }
        });

        mRealNameTv.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // The real name is saved when the field loses focus, not on each keystroke.
                if (!hasFocus)
                {//失去焦点
                    UserInfoBean mBean = new UserInfoBean();
                    mInfoBean.realName = mRealNameTv.getText().toString();
                    mBean.realName = mRealNameTv.getText().toString();
                    updateUserInfo(mBean, null);
                }
            }
        });
    }

    //省级联盟选择
    @Override
    public void onHeaderGroupClick(TextView view)
    {
        // Set before either branch runs, because both the dialog's starting position and its
        // selection callback index mSelectedPositions with it.
        this.mConstantType = CONSTANT_TYPE_PROVINCE_LEAGUE;
        if (mProvinceList == null)
        {
            getConstantTypeList(mConstantType);
        }
        else
        {
            showConstantListDialog(mProvinceList);
        }
    }

    //单位类别选择
    @Override
    public void onHeaderUnitTypeClick(TextView view)
    {
        this.mConstantType = CONSTANT_TYPE_UNIT;
        // Kept so the selection callback can write the chosen name back into this header view.
        this.mUnitTypeTv = view;

        if (mUnitList == null)
        {
            getConstantTypeList(mConstantType);
        }
        else
        {
            showConstantListDialog(mUnitList);
        }
    }

    /**
     * Asks for confirmation before unbinding. An id of 0 is treated as the WeChat binding and
     * removed with deletePersonWechat, and any other id is sent to deleteAccount as a string.
     */
    private void showDeleteAccount(final int id)
    {
        new AlertDialog.Builder(context).setMessage("是否解除绑定").setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                if (id == 0)
                {
                    deletePersonWechat();
                } else
                {
                    deleteAccount(id + "");
                }
            }
        }).setNegativeButton(R.string.text_cancel, null).create().show();
    }

    //设置新的微信信息
    public void setWeChatData(Map<String, String> map)
    {
        // Hands the WeChat login result map to the presenter unchanged.
        presenter.addPersonWeChat(map);
    }

    //设置新的微博信息
    public void setWeiboData(String userId, String nickName)
    {
        // Does nothing if no account row was clicked first. Otherwise the clicked account gets a
        // profile URL made by appending userId to a fixed prefix, and it is sent for adding with a
        // null access token.
        if (mWebsiteAccount == null)
        {
            return;
        }
        mWebsiteAccount.url = "http://weibo.com/u/" + userId;
        mWebsiteAccount.nickName = nickName;
        addAccount(mWebsiteAccount, null, userId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored, and for RESULT_OK the code reads data without a null
        // check.
        if (resultCode == Activity.RESULT_OK)
        {
            UserInfoBean mBean = null;
            if (requestCode == REQUEST_REAL_NAME)
            {
                mBean = new UserInfoBean();
                String realName = data.getStringExtra("content");
                mRealNameTv.setText(realName);
                mInfoBean.realName = realName;
                mBean.realName = realName;
                updateUserInfo(mBean,null);
            } else if (requestCode == REQUEST_TYPE_LEVEL)
            {
                mBean = new UserInfoBean();
                // Only the first returned level is used. Its id is also saved in preferences, and
                // the account list is fetched again after the update request.
                mTypeLevels = data.getParcelableArrayListExtra("result_type");
                ContactLevel level = mTypeLevels.get(0);
                mTypeTv.setText(level.name);

                mInfoBean.level = level.id;
                mInfoBean.levelName = level.name;

                mBean.level = level.id;
                prefsUtil.putString("pre_user_level", mInfoBean.level+"").commit();
                updateUserInfo(mBean,null);
                getWebsiteAccount();//更新网站账号列表
            } else if(requestCode == REQUEST_WORK_ORG)
            {
                mOrgList = data.getParcelableArrayListExtra("orgs");
                StringBuffer sb = new StringBuffer();
                StringBuffer sbId = new StringBuffer();
                // Builds comma-joined names and ids in list order. For example, orgs {7, A} and
                // {9, B} give "A,B" and "7,9", and an empty list gives two empty strings.
                for (int i = 0;i<mOrgList.size();i++)
                {
                    OrganizationBean bean = mOrgList.get(i);
                    sb.append(bean.name);
                    sbId.append(bean.id);
                    if (i != mOrgList.size()-1)
                    {
                        sb.append(",");
                        sbId.append(",");
                    }
                }
                String ids = sbId.toString();
                String names = sb.toString();
                mOrganizationTv.setText(names);

                mBean = new UserInfoBean();
                mBean.orgName = names;
                // The joined ids are saved in preferences and sent as orgIds, while the bean
                // carries only the names.
                prefsUtil.putString("pre_user_organization",ids).commit();
                updateUserInfo(mBean, ids);
            }  else  if (requestCode == REQUEST_WORK_UNIT)
            {
                String workUnit = data.getStringExtra("RESULT_DATA");
                mOrganizationTv.setText(workUnit);

                mBean = new UserInfoBean();
                // The chosen work unit is stored as both workUnit and orgName, locally and in the
                // update.
                mInfoBean.workUnit = workUnit;
                mInfoBean.orgName = workUnit;

                mBean.workUnit = workUnit;
                mBean.orgName = workUnit;
                updateUserInfo(mBean, null);
            } else
            {
                // Any other successful result, such as a return from AddAccountActivity, reloads
                // the account list.
                getWebsiteAccount();
            }
        }
    }

    private void showConstantListDialog(final List<ConstantTypeBean> list)
    {
        // A null list reuses the dialog built on an earlier call.
        if (list != null)
        {
            mConstantDialog = new ConstantTypeListPickerDialog(context, list);
        }
        // The dialog opens at the remembered position for the current constant type, and the
        // selection listener is attached after show.
        mConstantDialog.setSelectedPosition(mSelectedPositions[mConstantType]);
        mConstantDialog.show();
        mConstantDialog.setOnConstantTypeItemSelectListener(new ConstantTypeListPickerDialog.OnConstantTypeItemSelectListener()
        {
            @Override
            public void onSelectedItem(ConstantTypeBean constantTypeBean, int pos)
            {
                // The selection is routed by the bean's type string, not by mConstantType, but the
                // chosen index is stored under mConstantType for the next opening.
                String type = constantTypeBean.type;
                mSelectedPositions[mConstantType] = pos;
                UserInfoBean mBean = new UserInfoBean();
                if (type.equals("PostType"))
                {
                    mPositionTv.setText(constantTypeBean.name);
                    mInfoBean.post = constantTypeBean.value;
                    mInfoBean.postName = constantTypeBean.name;

                    mBean.post = constantTypeBean.value;
                    mBean.postName = constantTypeBean.name;
                } else if (type.equals("WorkUnitType"))
                {//单位类别
                    mUnitTypeTv.setText(constantTypeBean.name);
                    // Unit type and province league values are parsed as integers, so a
                    // non-numeric value throws NumberFormatException. The post value stays a
                    // string.
                    mInfoBean.unitType = Integer.parseInt(constantTypeBean.value);

                    mBean.unitType = Integer.parseInt(constantTypeBean.value);
                } else if (type.equals("ProviceLeague"))
                {//省级联盟
                    mProvinceTv.setText(constantTypeBean.name);
                    mInfoBean.proviceLeagueName = constantTypeBean.name;
                    mInfoBean.proviceLeague = Integer.parseInt(constantTypeBean.value);

                    mBean.proviceLeague = Integer.parseInt(constantTypeBean.value);
                }
                updateUserInfo(mBean,null);
            }
        });
    }

    private void setUserInfo()
    {
        // Needs the arguments set by newInstance, because getArguments is dereferenced directly.
        mInfoBean = getArguments().getParcelable(USER_INFO);//获取用户当前信息
        if (mInfoBean == null)
        {
            mInfoBean = new UserInfoBean();
        }

        // Turns the stored one-based codes into zero-based picker positions and maps 0 (unset) to
        // position 0. For example, proviceLeague 3 gives position 2.
        mSelectedPositions[CONSTANT_TYPE_PROVINCE_LEAGUE] = mInfoBean.proviceLeague == 0 ? 0 : mInfoBean.proviceLeague - 1;
        mSelectedPositions[CONSTANT_TYPE_UNIT] = mInfoBean.unitType == 0 ? 0 : mInfoBean.unitType - 1;
        try
        {
            // post is a string, so a non-numeric value is caught here and the post position keeps
            // its default of 0.
            mSelectedPositions[CONSTANT_TYPE_POST] = TextUtils.isEmpty(mInfoBean.post) ? 0 : Integer.parseInt(mInfoBean.post) - 1;
        } catch (NumberFormatException e)
        {
            e.printStackTrace();
        }
        // Seeds mTypeLevels with the current level so TypeLevelActivity opens on it.
        ContactLevel contactLevel = new ContactLevel();
        contactLevel.id = mInfoBean.level;
        contactLevel.name = mInfoBean.levelName;

        mTypeLevels.add(contactLevel);
        List<?> ids = mInfoBean.orgIds;
        if (ids !=null && ids.size() >0)
        {
            // Pairs each id with the name at the same index of the comma-split orgName, so orgName
            // must hold at least as many names as there are ids.
            String[] orgNames = mInfoBean.orgName.split(",");
            for (int i=0;i<ids.size();i++)
            {
                OrganizationBean organization = new OrganizationBean();
                organization.id = ids.get(i)+"";
                organization.name = orgNames[i];

                mOrgList.add(organization);
            }
        }

    }

    //表单验证
    private void validForm()
    {
        String group = mProvinceTv.getText().toString();
        String realName = mRealNameTv.getText().toString();
        String org =  mOrganizationTv.getText().toString();
        // Checks the fields in a fixed order and shows a toast for the first one that is empty or
        // unset. getCheckedRadioButtonId returns -1 when nothing is checked.
        if (group.length() <= 0)
        {
            showToastMessage("请选择省级团委");
        }
        else if (realName.length() <= 0)
        {
            showToastMessage("请填写真实姓名");
        }
        else if (mUnitTypeRg.getCheckedRadioButtonId() == -1)
        {
            showToastMessage("请选择单位类型");
        }
        else if (leaderRg.getCheckedRadioButtonId() == -1)
        {
            showToastMessage("请选择是否团干部");
        }
        else  if(org.length() <=0)
        {
            showToastMessage("请填写工作单位");
        }
        else
        {
            // Sends the real name once more, replaces this fragment in content_fl with
            // CommitApplyFragment, then tells the host the third step has started.
            UserInfoBean mBean = new UserInfoBean();
            mBean.realName = realName;
            updateUserInfo(mBean,null);//提交实名
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.content_fl,new CommitApplyFragment());
            transaction.commit();
            listener.onThirdStep();
        }
    }
}
