/*
 * Builds and submits a task form in two modes: a blank new task, or a forward of an existing
 * Taskcent passed in the launching intent, which fills in the fields and locks the task type and
 * deadline. Radio groups, checkboxes and the results from the organization, contact level, keyword
 * and website pickers feed fields of the activity. validateForm reads those fields in a fixed
 * order, packs them into a TaskcentEditBean and hands it to TaskcentEditPresenter. The presenter
 * answers through onGetTaskInfo and onNewOrSaveTask, and the latter closes the screen. init must
 * run before initData, because initData relies on the views and checked-change listeners that init
 * sets up.
 */
package com.vellarex.tzy_dk.ui.daokong.taskedit;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.framework.ui.contact.level.ContactLevelActivity;
import com.vellarex.framework.ui.contact.orgnization.OrganizationSelectActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.entity.TaskcentEditBean;
import com.vellarex.tzy_dk.entity.TaskcentEditEvent;
import com.vellarex.tzy_dk.entity.Website;
import com.vellarex.tzy_dk.ui.daokong.KeywordActivity;
import com.vellarex.tzy_dk.ui.daokong.site.WebsiteSelectActivity;
import com.vellarex.tzy_dk.ui.dialog.DateTimePickerDialog;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the TaskcentEditViewer for its presenter and as the click listener for every tappable
 * row and for the save button.
 */
public class TaskcentEditActivity extends BaseActivity implements TaskcentEditViewer,View.OnClickListener {

    //任务编辑，详情
    private static final String KEY_TASK_EDIT = "task_edit";
    /**
     * Created in initData; every network call goes through it, and its results come back through
     * the viewer methods below.
     */
    private TaskcentEditPresenter mPresenter;

    private TextInputLayout mTitleTILayout;
    private RadioGroup mLevelRg;
    /**
     * Priority level 1 to 4, kept in step with mLevelRg by its listener and submitted as level.
     */
    private int mLevel;
    private RadioGroup mTaskTypeRg;
    /**
     * Task type 1 or 2; type 2 needs a comment URL and shows that field, while type 1 shows the
     * website row instead.
     */
    private int mTaskType;
    private AppCompatCheckBox mInformTypeWebCbx,mInformTypeAppCbx;
    private TextView mDatelineTv;
    /**
     * Deadline held as epoch millis in decimal text, or empty when cleared; validateForm refuses
     * to submit while it is empty.
     */
    private String datelineStr;
    private TextInputLayout mCommentTILayout;
    private TextView mOrgsTv;
    private String mOrgsIds;                            //接收组织Id
    /**
     * Comma-joined ids of selectContactLevel, rebuilt by setSelectContactLevel; stays null until
     * the level picker returns.
     */
    private String contactLevels;                       //接收对象等级ids
    private ArrayList<com.vellarex.framework.entity.ContactLevel> selectContactLevel;       //接收对象等级
    /**
     * Non-null only when the screen was opened to forward an existing task; it switches the title,
     * locks the deadline and adds id fields on submit.
     */
    private Taskcent mTaskcent;

    private AppCompatRadioButton mTaskType1Rbtn,mTaskType2Rbtn;
    private ScrollView mScrollView;

    private TextView mOrgCategoryTv;
    private TextInputLayout mContentTILayout;
    private LinearLayout mWebsiteLayout;
    private String mKeywords;
    private TextView mKeywordTv;

    /**
     * Comma-joined ids of mWebsites, or null when no site is chosen; submitted as fids.
     */
    private String mWebsiteIds;
    private TextView mWebsiteTv;
    /**
     * Starts empty so that setSelectWebsite and the website picker never receive null before a
     * selection is made.
     */
    private ArrayList<Website> mWebsites = new ArrayList<>();

    /**
     * Stores the task under KEY_TASK_EDIT; passing null opens the new-task mode, because initData
     * then reads back null.
     */
    public static void start(Context context,Taskcent taskcent){
        Intent taskeditIntent = new Intent(context, TaskcentEditActivity.class);
        taskeditIntent.putExtra(KEY_TASK_EDIT,taskcent);
        context.startActivity(taskeditIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_edit);
        // init must come first: initData checks radio buttons whose listeners init registers, and
        // it writes into the views that init looks up.
        init();
        initData();
    }

