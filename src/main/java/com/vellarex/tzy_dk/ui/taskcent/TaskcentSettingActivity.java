/*
 * Edits a task's settings (priority level, deadline, notification channels and keywords) and
 * returns them to the caller as a TaskSettingParams. init builds the four level entries first,
 * then fills the views from the params passed through newIntent. The level wheel, date picker and
 * channel screen each write straight into mSettingParams as the user picks. Channels come back
 * from InformTypeActivity in onActivityResult, where setSelectedInform turns the list into display
 * names and a value string. The done button runs validateForm, which returns the params under
 * RESULT_DATA only when level, deadline and keywords pass.
 */
package com.vellarex.tzy_dk.ui.taskcent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.entity.LevelTypeBean;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.TaskSettingParams;
import com.vellarex.tzy_dk.ui.dialog.ConstantTypeListPickerDialog;
import com.vellarex.tzy_dk.ui.dialog.DateTimePickerDialog;
import com.vellarex.tzy_dk.ui.dialog.WheelImgPickerDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务设置
 *
 */
public class TaskcentSettingActivity extends BaseActivity {
    private static final String KEY_SETTING_PARAMS = "setting_params";
    /**
     * Request code that lets onActivityResult recognise the channel screen's result.
     */
    private static final int REQUEST_INFORM_TYPE = 0x11;

    public static final String RESULT_DATA = "result_data";
    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleBarRightTv;

    @BindView(R.id.taskcent_setting_level_tv)
    TextView mLevelTv;
    @BindView(R.id.taskcent_setting_dateline_tv)
    TextView mDatelineTv;
    @BindView(R.id.taskcent_setting_inform_types_tv)
    TextView mInformTypesTv;
    @BindView(R.id.taskcent_setting_keyword_et)
    EditText mKeywordEt;

    private WheelImgPickerDialog imgDialog;
    private ConstantTypeListPickerDialog mLevelDialog;

    /**
     * Zero-based index into data for the chosen level; level n sits at position n - 1.
     */
    private int mLevelPosition;
    private TaskSettingParams mSettingParams;

    /**
     * Channels shown on this screen; it is sent to InformTypeActivity and replaced by its result.
     */
    private List<ConstantTypeBean> mInformTypeList = new ArrayList<>();
    private List<ConstantTypeBean> mLevelList = new ArrayList<>();
    /**
     * The four level entries, built once in setLevelList and shared by the wheel dialog and the
     * level icon lookup.
     */
    List<LevelTypeBean> data;

    public static Intent newIntent(Context context, TaskSettingParams settingParams) {
        Intent intent = new Intent(context, TaskcentSettingActivity.class);
        intent.putExtra(KEY_SETTING_PARAMS, settingParams);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskcent_setting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("任务设置");
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setText(R.string.text_done);
        mTitleBarRightTv.setEnabled(true);

        // Must run before initViewValue, which looks up the level icon in data.
        setLevelList();
        mSettingParams = getIntent().getParcelableExtra(KEY_SETTING_PARAMS);
        // Without incoming params initViewValue is skipped and the views keep their layout
        // defaults.
        if (mSettingParams != null) {
            initViewValue(mSettingParams);
        }
    }

    private void initViewValue(TaskSettingParams settingParams) {
        setTextValue(mDatelineTv, settingParams.dateLonglineStr);

        mKeywordEt.setText(settingParams.keywords);

        mInformTypeList = settingParams.informTypeList;
        // Maps the stored level to a list position and treats anything below 1 as the first entry:
        // level 3 gives 2, and level 0 gives 0.
        mLevelPosition = settingParams.level < 1 ? 1 - 1 : settingParams.level - 1;
        setSelectedInform();

        // The icon is set only when a level name is stored; otherwise the level view shows no
        // icon.
        if (!TextUtils.isEmpty(settingParams.levelStr)) {
            mLevelTv.setCompoundDrawablesWithIntrinsicBounds(data.get(mLevelPosition).drawRes, 0, 0, 0);
        }
    }

    private void setLevelList() {
        data = new ArrayList<LevelTypeBean>();
        LevelTypeBean typeBean = new LevelTypeBean();
        typeBean.level = 1;
        typeBean.drawRes = R.drawable.lvicon_star1;
        typeBean.name = "一般";
        data.add(typeBean);
        typeBean = new LevelTypeBean();
        typeBean.level = 2;
        typeBean.drawRes = R.drawable.lvicon_star2;
        typeBean.name = "重要";
        data.add(typeBean);
        typeBean = new LevelTypeBean();
        typeBean.level = 3;
        typeBean.drawRes = R.drawable.lvicon_star3;
        typeBean.name = "紧急";
        data.add(typeBean);
        typeBean = new LevelTypeBean();
        typeBean.level = 4;
        typeBean.drawRes = R.drawable.lvicon_star4;
        typeBean.name = "特急";
        data.add(typeBean);
    }



