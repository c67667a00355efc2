/*
 * Builds the form for creating a tribe, filling it from server data, picker screens and tag
 * selections, and submits it. Every choice is written into one shared TribeAddParams; the
 * presenter is called with that object when the title-bar button is tapped. On start the presenter
 * is asked for the default areas and the platform types, and their callbacks prefill fields and
 * lock the rows the server presets. Picker screens are opened with startActivityForResult, and
 * onActivityResult routes each result by request code to a method that joins names and ids into
 * comma-separated strings. The three task-type radio buttons switch between the area row (type 1)
 * and the province, city and county rows (types 2 and 3).
 */
package com.vellarex.tzy_dk.ui.tribe;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.vellarex.tzy_dk.entity.AreaExpandBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.OrganizationBean;
import com.vellarex.tzy_dk.entity.TaskMessageEvent;
import com.vellarex.tzy_dk.entity.TribeAddParams;
import com.vellarex.tzy_dk.entity.TribeArea;
import com.vellarex.tzy_dk.entity.TribeAreas;
import com.vellarex.tzy_dk.ui.area.expand.AreaExpandListActivity;
import com.vellarex.tzy_dk.ui.area.list.AreaListActivity;
import com.vellarex.tzy_dk.ui.tribe.post.PostListActivity;
import com.vellarex.tzy_dk.ui.tribe.type.TypeLevelActivity;
import com.vellarex.tzy_dk.ui.user.organization.UserOrgActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the presenter's viewer: the request methods forward to TribeAddPresenter, and the
 * on-callbacks receive its results.
 */
public class TribeAddActivity extends BaseActivity implements TribeAddViewer {

    /**
     * Request codes must stay distinct from each other and from the TYPE_ codes below, because
     * onActivityResult picks its branch from the code alone.
     */
    private static final int REQUEST_TYPE = 0x11;
    private static final int REQUEST_AREA = 0x12;
    private static final int REQUEST_ORG = 0x13;
    private static final int REQUEST_POST = 0x14;

    /**
     * Request codes for the province, city and county pickers; they share one code space with the
     * REQUEST_ constants.
     */
    private static final int TYPE_PROVINCE = 0x15;
    private static final int TYPE_CITY = 0x16;
    private static final int TYPE_COUNTY = 0x17;

    @BindView(R.id.group_add_type_tv)
    TextView mTypeTv;
    @BindView(R.id.group_add_position_tv)
    TextView mAreaTv;
    @BindView(R.id.group_add_tv)
    TextView mOrganizationTv;
    @BindView(R.id.group_add_member_list_lv)
    ListView mMemberListLv;
    @BindView(R.id.group_add_search_et)
    EditText mSearchEt;
    @BindView(R.id.group_add_more_container)
    LoadMoreListViewContainer mMoreListViewContainer;
    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleRightTv;
    @BindView(R.id.group_add_post_tv)
    TextView mPositionTv;

    @BindView(R.id.group_add_type_layout)
    LinearLayout mTypeLayout;
    @BindView(R.id.group_add_area_layout)
    LinearLayout mAreaLl;

    @BindView(R.id.group_add_task_type_net_rb)
    RadioButton netRb;
    @BindView(R.id.group_add_task_type_wechat_rb)
    RadioButton wechatRb;
    @BindView(R.id.group_add_task_type_weibo_rb)
    RadioButton weiboRb;

    @BindView(R.id.group_add_platform_type_Ll)
    LinearLayout platformTypeLl;
    @BindView(R.id.group_add_platform_province_Ll)
    LinearLayout provinceLl;
    @BindView(R.id.group_add_platform_city_Ll)
    LinearLayout cityLl;
    @BindView(R.id.group_add_platform_county_Ll)
    LinearLayout countyLl;

    @BindView(R.id.group_add_platform_province_tv)
    TextView provinceTv;
    @BindView(R.id.group_add_platform_city_tv)
    TextView cityTv;
    @BindView(R.id.group_add_platform_county_tv)
    TextView countyTv;
    @BindView(R.id.group_add_type_task_tv)
    TagFlowLayout tagLayout;
    /**
     * Stays null until onGetPlatformType receives a non-empty list; setSelectedType reads items
     * through it.
     */
    private TagAdapter<ConstantTypeBean> tagAdapter;