    private void init(){
        selectContactLevel = new ArrayList<ContactLevel>();
        showBackView();
        setTitleBar("新建任务");
        mTitleTILayout = (TextInputLayout) findViewById(R.id.taskcent_edit_title_tilayout);
        mCommentTILayout = (TextInputLayout) findViewById(R.id.taskcent_edit_commenturl_tilayout);
        mContentTILayout = (TextInputLayout) findViewById(R.id.taskcent_edit_content_tilayout);

        mLevelRg = (RadioGroup) findViewById(R.id.taskcent_edit_level_rg);
        mTaskTypeRg = (RadioGroup) findViewById(R.id.taskcent_edit_task_type_rg);

        mInformTypeWebCbx = (AppCompatCheckBox) findViewById(R.id.taskcent_edit_informtype_web_cbx);
        mInformTypeAppCbx = (AppCompatCheckBox) findViewById(R.id.taskcent_edit_informtype_app_cbx);

        mDatelineTv = (TextView) findViewById(R.id.taskcent_edit_dateline_tv);
        mOrgsTv = (TextView) findViewById(R.id.taskcent_edit_orgs_tv);
        mOrgCategoryTv = (TextView) findViewById(R.id.taskcent_edit_orglevel_tv);

        mTaskType1Rbtn = (AppCompatRadioButton) findViewById(R.id.taskcent_edit_task_type_1_rbtn);
        mTaskType2Rbtn = (AppCompatRadioButton) findViewById(R.id.taskcent_edit_task_type_2_rbtn);
        mScrollView = (ScrollView) findViewById(R.id.taskcent_edit_scroll);
        mWebsiteLayout = (LinearLayout) findViewById(R.id.taskcent_edit_website_layout);
        mKeywordTv = (TextView) findViewById(R.id.taskcent_edit_keyword_tv);
        mWebsiteTv = (TextView) findViewById(R.id.taskcent_edit_website_tv);

        ((AppCompatRadioButton)mTaskTypeRg.getChildAt(0)).setChecked(true);
        ((AppCompatRadioButton)mLevelRg.getChildAt(0)).setChecked(true);
        // The default buttons are checked before any listener exists, so the matching values have
        // to be set by hand here.
        mLevel = 1;
        mTaskType = 1;

        // Default type 1 hides the comment URL field; toggleCommentLayout keeps the two rows in
        // step after this.
        mCommentTILayout.setVisibility(View.GONE);
        mWebsiteLayout.setOnClickListener(this);

        findViewById(R.id.taskcent_edit_dateline_layout).setOnClickListener(this);
        findViewById(R.id.taskcent_edit_orglevel_layout).setOnClickListener(this);
        findViewById(R.id.taskcent_edit_orgs_layout).setOnClickListener(this);
        findViewById(R.id.taskcent_edit_save_btn).setOnClickListener(this);
        findViewById(R.id.taskcent_edit_keyword_layout).setOnClickListener(this);

        mLevelRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Maps the checked button id to level 1 to 4; any other id leaves mLevel
                // unchanged.
                switch (i){
                    case R.id.taskcent_edit_level_1_rbtn:
                        mLevel = 1;
                       break;
                    case R.id.taskcent_edit_level_2_rbtn:
                        mLevel = 2;
                        break;
                    case R.id.taskcent_edit_level_3_rbtn:
                        mLevel = 3;
                        break;
                    case R.id.taskcent_edit_level_4_rbtn:
                        mLevel = 4;
                        break;
                }
            }
        });

        mTaskTypeRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i){
                    case R.id.taskcent_edit_task_type_1_rbtn:
                        mTaskType = 1;
                        break;
                    case R.id.taskcent_edit_task_type_2_rbtn:
                        mTaskType = 2;
                        break;
                }
                // Runs on every type change, including the programmatic check made in initData.
                toggleCommentLayout(mTaskType);
            }
        });
    }

    /**
     * Shows only one of the two rows: the comment URL field for type 2 or the website row for type
     * 1. Any other type hides both.
     */
    private void toggleCommentLayout(int taskType){
        mCommentTILayout.setVisibility(taskType==2?View.VISIBLE:View.GONE);
        mWebsiteLayout.setVisibility(taskType==1?View.VISIBLE:View.GONE);
    }

    private void initData(){
        mPresenter = new TaskcentEditPresenter();
        mPresenter.setViewer(this);

        // A null extra keeps the new-task mode set up by init.
        mTaskcent = getIntent().getParcelableExtra(KEY_TASK_EDIT);

        if(mTaskcent!=null){
            setTitleBar("转发任务");

            mTaskType = mTaskcent.typeId;
            toggleCommentLayout(mTaskType);

            // Only the radio button for the forwarded type stays visible, so the type cannot be
            // changed; checking it also fires the type listener, which calls toggleCommentLayout
            // again.
            mTaskType1Rbtn.setVisibility(mTaskType==1?View.VISIBLE:View.GONE);
            mTaskType2Rbtn.setVisibility(mTaskType==2?View.VISIBLE:View.GONE);
            if(mTaskType == 1){
                mTaskType1Rbtn.setChecked(true);
                mTaskType1Rbtn.setVisibility(View.VISIBLE);
                mTaskType2Rbtn.setVisibility(View.GONE);
                mCommentTILayout.setVisibility(View.GONE);
            }else{
                mTaskType2Rbtn.setChecked(true);
                mTaskType1Rbtn.setVisibility(View.GONE);
                mTaskType2Rbtn.setVisibility(View.VISIBLE);
                mCommentTILayout.setVisibility(View.VISIBLE);
            }

            // The level selects the radio button at index level minus one, so level 3 checks the
            // third child; that check fires the level listener again.
            mLevel = mTaskcent.level;
            String informTypes = mTaskcent.informTypes;
            // A task handed over without informTypes gets them from the server, and onGetTaskInfo
            // parses them into the checkboxes later.
            if(TextUtils.isEmpty(informTypes)){
                getTaskInfo(mTaskcent.id);
            }else{
                paserInformTypes(informTypes);
            }

            //设置级别选中
            ((AppCompatRadioButton)mLevelRg.getChildAt(mLevel-1)).setChecked(true);
            mTitleTILayout.getEditText().setText(mTaskcent.title);
            // Stored as millis text so that validateForm sees a deadline even though the dateline
            // row ignores taps in forward mode; the view shows it formatted as yyyy-MM-dd HH:mm.
            datelineStr = mTaskcent.dateline + "";
            mDatelineTv.setText(ABTimeUtil.millisToStringDate(mTaskcent.dateline, "yyyy-MM-dd HH:mm"));
            mCommentTILayout.getEditText().setText(mTaskcent.commentUrl);
            mContentTILayout.getEditText().setText(mTaskcent.content);
            // When forwarding, the comment URL is shown but cannot be edited.
            mCommentTILayout.getEditText().setEnabled(false);
            mKeywords = mTaskcent.keywords;
            if(!TextUtils.isEmpty(mKeywords)){
                mKeywordTv.setText(mKeywords);
            }
            // Only sites flagged as selected seed mWebsites; a null or empty list keeps the
            // default empty selection.
            List<Website> list = mTaskcent.siteList;
            if(list!=null&&list.size()>0){
                mWebsites = getSelectedSite(list);
                setSelectWebsite();
            }
        }
    }

    /**
     * Returns a new list holding only the sites whose selected flag is set, in their original
     * order.
     */
    private ArrayList<Website> getSelectedSite(List<Website> websiteList){
        ArrayList<Website> selectedList = new ArrayList<>();
        for(Website site:websiteList){
            if(site.selected){
                selectedList.add(site);
            }
        }
        return selectedList;
    }

    /**
     * Each comma token is compared exactly: "2" checks the app box, "3" checks the web box, and
     * anything else is ignored, so "3,2" checks both. Boxes are only ever checked here, never
     * cleared.
     */
    private void paserInformTypes(String informTypes){
        String[] types = informTypes == null ? new String[0] : informTypes.split(",");
        if(informTypes != null && types.length>0){
            for(int i=0;i<types.length;i++){
                String type = types[i].toString();
                if(type.equals("2")){
                    mInformTypeAppCbx.setChecked(true);
                }else if(type.equals("3")){
                    mInformTypeWebCbx.setChecked(true);
                }
            }
        }
    }

    /**
     * Delegates to the presenter, whose successful response arrives in onGetTaskInfo.
     */
    @Override
    public void getTaskInfo(int taskId) {
        mPresenter.getTaskInfo(taskId);
    }

    /**
     * Called by the presenter on a non-error response; only the inform types are taken from the
     * fetched task.
     */
    @Override
    public void onGetTaskInfo(Taskcent taskcent) {
        String informTypes = taskcent.informTypes;
        paserInformTypes(informTypes);
    }

    @Override
    public void newOrSaveTask(TaskcentEditBean editBean) {
        mPresenter.newOrSaveTask(editBean);
    }

    /**
     * Only a newly created task posts TaskcentEditEvent(true) on the EventBus; a forward just
     * closes the screen.
     */
    @Override
    public void onNewOrSaveTask() {
        if(mTaskcent==null){
            EventBus.getDefault().post(new TaskcentEditEvent(true));
        }
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.taskcent_edit_dateline_layout:

                //转发就不能编辑时间
                if(mTaskcent!=null){
                    return;
                }

                // The dialog reports a chosen date twice: the text form goes to the view and the
                // long form goes into datelineStr. onNoDate clears both.
                DateTimePickerDialog dialog = new DateTimePickerDialog(context);
                dialog.setOnDatePickerSelectedListener(new DateTimePickerDialog.OnDatePickerPositiveListener() {
                    @Override
                    public void onSelectedData(String s) {
                        mDatelineTv.setText(s);
                    }

                    @Override
                    public void onSelectedData(long l) {
                        datelineStr = l+"";
                    }

                    @Override
                    public void onNoDate() {
                        datelineStr = "";
                        mDatelineTv.setText(datelineStr);
                    }
                });
                dialog.show();
                break;
            case R.id.taskcent_edit_orgs_layout:
                Intent organizationIntent = new Intent(context,OrganizationSelectActivity.class);
                // 17 equals REQUEST_ORGANIZATION (0x11); likewise 18, 19 and 20 below match
                // REQUEST_LEVEL, REQUEST_KEYWORD and REQUEST_WEBSITE, which onActivityResult
                // compares against.
                startActivityForResult(organizationIntent,17);
                break;

            case R.id.taskcent_edit_orglevel_layout:
                // The current level selection is handed to the picker, and its result replaces
                // selectContactLevel as a whole.
                Intent contactLevelIntent = ContactLevelActivity.start(context,selectContactLevel);
                startActivityForResult(contactLevelIntent,18);
                break;

            case R.id.taskcent_edit_save_btn:
                validateForm();
                break;

            case R.id.taskcent_edit_keyword_layout:
                Intent keywordIntent = KeywordActivity.start(context,mKeywords);
                startActivityForResult(keywordIntent,19);
                break;

            case R.id.taskcent_edit_website_layout:
                // The current site selection goes to the picker, which returns the full new
                // selection under selectSites.
                Intent websiteIntent = WebsiteSelectActivity.start(context,mWebsites);
                startActivityForResult(websiteIntent,20);
                break;
        }
    }

    /**
     * Request codes that route picker results in onActivityResult; their values are 17 to 20 in
     * decimal.
     */
    public final static int REQUEST_ORGANIZATION = 0x11;
    public final static int REQUEST_LEVEL = 0x12;
    public final static int REQUEST_KEYWORD = 0x13;
    public final static int REQUEST_WEBSITE = 0x14;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("onActivityResult  " + resultCode);
        // A cancelled picker leaves every field as it was.
        if(resultCode==RESULT_OK){
            if(requestCode==REQUEST_ORGANIZATION){
                // The organization names are only displayed; the ids are what validateForm
                // requires and submits.
                String contactNames = data.getStringExtra("contactName");
                mOrgsIds = data.getStringExtra("contactID");
                mOrgsTv.setText(contactNames);
            }else if (requestCode == REQUEST_LEVEL){
                selectContactLevel = data.getParcelableArrayListExtra("selectLevels");
                setSelectContactLevel();
            }else if (requestCode == REQUEST_KEYWORD){
                // The keyword text is used as it is returned, both for display and for submission.
                mKeywords = data.getStringExtra("keywords");
                mKeywordTv.setText(mKeywords);
            }else if (requestCode == REQUEST_WEBSITE){
                mWebsites = data.getParcelableArrayListExtra("selectSites");
                setSelectWebsite();
            }
        }
    }


    /**
     * Joins names for display and ids for submission with commas only between items, so levels
     * (1,"A") and (4,"B") give "A,B" and "1,4"; an empty list yields empty strings.
     */
    private void setSelectContactLevel(){
        StringBuffer sb = new StringBuffer();
        StringBuffer levelSB = new StringBuffer();

        int size = selectContactLevel.size();
        for(int i=0;i<size;i++){
            ContactLevel contactLevel = selectContactLevel.get(i);
            sb.append(contactLevel.name);
            levelSB.append(contactLevel.id);
            if(i!=size-1){
                sb.append(",");
                levelSB.append(",");
            }
        }
        mOrgCategoryTv.setText(sb.toString());
        contactLevels = levelSB.toString();
    }

    private void setSelectWebsite(){
        // The early return matters: with no sites, the trailing-comma trim below would call
        // substring with an end of -1.
        if(mWebsites.size()<1){
            mWebsiteIds = null;
            mWebsiteTv.setText("");
            return;
        }
        StringBuffer nameSb = new StringBuffer();
        StringBuffer idSb = new StringBuffer();
        for(Website website:mWebsites){
            nameSb.append(website.siteName).append(",");
            idSb.append(website.id).append(",");
        }

        // Each append left a trailing comma, so one character is cut; sites (5,"A") and (9,"B")
        // give "A,B" and "5,9".
        String websiteStr = nameSb.substring(0,nameSb.length()-1);
        mWebsiteIds = idSb.substring(0,idSb.length()-1);

        mWebsiteTv.setText(websiteStr);
    }

    /**
     * Checks the fields in screen order and stops at the first failure: title, deadline, inform
     * channel, receiving organizations, content, comment URL for type 2 only, then keywords.
     * Website and contact level are optional.
     */
    private void validateForm(){
        String titleStr = mTitleTILayout.getEditText().getText().toString();

        if(TextUtils.isEmpty(titleStr)){
            mTitleTILayout.setError("请填写任务标题");
            // The title sits at the top of the form, so the view scrolls up to show its error.
            mScrollView.smoothScrollTo(0, 0);
            return;
        }
        mTitleTILayout.setError("");                //验证成功

        if(TextUtils.isEmpty(datelineStr)){
            showToastMessage("请选择截止时间");
            return;
        }

        // App maps to "2" and web maps to "3"; with both checked this builds "2,3,", and the
        // trailing comma cut below leaves "2,3".
        StringBuffer informTypeSb = new StringBuffer();
        if(mInformTypeAppCbx.isChecked()){
            informTypeSb.append("2");
            informTypeSb.append(",");
        }

        if(mInformTypeWebCbx.isChecked()){
            informTypeSb.append("3");
            informTypeSb.append(",");
        }

        String informTypeStr = informTypeSb.toString();
        if(TextUtils.isEmpty(informTypeStr)){
            showToastMessage("请选择通知渠道");
            return;
        }
        informTypeStr = informTypeStr.substring(0,informTypeStr.length()-1);

        //validate org
        if(TextUtils.isEmpty(mOrgsIds)){
            showToastMessage("请选择接收组织");
            return;
        }

        String contentStr = mContentTILayout.getEditText().getText().toString();
        if(TextUtils.isEmpty(contentStr)){          //任务内容
            mContentTILayout.setError("请输入任务内容");
            return;
        }else{
            mContentTILayout.setError("");          //验证成功
        }

        String commentUrlStr = mCommentTILayout.getEditText().getText().toString();
        // Type 1 tasks may submit an empty comment URL, since that field is hidden for them.
        if(mTaskType == 2 && TextUtils.isEmpty(commentUrlStr)){
            showToastMessage("网评地址不能为空");
            return;
        }

        if(TextUtils.isEmpty(mKeywords)){
            showToastMessage("请填写关键词");
            return;
        }

        // The deadline goes in as the millis text, and fids may be null when no site was chosen.
        TaskcentEditBean mTaskEditBean = new TaskcentEditBean();
        mTaskEditBean.title = titleStr;
        mTaskEditBean.level = mLevel;
        mTaskEditBean.typeId = mTaskType;
        mTaskEditBean.dateline = datelineStr;
        mTaskEditBean.commentUrl = commentUrlStr;
        mTaskEditBean.informTypes = informTypeStr;
        mTaskEditBean.receiveOrgIds = mOrgsIds;
        mTaskEditBean.receivelevel = contactLevels;
        mTaskEditBean.content = contentStr;
        mTaskEditBean.keywords = mKeywords;
        mTaskEditBean.fids = mWebsiteIds;
        // A forward carries the original task's id, taskId and tasknum; for a new task the
        // presenter turns a null id or tasknum and a zero taskId into empty values.
        if(mTaskcent!=null){
            mTaskEditBean.id = mTaskcent.id + "";
            mTaskEditBean.taskId = mTaskcent.taskId;
            mTaskEditBean.tasknum = mTaskcent.tasknum;
        }
        newOrSaveTask(mTaskEditBean);
    }
}
