/*
 * Lets a user add or edit an official account of the WeChat kind (type 1) or the Weibo kind (any
 * other type). It shows account fields, account-type tags, a province/city/county picker chain and
 * a list of principal name/phone rows, then validates and submits them. The mode comes from
 * newInstance: with an id, init asks the presenter for the stored platform, onGetPlatform fills
 * the form and only then requests the type list. Without an id, a fresh OfficialPlatform and one
 * blank principal row are created before the type list is requested. The shared bean collects
 * edits from Weibo authorization, picker results and tag clicks, and submit writes the text fields
 * into it before passing it to the presenter; onSubmitPlatform broadcasts a UserInfoUpdateEvent
 * and closes the host activity.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.OfficialPlatform;
import com.vellarex.tzy_dk.entity.PlatformInfo;
import com.vellarex.tzy_dk.entity.PrincipalInfo;
import com.vellarex.tzy_dk.entity.UserInfoUpdateEvent;
import com.vellarex.tzy_dk.ui.area.list.AreaListActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 官方账号
 */
public class OfficialPlatformFragment extends LazyFragment implements OfficialPlatformViewer {
    /**
     * Argument keys for the Bundle built in newInstance and read back in initView and init.
     */
    private static final String PLATFORM_TYPE = "PLATFORM_TYPE";
    private static final String PLATFORM_ID = "PLATFORM_ID";
    /**
     * Request codes for the AreaListActivity picker; onActivityResult uses them to decide which
     * level the returned AreaBean fills.
     */
    private static final int TYPE_PROVINCE = 1;
    private static final int TYPE_CITY = 2;
    private static final int TYPE_COUNTY = 3;
    EditText developerIdEt;
    EditText developerPwdEt;
    EditText wechatNameEt;
    EditText wechatNicknameEt;
    Button confirmBtn;
    TagFlowLayout tagLayout;
    TagFlowLayout areaTagLayout;
    LinearLayout provinceLl;
    TextView provinceTv;
    LinearLayout cityLl;
    TextView cityTv;
    LinearLayout countyLl;
    TextView countyTv;
    LinearLayout developerLl;
    LinearLayout wechatLl;
    TextView wechatNicknameEaxmTv;
    TextView wechatNameExamTv;
    TextView wechatNameTv;
    TextView wechatNicknameTv;
    LinearLayout weiboLl;
    LinearLayout chargeLl;
    TextView openWeiboTv;
    TextView platformPwdTv;
    TextView platformNicknameTv;
    TextView developerIdExamTv;
    TextView developerPwdExamTv;
    Unbinder unbinder;
    private OfficialPlatformPresenter presenter;
    private TagAdapter<ConstantTypeBean> tagAdapter;
    /**
     * Platform kind from the arguments: 1 selects the developer-id/WeChat fields, and any other
     * value, including the default 0, selects the Weibo layout.
     */
    private int type;
    /**
     * Form model shared by every step; it is created empty in create mode, while in edit mode it
     * stays null until onGetPlatform assigns the loaded record.
     */
    private OfficialPlatform bean;
    /**
     * Stored platform id; non-null means edit mode, which turns the Weibo button into a delete
     * action.
     */
    private String id;
    /**
     * Next key for a principal row in map; it only grows, so a removed row's key is not handed out
     * again and each delete tag points at one row.
     */
    private int key = 0;

    /**
     * Currently picked area at each level; id 0 means nothing is picked, which the city and county
     * clicks check before opening the picker.
     */
    private AreaBean provinceBean = new AreaBean();
    private AreaBean cityBean = new AreaBean();
    private AreaBean countyBean = new AreaBean();
    /**
     * Principal rows keyed by the counter above; SparseArray keeps keys sorted, so valueAt(size -
     * 1) is the row with the highest key.
     */
    SparseArray<View> map = new SparseArray<>();

    @Override
    protected void initView(Bundle saveInstanceState) {
        // Views are bound before init runs because init touches them at once; without
        // PLATFORM_TYPE the type reads as 0.
        setContentView(R.layout.fragment_platform);
        unbinder = ButterKnife.bind(this, mContentView);
        type = getArguments().getInt(PLATFORM_TYPE, 0);
        init(type);
    }