    private void showLevelDialog() {
        // A fresh dialog is built on each tap and starts at the last chosen position.
        imgDialog = new WheelImgPickerDialog(context, data);
        imgDialog.setSelectedPosition(mLevelPosition);
        imgDialog.setmOnItemSelectListener(new WheelImgPickerDialog.OnItemSelectListener() {
            @Override
            public void onSelectedItem(LevelTypeBean bean, int position) {
                // Icon, numeric level, level name and position are updated together so they stay
                // in step.
                mLevelTv.setCompoundDrawablesWithIntrinsicBounds(bean.drawRes, 0, 0, 0);
                mSettingParams.level = bean.level;
                mSettingParams.levelStr = bean.name;
                mLevelPosition = position;
            }
        });
        imgDialog.show();
    }

    private void showDatelineDialog() {
        DateTimePickerDialog dialog = new DateTimePickerDialog(context);
        // Separate callbacks deliver the display text and the long value; choosing no date resets
        // both, and validateForm then rejects because dateLongline is 0.
        dialog.setOnDatePickerSelectedListener(new DateTimePickerDialog.OnDatePickerPositiveListener() {
            @Override
            public void onSelectedData(String date) {
                mSettingParams.dateLonglineStr = date;
                setTextValue(mDatelineTv, date);
            }

            @Override
            public void onSelectedData(long dateLongline) {
                mSettingParams.dateLongline = dateLongline;
            }

            @Override
            public void onNoDate() {
                mSettingParams.dateLongline = 0;
                mSettingParams.dateLonglineStr = "";
                setTextValue(mDatelineTv, "");
            }
        });
        dialog.show();
    }

    @OnClick({R.id.taskcent_setting_level_layout, R.id.taskcent_setting_dateline_layout, R.id.taskcent_setting_inform_types_layout,R.id.include_title_bar_right_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.taskcent_setting_level_layout:
                showLevelDialog();
                break;
            case R.id.taskcent_setting_dateline_layout:
                showDatelineDialog();
                break;
            case R.id.taskcent_setting_inform_types_layout:
                // The current channels are sent along so the list screen opens with them checked.
                startActivityForResult(InformTypeActivity.newIntent(context, (ArrayList) mInformTypeList), REQUEST_INFORM_TYPE);
                break;
            case R.id.include_title_bar_right_tv:
                validateForm();
                break;

            default:
                break;
        }
    }

    private void validateForm() {
        // A level of 0 means none was picked; the checks run in order and stop at the first toast.
        if (mSettingParams.level == 0) {
            showToastMessage("请选择推荐指数");
            return;
        }
        if (0 == mSettingParams.dateLongline) {
            showToastMessage("请选择截止时间");
            return;
        }
        // With no channel chosen the value "2" is used, which is the phone app entry in
        // InformTypeActivity's list.
        if (TextUtils.isEmpty(mSettingParams.informTypes)) {
            // 默认选择手机APP客户端
            mSettingParams.informTypes = "2";
        }
        String keywords = mKeywordEt.getText().toString();
        if (TextUtils.isEmpty(keywords)) {
            showToastMessage("请填写关键词");
            return;
        }
        // Words are counted by splitting on single spaces, so "a b c" counts 3 and "a  b" also
        // counts 3 because the double space leaves an empty entry; more than 10 is rejected.
        String[] words = keywords.split(" ");
        if(words.length > 10){
            showToastMessage("关键词的长度不能超过10个");
            return;
        }
        mSettingParams.keywords = keywords;

        // The launching intent is reused as the result and carries the updated params under
        // RESULT_DATA.
        Intent intent = getIntent();
        intent.putExtra(RESULT_DATA, mSettingParams);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results leave the current channels untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        // 通知渠道
        if (requestCode == REQUEST_INFORM_TYPE) {
            mInformTypeList = data.getParcelableArrayListExtra(InformTypeActivity.RESULT_DATA);
            setSelectedInform();
        }
    }

    private void setSelectedInform() {
        // An empty or missing list returns early, leaving the previous informTypes and text as
        // they were.
        if (mInformTypeList == null || mInformTypeList.size() < 1) {
            return;
        }
        StringBuffer names = new StringBuffer();
        StringBuffer values = new StringBuffer();
        ConstantTypeBean bean;
        int length = mInformTypeList.size();
        // Names and values are joined with commas and no trailing comma: 短信 (value 1) and 微信
        // (value 4) give "短信,微信" on screen and "1,4" stored.
        for (int i = 0; i < length; i ++) {
            bean = mInformTypeList.get(i);
            names.append(bean.name);
            values.append(bean.value);
            if (i != length - 1) {
                names.append(",");
                values.append(",");
            }
        }
        mSettingParams.informTypes = values.toString();
        mSettingParams.informTypeList = (ArrayList<ConstantTypeBean>) mInformTypeList;
        setTextValue(mInformTypesTv, names.toString());
    }

    private void setTextValue(TextView textView, String value) {
        // Empty text shows the placeholder 未设置 in caption color; any other value is shown in
        // primary color.
        if (TextUtils.isEmpty(value)) {
            textView.setTextColor(ResourceUtil.getColor(R.color.font_text_caption));
            textView.setText("未设置");
        } else {
            textView.setText(value);
            textView.setTextColor(ResourceUtil.getColor(R.color.font_text_primary));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mInformTypeList = null;
    }
}