    private TribeAddPresenter mPresenter;
    /**
     * The current selections are passed back into each picker so it reopens with them, and each is
     * replaced whole by the picker's result list.
     */
    private ArrayList<ContactLevel> mTypeLevels = new ArrayList<>();
    private ArrayList<AreaExpandBean> mSelectedArea = new ArrayList<>();
    private ArrayList<OrganizationBean> mSelectedOrgs = new ArrayList<>();
    private ArrayList<ConstantTypeBean> mSelectPostList = new ArrayList<>();
    /**
     * Collects every field of the request; the pickers, the server defaults and the radio buttons
     * all write into this one object before addTribe sends it.
     */
    private TribeAddParams mTribeAddParams = new TribeAddParams();
    /**
     * When true, onGetAreaIds fills the type row from the server and disables it, so the user
     * cannot change the type.
     */
    private boolean isCommand = true;

    private List<TribeAreas> mTribeAreas;

    /**
     * An id of 0 means nothing chosen; the city and county pickers refuse to open until their
     * parent bean has an id.
     */
    private AreaBean provinceBean = new AreaBean();
    private AreaBean cityBean = new AreaBean();
    private AreaBean countyBean = new AreaBean();


    /**
     * Null until onGetAreaIds runs, so a tap on the area row before the server answers is ignored.
     */
    private TribeArea mTribeArea;
    /**
     * Set when the server presets a city or county, so that id is kept at submit even when its row
     * is hidden.
     */
    private boolean defaultCity = false;
    private boolean defaultCounty = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_add);
        ButterKnife.bind(this);
        init();
        initPresenter();
    }

    private void init() {
        showBackView();
        setTitleBar(R.string.text_add_group);
        mTitleRightTv.setVisibility(View.VISIBLE);
        mTitleRightTv.setText(getString(R.string.text_ok));
        mTitleRightTv.setEnabled(true);
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Returns true only for the search action with non-empty text, marking that event
                // handled; any other action, or empty text, returns false so default handling
                // runs.
                return i == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(mSearchEt.getText().toString());
            }
        });
        // A stored value of 2 turns command mode on; any other value, including a missing one,
        // turns it off.
        int type_command = prefsUtil.getInt("type_command");
        isCommand = type_command == 2;
        // Starts in type 1 mode to match the net radio button checked on the next line.
        mTribeAddParams.taskType = 1;
        netRb.setChecked(true);
    }

    private void initPresenter() {
        mPresenter = new TribeAddPresenter();
        mPresenter.setViewer(this);
        // Both requests start as soon as the presenter has its viewer; their results arrive later
        // through onGetAreaIds and onGetPlatformType.
        getAreaIds();
        getPlatformType();
    }

    @Override
    public void search(String searchKey, int key) {

    }

    @OnClick({R.id.group_add_area_layout, R.id.group_add_organization_layout, R.id.group_add_position_layout,
            R.id.group_add_type_layout, R.id.include_title_bar_right_tv, R.id.group_add_task_type_net_rb,
            R.id.group_add_task_type_wechat_rb, R.id.group_add_task_type_weibo_rb,
            R.id.group_add_platform_province_Ll, R.id.group_add_platform_city_Ll, R.id.group_add_platform_county_Ll})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.group_add_area_layout:
                if (mTribeArea == null) {
                    return;
                }
                // The area picker receives the joined area names from the server; the id taken
                // from the first entry of areaIds is not passed on.
                AreaBean area = new AreaBean();
                if (mTribeArea.areaIds != null) {
                    area.id = mTribeArea.areaIds[0];
                }
                area.name = mTribeArea.getAreaIds();
                startActivityForResult(AreaExpandListActivity.newIntent(context, area.name, mSelectedArea), REQUEST_AREA);
                break;
            case R.id.group_add_organization_layout:
                if (mTribeArea == null) {
                    // An empty TribeArea is created so the organization picker can still open
                    // before the server answers, with an empty area name.
                    mTribeArea = new TribeArea();
                }
                String areaName = mTribeArea.areaIds == null ? "" : mTribeArea.getAreaIds();
                startActivityForResult(UserOrgActivity.newIntent(context, mSelectedOrgs, 2, areaName), REQUEST_ORG);
                break;
            case R.id.group_add_position_layout:
                startActivityForResult(PostListActivity.newIntent(context, mSelectPostList), REQUEST_POST);
                break;
            case R.id.group_add_type_layout:
                startActivityForResult(TypeLevelActivity.newIntent(context, 2, mTypeLevels), REQUEST_TYPE);
                break;
            case R.id.include_title_bar_right_tv:
                // Only type 1 needs an area; types 2 and 3 use the province, city and county rows
                // instead.
                if (TextUtils.isEmpty(mTribeAddParams.areaIds) && mTribeAddParams.taskType == 1) {
                    showToastMessage("请选择地区");
                    return;
                }
                if (mTribeAddParams.taskType != 1) {
                    // In types 2 and 3 the selected platform tags are joined into orgIds before
                    // sending.
                    setSelectedType();

                    // A hidden city or county row clears its id, unless the server preset it.
                    // Example: tag value 1 hides the city row, so a city picked earlier becomes 0
                    // unless defaultCity is true.
                    if (cityLl.getVisibility() == View.GONE && !defaultCity) {
                            mTribeAddParams.city = 0;
                    }
                    if (countyLl.getVisibility() == View.GONE && !defaultCounty) {
                            mTribeAddParams.county = 0;
                    }
                }
                addTribe(mTribeAddParams);
                break;


            case R.id.group_add_task_type_net_rb:

                // The other two buttons are unchecked here, so only the tapped mode stays checked.
                wechatRb.setChecked(false);
                weiboRb.setChecked(false);

                mAreaLl.setVisibility(View.VISIBLE);
                platformTypeLl.setVisibility(View.GONE);
                mTribeAddParams.taskType = 1;

                // Type 1 hides all three location rows, so their values are not shown while the
                // area row is in use.
                provinceLl.setVisibility(View.GONE);
                cityLl.setVisibility(View.GONE);
                countyLl.setVisibility(View.GONE);

                break;
            case R.id.group_add_task_type_wechat_rb:

                netRb.setChecked(false);
                weiboRb.setChecked(false);

                mAreaLl.setVisibility(View.GONE);
                platformTypeLl.setVisibility(View.VISIBLE);
                mTribeAddParams.taskType = 2;

                // Showing all three rows resets any row hiding done by an earlier tag click; the
                // next tag click applies showLayout again.
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.VISIBLE);
                countyLl.setVisibility(View.VISIBLE);

                break;
            case R.id.group_add_task_type_weibo_rb:

                wechatRb.setChecked(false);
                netRb.setChecked(false);

                mAreaLl.setVisibility(View.GONE);
                platformTypeLl.setVisibility(View.VISIBLE);
                mTribeAddParams.taskType = 3;

                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.VISIBLE);
                countyLl.setVisibility(View.VISIBLE);
                break;

            case R.id.group_add_platform_province_Ll:
                AreaBean areaBean = new AreaBean();
                // The province picker starts from an empty AreaBean, so it lists from the top
                // level.
                startActivityForResult(AreaListActivity.newIntent(context, areaBean, 4, true), TYPE_PROVINCE);
                break;
            case R.id.group_add_platform_city_Ll:
                // An id of 0 means no province is chosen; an id of 2 also blocks the city picker,
                // and both show a toast instead.
                if (provinceBean.id == 0) {
                    showToastMessage("请选择所在省份或直辖市");
                    return;
                }
                if (provinceBean.id == 2) {
                    showToastMessage("已选择全国");
                    return;
                }
                startActivityForResult(AreaListActivity.newIntent(context, provinceBean, 4, false), TYPE_CITY);
                break;
            case R.id.group_add_platform_county_Ll:
                // A county can only be picked once a city bean has an id, whether the user picked
                // it or the server preset it.
                if (cityBean.id == 0) {
                    showToastMessage("请选择所在市");
                    return;
                }
                startActivityForResult(AreaListActivity.newIntent(context, cityBean, 4, false), TYPE_COUNTY);
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed pickers leave every selection unchanged; an OK result is expected to
        // carry its data intent.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_TYPE) {
            // Each list result replaces the stored selection, and the matching set method then
            // rebuilds the label and the id string from it.
            mTypeLevels = data.getParcelableArrayListExtra("result_type");
            setSelectContactLevel();
        } else if (requestCode == REQUEST_AREA) {
            mSelectedArea = data.getParcelableArrayListExtra("result_data");
            setSelectedArea();
        } else if (requestCode == REQUEST_ORG) {
            mSelectedOrgs = data.getParcelableArrayListExtra("orgs");
            setSelectedOrgs();
        } else if (requestCode == REQUEST_POST) {
            mSelectPostList = data.getParcelableArrayListExtra("result_data");
            setSelectPost();
        } else if (requestCode == TYPE_PROVINCE) {
            // Picking a province blanks the city and county labels and clears the stored city and
            // county ids.
            provinceBean = data.getParcelableExtra("result_area");
            setTextValue(provinceTv, provinceBean.provinceName);
            cityTv.setText("");
            countyTv.setText("");
            mTribeAddParams.prince = provinceBean.id;
            cityBean = new AreaBean();
            countyBean = new AreaBean();
            mTribeAddParams.city = 0;
            mTribeAddParams.county = 0;
        } else if (requestCode == TYPE_CITY) {
            // Picking a city blanks the county label and clears the stored county id.
            cityBean = data.getParcelableExtra("result_area");
            setTextValue(cityTv, cityBean.provinceName);
            countyTv.setText("");
            mTribeAddParams.city = cityBean.id;
            countyBean = new AreaBean();
            mTribeAddParams.county = 0;
        } else if (requestCode == TYPE_COUNTY) {
            // Picking a county changes nothing above it, so the province and city stay as they
            // were.
            countyBean = data.getParcelableExtra("result_area");
            setTextValue(countyTv, countyBean.provinceName);
            mTribeAddParams.county = countyBean.id;
        }

    }


    /**
     * 设置分类
     */
    private void setSelectContactLevel() {
        StringBuffer names = new StringBuffer();
        StringBuffer ids = new StringBuffer();
        int size = mTypeLevels.size();
        for (int i = 0; i < size; i++) {
            ContactLevel type = mTypeLevels.get(i);
            names.append(type.name);
            ids.append(type.id);
            if (i != size - 1) {
                names.append(",");
                ids.append(",");
            }
        }
        mTribeAddParams.typeIds = ids.toString();
        setTextValue(mTypeTv, names.toString());
    }


    /**
     * A checked parent area contributes only itself and its children are skipped; an unchecked
     * parent contributes each of its checked children. Example: parent 10 unchecked with children
     * 11 checked and 12 unchecked, then parent 20 checked, gives areaIds "11,20".
     */
    private void setSelectedArea() {
        StringBuffer ids = new StringBuffer();
        StringBuffer names = new StringBuffer();
        int size = mSelectedArea.size();
        for (int i = 0; i < size; i++) {
            AreaExpandBean area = mSelectedArea.get(i);
            if (area.isCheck) {
                ids.append(area.id);
                names.append(area.name);
                ids.append(",");
                names.append(",");
            } else {
                List<AreaBean> children = area.getChildList();
                int childrenSize = children.size();
                for (int j = 0; j < childrenSize; j++) {
                    AreaBean childArea = children.get(j);
                    if (childArea.isCheck) {
                        ids.append(childArea.id);
                        names.append(childArea.name);
                        ids.append(",");
                        names.append(",");
                    }
                }
            }
        }
        // strip the trailing separator
        String areaName = names.length() > 0 ? names.substring(0, names.length() - 1) : "";
        String areaId = ids.length() > 0 ? ids.substring(0, ids.length() - 1) : "";
        setTextValue(mAreaTv, areaName);

        // The joined area names also become the tribe name, so choosing areas renames the tribe.
        mTribeAddParams.areaIds = areaId;
        mTribeAddParams.name = areaName;

    }

    /**
     * Joins organization names for the label and ids for orgIds, with commas only between entries,
     * so one org gives no comma.
     */
    private void setSelectedOrgs() {
        StringBuffer names = new StringBuffer();
        StringBuffer ids = new StringBuffer();
        int size = mSelectedOrgs.size();
        for (int i = 0; i < size; i++) {
            OrganizationBean org = mSelectedOrgs.get(i);
            names.append(org.name);
            ids.append(org.id);
            if (i != size - 1) {
                names.append(",");
                ids.append(",");
            }
        }
        String orgName = names.toString();
        setTextValue(mOrganizationTv, orgName);
        mTribeAddParams.orgIds = ids.toString();
        // String.replaceAll returns a new string, and its result is not stored here, so orgName
        // and the label keep their commas.
        orgName.replaceAll(",", "、");
    }

    /**
     * Uses each post's value, not an id, as the key sent in postIds.
     */
    private void setSelectPost() {
        StringBuffer names = new StringBuffer();
        StringBuffer ids = new StringBuffer();
        int size = mSelectPostList.size();
        for (int i = 0; i < size; i++) {
            ConstantTypeBean mPostBean = mSelectPostList.get(i);
            names.append(mPostBean.name);
            ids.append(mPostBean.value);
            if (i != size - 1) {
                names.append(",");
                ids.append(",");
            }
        }
        setTextValue(mPositionTv, names.toString());
        mTribeAddParams.postIds = ids.toString();
    }

    /**
     * Walks the selected tag positions in the order the set returns them and joins each tag's
     * value. Example: positions {0,2} with values "1" and "3" give "1,3"; no selection gives "".
     */
    private void setSelectedType() {
        StringBuffer names = new StringBuffer();
        int size = tagLayout.getSelectedList().size();
        int i = 0;
        for (Integer aSet : tagLayout.getSelectedList()) {
            names.append(tagAdapter.getItem(aSet).value);
            if (i != size - 1) {
                names.append(",");
            }
            i++;
        }
        // The platform values go into orgIds, replacing any organization ids set earlier by
        // setSelectedOrgs.
        mTribeAddParams.orgIds = names.toString();
    }


    /***
     * 设置自定义字段的值和颜色
     *
     * @param textView 指定自定义字段
     * @param value    值
     */
    private void setTextValue(TextView textView, String value) {
        // Null or empty values show the placeholder text in the caption color; other values show
        // as-is in the primary color.
        if (TextUtils.isEmpty(value)) {
            textView.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
            textView.setText("未设置");
        } else {
            textView.setText(value);
            textView.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
        }
    }

    @Override
    public void addTribe(TribeAddParams params) {
        mPresenter.addTribe(params);
    }

    @Override
    public void onAddTribe() {
        // Posts a TaskMessageEvent before closing the screen, so subscribers can react to the new
        // tribe.
        EventBus.getDefault().post(new TaskMessageEvent(null, true));
        finish();
    }

    @Override
    public void getAreaIds() {
        mPresenter.getTribeArea();
    }

    @Override
    public void onGetAreaIds(TribeArea areaIds) {
        // Each area's level decides its slot: 3 fills the province, 4 the city and 5 the county.
        // Each filled row is disabled, shown in caption color, and its id is written to the
        // params.
        mTribeArea = areaIds;
        if (areaIds.areas != null) {
            mTribeAreas = areaIds.areas;
            for (TribeAreas area : mTribeAreas) {
                // Areas are handled in list order, so a second area with the same level overwrites
                // the first.
                if (area.level == 3) {
                    provinceBean.id = area.id;
                    provinceBean.provinceName = area.name;
                    provinceLl.setEnabled(false);
                    provinceTv.setEnabled(false);
                    mTribeAddParams.prince = area.id;
                    setTextValue(provinceTv, provinceBean.provinceName);
                    provinceTv.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
                } else if (area.level == 4) {
                    defaultCity = true;
                    cityBean.id = area.id;
                    cityBean.provinceName = area.name;
                    cityLl.setEnabled(false);
                    cityTv.setEnabled(false);
                    mTribeAddParams.city = area.id;
                    setTextValue(cityTv, cityBean.provinceName);
                    cityTv.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
                } else if (area.level == 5) {
                    defaultCounty = true;
                    countyBean.id = area.id;
                    countyBean.provinceName = area.name;
                    countyLl.setEnabled(false);
                    countyTv.setEnabled(false);
                    mTribeAddParams.county = area.id;
                    setTextValue(countyTv, countyBean.provinceName);
                    countyTv.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
                }
            }
        }
        if (areaIds.areaNames != null) {
            mTribeAddParams.name = areaIds.areaNames;
            setTextValue(mAreaTv, areaIds.areaNames);
        }
        // Only the first id is used, and an id of 0 is treated as not set, which leaves areaIds
        // empty so type 1 submit asks for an area.
        if (areaIds.areaIds != null && areaIds.areaIds[0] != 0) {
            mTribeAddParams.areaIds = areaIds.areaIds[0] + "";
        }


        // In command mode the server's level becomes the type, and the type row stops responding
        // to taps.
        if (isCommand) {
            setTextValue(mTypeTv, mTribeArea.levelName);
            mTribeAddParams.typeIds = mTribeArea.level + "";
            mTypeLayout.setClickable(false);
            mTypeLayout.setEnabled(false);
        }
    }


    @Override
    public void getPlatformType() {
        mPresenter.getPlatformType();
    }

    @Override
    public void onGetPlatformType(List<ConstantTypeBean> v) {
        // A null or empty list leaves tagAdapter unset and the tag layout without an adapter.
        if (v != null && v.size() != 0) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            tagAdapter = new TagAdapter<ConstantTypeBean>(v) {
                @Override
                public View getView(FlowLayout parent, int position, ConstantTypeBean bean) {
                    TextView tv = (TextView) inflater.inflate(R.layout.tag_tv,
                            parent, false);
                    tv.setText(bean.name);
                    return tv;
                }
            };
            tagLayout.setAdapter(tagAdapter);
            // Allowing as many selections as there are tags lets every tag be selected at once.
            tagLayout.setMaxSelectCount(v.size());
            // Tag 0 starts selected, so a fresh form has one platform selection.
            int[] init = {0};
            tagAdapter.setSelectedList(init);
            tagLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                @Override
                public boolean onTagClick(View view, int position, FlowLayout parent) {
                    // Tag 0 and the other tags exclude each other: picking another tag removes 0,
                    // and picking 0 while others are selected keeps only 0. The selected set is
                    // read as it stands when the listener runs.
                    Integer zero = 0;
                    if (position != 0 && tagLayout.getSelectedList().contains(zero)) {
                        Set<Integer> selects = tagLayout.getSelectedList();
                        selects.remove(zero);
                        tagAdapter.setSelectedList(selects);
                        tagAdapter.notifyDataChanged();
                    }
                    if (position == 0 && tagLayout.getSelectedList().contains(zero) && tagLayout.getSelectedList().size() > 1) {
                        Set<Integer> selects = tagLayout.getSelectedList();
                        selects.clear();
                        selects.add(zero);
                        tagAdapter.setSelectedList(selects);
                        tagAdapter.notifyDataChanged();
                    }

                    // The location rows follow one selected tag, checked in the order index 3,
                    // then 2, then 0, otherwise index 4. Example: {1,2} uses item 2; {1} uses item
                    // 4.
                    if (tagLayout.getSelectedList().contains(3)) {
                        showLayout(tagAdapter.getItem(3));

                    } else if (tagLayout.getSelectedList().contains(2)) {
                        showLayout(tagAdapter.getItem(2));

                    } else if (tagLayout.getSelectedList().contains(0)) {
                        showLayout(tagAdapter.getItem(0));
                    } else {
                        showLayout(tagAdapter.getItem(4));
                    }
                    return true;
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists and params are cleared as the activity is destroyed; callbacks that arrive
        // after this would find them null.
        mTypeLevels = null;
        mSelectedArea = null;
        mSelectedOrgs = null;
        mSelectPostList = null;
        mTribeAddParams = null;
    }

    /**
     * Value 1 and values 4 to 9 show only the province row, 2 shows province and city, and 3 and
     * 10 show all three. Any other number leaves the rows as they were, and a non-numeric value
     * makes parseInt throw.
     */
    private void showLayout(ConstantTypeBean bean) {
        switch (Integer.parseInt(bean.value)) {
            case 1:
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.GONE);
                countyLl.setVisibility(View.GONE);
                break;
            case 2:
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.VISIBLE);
                countyLl.setVisibility(View.GONE);
                break;
            case 3:
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.VISIBLE);
                countyLl.setVisibility(View.VISIBLE);
                break;
            case 10:
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.VISIBLE);
                countyLl.setVisibility(View.VISIBLE);
                break;
            case 9:
            case 6:
            case 5:
            case 7:
            case 8:
            case 4:
                provinceLl.setVisibility(View.VISIBLE);
                cityLl.setVisibility(View.GONE);
                countyLl.setVisibility(View.GONE);
                break;
        }
    }
}