    /**
     * Create mode: no PLATFORM_ID is stored, so init starts an empty form.
     */
    public static OfficialPlatformFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(PLATFORM_TYPE, type);
        OfficialPlatformFragment fragment = new OfficialPlatformFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Edit mode: the id makes init load that platform through the presenter.
     */
    public static OfficialPlatformFragment newInstance(int type, String id) {
        Bundle args = new Bundle();
        args.putInt(PLATFORM_TYPE, type);
        args.putString(PLATFORM_ID, id);
        OfficialPlatformFragment fragment = new OfficialPlatformFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife binding made in initView.
        unbinder.unbind();
    }

    private void init(int type) {
        // The province row is shown from the start so an area can be picked even before showLayout
        // runs.
        provinceLl.setVisibility(View.VISIBLE);
        if (type == 1) {
            developerLl.setVisibility(View.VISIBLE);
        } else {
            // Weibo layout: the name field is not focusable, so its text comes only from
            // umListener or onGetPlatform, and submit treats that text as proof of authorization.
            weiboLl.setVisibility(View.VISIBLE);
            wechatLl.setVisibility(View.GONE);
            wechatNameExamTv.setVisibility(View.GONE);
            wechatNameTv.setText("微博");
            wechatNameEt.setFocusable(false);
        }
        // The presenter must be wired before getPlatform or getPlatformType, since both delegate
        // to it.
        presenter = new OfficialPlatformPresenter();
        presenter.setViewer(this);
        id = getArguments().getString(PLATFORM_ID);
        // In edit mode the type list is requested later, from onGetPlatform, after bean holds the
        // stored account type, so the matching tag can be preselected.
        if (id != null) {
            getPlatform(id);
            openWeiboTv.setText("删除");
        }
        if (id == null) {
            // Create mode: a blank bean (account type 0) and one empty principal row, then the
            // type tags.
            bean = new OfficialPlatform();
            addView();
            getPlatformType();
        }
    }

    /**
     * Dispatches clicks on the authorize/delete button, the example links, the three area rows and
     * confirm.
     */
    @OnClick({R.id.fragment_platform_open_weibo_tv, R.id.fragment_platform_province_Ll, R.id.fragment_platform_wechat_name_exam_tv, R.id.fragment_platform_developer_id_exam_tv, R.id.fragment_platform_wechat_nickname_exam_tv,
            R.id.fragment_platform_developer_pwd_exam_tv, R.id.fragment_platform_confirm_Tv, R.id.fragment_platform_city_Ll, R.id.fragment_platform_county_Ll})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // In edit mode this button reads 删除 and asks the host to delete the stored platform;
            // the cast requires the host to be PlatformDetailActivity, otherwise it throws
            // ClassCastException.
            case R.id.fragment_platform_open_weibo_tv:
                // Create mode: if Sina is already authorized, that authorization is removed first
                // and deleteUmListener then requests platform info again, so a fresh login feeds
                // umListener.
                if (id == null) {
                    if (UMShareAPI.get(context).isAuthorize(getActivity(), SHARE_MEDIA.SINA)) {
                        UMShareAPI.get(context).deleteOauth(getActivity(), SHARE_MEDIA.SINA, deleteUmListener);
                    } else {
                        UMShareAPI.get(context).getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umListener);
                    }
                } else {
                    ((PlatformDetailActivity) getActivity()).deletePlatform(id);
                }
                break;
            case R.id.fragment_platform_wechat_name_exam_tv:
            case R.id.fragment_platform_wechat_nickname_exam_tv:
                // The example pages depend on type: type 1 opens the WeChat examples, other types
                // the Weibo ones.
                if (type == 1) {
                    WebWithHeadActivity.start(getContext(), "https://www.host.example/t-gj-tzy-mobile/mobile/taskcentMessage/examplesPageWx", "");
                } else {
                    WebWithHeadActivity.start(getContext(), "https://www.host.example/t-gj-tzy-mobile/mobile/taskcentMessage/examplesPageWbname", "");
                }
                break;
            case R.id.fragment_platform_developer_id_exam_tv:
            case R.id.fragment_platform_developer_pwd_exam_tv:
                if (type == 1) {
                    WebWithHeadActivity.start(getContext(), "https://www.host.example/t-gj-tzy-mobile/mobile/taskcentMessage/examplesPage", "");
                } else {
                    WebWithHeadActivity.start(getContext(), "https://www.host.example/t-gj-tzy-mobile/mobile/taskcentMessage/examplesPageWb", "");
                }
                break;
            case R.id.fragment_platform_province_Ll://省份或者直辖市
                // Picking a province needs an account type, because the picker is given
                // bean.accountType; the blank AreaBean is passed as the parent for the top level.
                if (bean.accountType == 0) {
                    showToastMessage("请检查账号类型");
                    return;
                }
                AreaBean areaBean = new AreaBean();
                startActivityForResult(AreaListActivity.newIntent(context, areaBean, bean.accountType, false), TYPE_PROVINCE);
                break;
            case R.id.fragment_platform_city_Ll://市
                // City and county pickers get the level above as their parent, so that level must
                // be picked first (id not 0).
                if (provinceBean.id == 0) {
                    showToastMessage("请选择所在省份或直辖市");
                    return;
                }
                startActivityForResult(AreaListActivity.newIntent(context, provinceBean, bean.accountType, false), TYPE_CITY);
                break;
            case R.id.fragment_platform_county_Ll://县区
                if (cityBean.id == 0) {
                    showToastMessage("请选择所在市");
                    return;
                }
                startActivityForResult(AreaListActivity.newIntent(context, cityBean, bean.accountType, false), TYPE_COUNTY);
                break;
            case R.id.fragment_platform_confirm_Tv:
                submit();
                break;
        }
    }

    /**
     * Handles the Sina authorization started from the open button: onStart shows a loading dialog,
     * and onComplete, onError and onCancel each close it.
     */
    UMAuthListener umListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showLoadingDialog();
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            cancelLoadingDialog();
            // Missing keys become empty strings, so bean gets no null from here. The nickname goes
            // into the name field that submit checks for type 2, and the button is then disabled
            // and greyed.
            if (data != null) {
                String username = data.get("id") != null ? data.get("id") : "";
                String nickname = data.get("screen_name") != null ? data.get("screen_name") : "";
                String token = data.get("accessToken") != null ? data.get("accessToken") : "";
                String expiration = data.get("expiration") != null ? data.get("expiration") : "";
                wechatNameEt.setText(nickname);
                openWeiboTv.setEnabled(false);
                openWeiboTv.setTextColor(getResources().getColor(R.color.color_divider_line));
                bean.userName = username;
                bean.token = token;
                bean.expiresIn = expiration;
                bean.nickName = nickname;
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            cancelLoadingDialog();
            showToastMessage("授权失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            cancelLoadingDialog();
            showToastMessage("取消授权");
        }
    };

    /**
     * 取消授权回调
     */
    UMAuthListener deleteUmListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
            // Once the old authorization is removed, a new one starts, but only while the fragment
            // is still in create mode.
            if (id == null) {
                UMShareAPI.get(context).getPlatformInfo(getActivity(), SHARE_MEDIA.SINA, umListener);
            }
        }

        // A failed or cancelled removal ends the flow with no message and no new authorization.
        @Override
        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media, int i) {

        }
    };

    /**
     * 选择账号类型判断显示界面
     */
    private void showLayout(ConstantTypeBean bean) {
        // Values 1 to 3 show province, province plus city, and all three rows; 4 to 9 show only
        // the province. Each handled case clears the picked ids and texts, so a new type does not
        // keep an area from another. Example: value "2" shows the city row and hides the county.
        // Other numbers leave the views unchanged, and a non-numeric value throws
        // NumberFormatException.
        switch (Integer.parseInt(bean.value)) {
            case 1://省份
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.GONE);
                countyLl.setVisibility(View.GONE);
                provinceBean.id = 0;
                cityBean.id = 0;
                countyBean.id = 0;
                provinceTv.setText("");
                cityTv.setText("");
                countyTv.setText("");
                break;
            case 2://市
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.VISIBLE);
                countyLl.setVisibility(View.GONE);
                provinceBean.id = 0;
                cityBean.id = 0;
                countyBean.id = 0;
                provinceTv.setText("");
                cityTv.setText("");
                countyTv.setText("");
                break;
            case 3://县区
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.VISIBLE);
                countyLl.setVisibility(View.VISIBLE);
                provinceBean.id = 0;
                cityBean.id = 0;
                countyBean.id = 0;
                provinceTv.setText("");
                cityTv.setText("");
                countyTv.setText("");
                break;
            case 4:
            case 5:
            case 6:
            case 7:
            case 8:
            case 9:
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.GONE);
                countyLl.setVisibility(View.GONE);
                provinceBean.id = 0;
                cityBean.id = 0;
                countyBean.id = 0;
                provinceTv.setText("");
                cityTv.setText("");
                countyTv.setText("");
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any loading dialog still up from umListener.onStart when the fragment is resumed.
        cancelLoadingDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so backing out of the picker keeps the earlier choice.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TYPE_PROVINCE:
                    // AreaBean carries its display name in provinceName at every level. A new
                    // province clears the city and county texts, and submit validates those texts,
                    // so they must be picked again for types 2 and 3.
                    provinceBean = data.getParcelableExtra("result_area");
                    provinceTv.setText(provinceBean.provinceName);
                    cityTv.setText("");
                    countyTv.setText("");
                    bean.prince = provinceBean.id;
                    bean.princeName = provinceBean.provinceName;
                    break;
                case TYPE_CITY:
                    // A new city clears only the county text below it.
                    cityBean = data.getParcelableExtra("result_area");
                    cityTv.setText(cityBean.provinceName);
                    countyTv.setText("");
                    bean.city = cityBean.id;
                    bean.cityName = cityBean.provinceName;
                    break;
                case TYPE_COUNTY:
                    countyBean = data.getParcelableExtra("result_area");
                    countyTv.setText(countyBean.provinceName);
                    bean.county = countyBean.id;
                    bean.countyName = countyBean.provinceName;
                    break;
            }
        }
    }

    /**
     * 提交平台
     */
    @Override
    public void submitPlatform(OfficialPlatform platform, int type) {
        // Passes through to the presenter; the answer arrives in onSubmitPlatform.
        presenter.submitPlatform(platform, type);
    }

    /**
     * 提交平台回调
     */
    @Override
    public void onSubmitPlatform(String message) {
        showToastMessage(message);
        // Subscribers to UserInfoUpdateEvent are told to refresh before the host activity closes.
        EventBus.getDefault().post(new UserInfoUpdateEvent());
        getActivity().finish();
    }

    /**
     * 获取自媒体平台资料
     */
    @Override
    public void getPlatform(String id) {
        // The presenter answers through onGetPlatform.
        presenter.getPlatform(id);
    }

    /**
     * 获取自媒体平台信息回调
     */
    @Override
    public void onGetPlatform(PlatformInfo platformInfo) {
        // The loaded record replaces bean, so its account type and area ids drive the preselection
        // in onGetPlatformType.
        bean = platformInfo.hibuick;
        if (type == 1) {
            developerIdEt.setText(platformInfo.hibuick.appId);
            developerPwdEt.setText(platformInfo.hibuick.appSecret);
            wechatNicknameEt.setText(platformInfo.hibuick.nickName);
            wechatNameEt.setText(platformInfo.hibuick.userName);
        } else {
            // For Weibo the developer fields show the stored login and password. The nickname goes
            // into the non-focusable name field, which lets submit's authorization check pass
            // without a new login.
            developerIdEt.setText(platformInfo.hibuick.weiboLogin);
            developerPwdEt.setText(platformInfo.hibuick.weiboPwd);
            wechatNameEt.setText(platformInfo.hibuick.nickName);
        }
        // Principal rows are built first, and the type list is requested only now, so bean is
        // loaded before the tags look at it.
        setUpChargeLayout(platformInfo.hibuickUser);
        getPlatformType();
    }


    /**
     * 获取自媒体类型平台
     */
    @Override
    public void getPlatformType() {
        presenter.getPlatformType();
    }

    /**
     * 获取自媒体类型平台回调
     */
    @Override
    public void onGetPlatformType(List<ConstantTypeBean> typeBeanList) {
        // A null or empty list leaves the tags unset and also skips restoring the area texts and
        // ids below.
        if (typeBeanList == null || typeBeanList.size() == 0) {
            return;
        }
        final LayoutInflater mInflater = LayoutInflater.from(context);
        tagAdapter = new TagAdapter<ConstantTypeBean>(typeBeanList) {

            @Override
            public View getView(FlowLayout parent, int position, ConstantTypeBean s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv,
                        parent, false);

                tv.setText(s.name);
                return tv;
            }
        };
        tagLayout.setAdapter(tagAdapter);
        // Preselect the tag whose numeric value equals the stored account type; in create mode
        // accountType is 0, so none is selected.
        if (bean.accountType != 0) {
            int i = 0;
            for (ConstantTypeBean accounType : typeBeanList) {
                if (bean.accountType == Integer.parseInt(accounType.value)) {
                    tagAdapter.setSelectedList(new int[]{i});
                    tagLayout.getChildAt(i).setClickable(true);
                    // showLayout resets the area ids and texts, which is why they are restored
                    // from bean after this block.
                    showLayout(tagAdapter.getItem(i));
                    break;
                }
                i++;
            }
        }
        tagLayout.setMaxSelectCount(1);
        tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Only the clicked tag stays clickable; the others are set non-clickable.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                showLayout(tagAdapter.getItem(position));
                // The tag's value becomes the account type that submit checks and the province
                // picker passes on. Example: a tag with value "3" shows all three area rows and
                // sets accountType 3.
                bean.accountType = Integer.parseInt(tagAdapter.getItem(position).value);
                return true;
            }
        });
        // Restoring after showLayout brings back the stored names and ids in edit mode, so the
        // city and county pickers work without picking again; a fresh bean has null names, so the
        // texts stay empty.
        provinceTv.setText(bean.princeName != null ? bean.princeName : "");
        cityTv.setText(bean.cityName != null ? bean.cityName : "");
        countyTv.setText(bean.countyName != null ? bean.countyName : "");
        provinceBean.id = bean.prince;
        cityBean.id = bean.city;
        countyBean.id = bean.county;
    }

    /**
     * 获取账号类型
     */
    @Override
    public void getPlatformAreaType() {
        // The presenter answers through onGetPlatformAreaType.
        presenter.getPlatformAreaType();
    }

    /**
     * 获取账号类型回调
     */
    @Override
    public void onGetPlatformAreaType(List<ConstantTypeBean> areaTagList) {
        if (areaTagList == null || areaTagList.size() == 0) {
            return;
        }
        final LayoutInflater mInflater = LayoutInflater.from(context);
        final TagAdapter<ConstantTypeBean> areaTagAdapter = new TagAdapter<ConstantTypeBean>(areaTagList) {
            @Override
            public View getView(FlowLayout parent, int position, ConstantTypeBean s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.tag_tv,
                        parent, false);
                tv.setText(s.name);
                return tv;
            }
        };
        areaTagLayout.setAdapter(areaTagAdapter);
        // Matching here compares accountTypeName with the tag's string value, and setSelectedList
        // takes the index directly.
        if (bean.accountTypeName != null) {
            int i = 0;
            for (ConstantTypeBean areaType : areaTagList) {
                if (bean.accountTypeName.equals(areaType.value)) {
                    areaTagAdapter.setSelectedList(i);
                    areaTagLayout.getChildAt(i).setClickable(true);
                    showLayout(areaType);
                    break;
                }
                i++;
            }
        }
        areaTagLayout.setMaxSelectCount(1);
        areaTagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                for (int i = 0; i < parent.getChildCount(); i++) {
                    if (i != position) {
                        parent.getChildAt(i).setClickable(false);
                    } else {
                        parent.getChildAt(i).setClickable(true);
                    }
                }
                // Clicks here only change which area rows show; bean.accountType is left as it
                // was.
                showLayout(areaTagAdapter.getItem(position));
                return true;
            }
        });
        // Unlike onGetPlatformType, only the texts are restored; the ids in provinceBean, cityBean
        // and countyBean are not set here.
        provinceTv.setText(bean.princeName != null ? bean.princeName : "");
        cityTv.setText(bean.cityName != null ? bean.cityName : "");
        countyTv.setText(bean.countyName != null ? bean.countyName : "");
    }


    /**
     * 提交数据操作
     */
    private void submit() {
        // Names and phones are gathered into two parallel comma-separated strings.
        final StringBuilder principalStringBuilder = new StringBuilder();
        final StringBuilder mobileStringBuilder = new StringBuilder();
        //微信账号检查
        if (type == 1) {
            // All whitespace is stripped, and the values are written into bean before validation,
            // so a rejected attempt still leaves them stored. The id must be exactly 18 characters
            // after stripping: a 19-character entry with one inner space passes.
            String developerId = developerIdEt.getText().toString().replaceAll("\\s*", "");
            String developerPwd = developerPwdEt.getText().toString().replaceAll("\\s*", "");
            String userName = wechatNameEt.getText().toString().replaceAll("\\s*", "");
            String nickName = wechatNicknameEt.getText().toString().replaceAll("\\s*", "");
            bean.appId = developerId;
            bean.appSecret = developerPwd;
            bean.userName = userName;
            bean.nickName = nickName;
            if (TextUtils.isEmpty(developerId) || developerId.length() != 18) {
                showToastMessage("请检查开发者ID");
                return;
            }
            if (TextUtils.isEmpty(developerPwd)) {
                showToastMessage("请检查开发者密码");
                return;
            }
            if (TextUtils.isEmpty(userName)) {
                showToastMessage("请检查微信号");
                return;
            }
            if (TextUtils.isEmpty(nickName)) {
                showToastMessage("请检查微信名");
                return;
            }
        } else if (type == 2) {
            //微博账号检查
            if (TextUtils.isEmpty(wechatNameEt.getText())) {
                // For Weibo only the nickname field is checked; umListener or onGetPlatform fills
                // it.
                showToastMessage("请授权微博");
                return;
            }
        }
        // Each row must have both a name and a phone, or neither. Blank rows are counted in x and
        // skipped. The x == size test can succeed only on the last row, so it rejects a list whose
        // rows are all blank; with no rows the loop never runs and nothing is rejected here.
        int size = map.size();
        int x = 0;
        for (int i = 0; i < map.size(); i++) {
            View view = map.valueAt(i);
            EditText editText = (EditText) view.findViewById(R.id.fragment_platform_in_charge_et);
            EditText numberEt = (EditText) view.findViewById(R.id.fragment_platform_in_charge_number_et);
            if (TextUtils.isEmpty(editText.getText()) || TextUtils.isEmpty(numberEt.getText())) {
                if (!TextUtils.isEmpty(editText.getText()) || !TextUtils.isEmpty(numberEt.getText())) {
                    showToastMessage("请检查负责人或者负责人电话");
                    return;
                } else {
                    if (TextUtils.isEmpty(editText.getText()) && TextUtils.isEmpty(numberEt.getText())) {
                        x++;
                    }
                }
            }
            if (x == size) {
                showToastMessage("请检查负责人或者负责人电话");
                return;
            }
            if (TextUtils.isEmpty(editText.getText()) || TextUtils.isEmpty(numberEt.getText())) {
                continue;
            }
            // Filled rows are joined in key order, names and phones in step. Example: rows (A, 1),
            // blank, (B, 2) give principal "A,B" and mobile "1,2".
            if (principalStringBuilder.length() > 0) {
                principalStringBuilder.append(",");
                mobileStringBuilder.append(",");
            }
            principalStringBuilder.append(editText.getText());
            mobileStringBuilder.append(numberEt.getText());
        }
        bean.principal = principalStringBuilder.toString();
        bean.mobile = mobileStringBuilder.toString();
        //账号类型检查
        if (bean.accountType == 0) {
            showToastMessage("请检查账号类型");
            return;
        } else if (bean.accountType == 1) {
            if (TextUtils.isEmpty(provinceTv.getText())) {
                showToastMessage("请检查所在省份或直辖市");
                return;
            }
        } else if (bean.accountType == 2) {
            if (TextUtils.isEmpty(provinceTv.getText())) {
                showToastMessage("请检查所在省份或直辖市");
                return;
            }
            if (TextUtils.isEmpty(cityTv.getText())) {
                showToastMessage("请检查所在市");
                return;
            }
        } else if (bean.accountType == 3) {
            if (TextUtils.isEmpty(provinceTv.getText())) {
                showToastMessage("请检查所在省份或直辖市");
                return;
            }
            if (TextUtils.isEmpty(cityTv.getText())) {
                showToastMessage("请检查所在市");
                return;
            }
            if (TextUtils.isEmpty(countyTv.getText())) {
                showToastMessage("请检查所在县");
                return;
            }
        }

        // Types 4 to 9 have no branch above and meet only this province check.
        if (TextUtils.isEmpty(provinceTv.getText())) {
            showToastMessage("请选择所在省份或直辖市");
            return;
        }
        //提交数据
        submitPlatform(bean, type);
    }

    /**
     * Appends one blank principal row and relabels all rows. The row with the highest key gets 添加,
     * which calls addView again; the others get 删除, which uses the key in the view tag to drop
     * that row from chargeLl and map. Example: rows with keys 0 and 1 plus a new one leave 0 and 1
     * as delete and 2 as add.
     */
    private void addView() {
        final View view = LayoutInflater.from(context).inflate(R.layout.platform_in_charge, null);
        final TextView addDeleteTV = (TextView) view.findViewById(R.id.delete_or_add_ll_tv);
        // The key is stored as the tag before the counter advances, so each delete listener finds
        // its own row.
        map.put(key, view);
        addDeleteTV.setTag(key);
        chargeLl.addView(view);
        key++;
        int size = map.size();
        // Listeners are set again on every call, because the row that was last now becomes a
        // delete row.
        for (int i = 0; i < size; i++) {
            if (i == map.size() - 1) {
                final TextView textView = (TextView) map.valueAt(i).findViewById(R.id.delete_or_add_ll_tv);
                textView.setText("添加");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addView();
                    }
                });
            } else {
                TextView textView1 = (TextView) map.valueAt(i).findViewById(R.id.delete_or_add_ll_tv);
                textView1.setText("删除");
                textView1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int key = (int) v.getTag();
                        chargeLl.removeView(map.get(key));
                        map.remove(key);
                    }
                });
            }
        }
    }

    /**
     * Rebuilds the stored principals with keys 0 to size - 1 and sets key to size, so rows added
     * later by addView do not reuse a key. Only the last row gets the add action; an empty list
     * creates no row, so no add control appears.
     */
    private void setUpChargeLayout(List<PrincipalInfo> principalInfoList) {
        int size = principalInfoList.size();
        key = size;
        for (int i = 0; i < size; i++) {
            View view = LayoutInflater.from(context).inflate(R.layout.platform_in_charge, null);
            EditText editText = (EditText) view.findViewById(R.id.fragment_platform_in_charge_et);
            EditText numberEt = (EditText) view.findViewById(R.id.fragment_platform_in_charge_number_et);
            TextView textView = (TextView) view.findViewById(R.id.delete_or_add_ll_tv);
            // The tag holds the same key as map, so the delete listener removes the matching row.
            textView.setTag(i);
            editText.setText(principalInfoList.get(i).principal);
            numberEt.setText(principalInfoList.get(i).mobile);
            chargeLl.addView(view);
            map.put(i, view);
            if (i == size - 1) {
                textView.setText("添加");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addView();
                    }
                });
            } else {
                textView.setText("删除");
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int key = (int) v.getTag();
                        chargeLl.removeView(map.get(key));
                        map.remove(key);
                    }
                });
            }
        }
    }
}
