/*
 * Shows the details of a single task and lets the user open its edit screen or its articles.
 * Callers start it through start, which uses module type 1 by default or another type such as 2
 * for media details, or they build an intent with pushIntent, which carries only a task id and
 * type 3. initData reads the extras, fills the fields the passed task already holds, and then asks
 * the presenter for the full record. onGetTaskInfo or onGetPushDetail fills the remaining views
 * and replaces mTaskcent. The activity is registered on the default EventBus from onCreate to
 * onDestroy, so a posted WebLinkClickEvent opens the web screen.
 */
package com.vellarex.tzy_dk.ui.daokong.taskreceive.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.span.LinkTouchMovementMethod;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.entity.WebLinkClickEvent;
import com.vellarex.tzy_dk.ui.adapter.SpiderArticleAdapter;
import com.vellarex.tzy_dk.ui.daokong.SpiderArticleActivity;
import com.vellarex.tzy_dk.ui.daokong.taskedit.TaskcentEditActivity;
import com.vellarex.tzy_dk.ui.web.WebActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.vellarex.tzy_dk.utils.WebsitesUtils;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 任务详情
 */
public class TaskReceiveInfoActivity extends BaseActivity implements TaskReceiveInfoViewer, View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Intent extra keys: start fills the task and module type, and pushIntent fills the task id
     * and module type.
     */
    private final static String KEY_TASK_RECEIVE = "TASK_RECEIVE";
    private final static String KEY_MODULE_TYPE = "Module_type";
    private final static String KEY_TASK_ID = "TASK_ID";

    /**
     * Returns the intent without starting it. Because no task parcel is inside, initData loads the
     * details from the task id alone.
     */
    public static Intent pushIntent(Context context, int task_id) {
        Intent intent = new Intent(context, TaskReceiveInfoActivity.class);
        intent.putExtra(KEY_TASK_ID, task_id);
        intent.putExtra(KEY_MODULE_TYPE, 3);
        return intent;
    }

    public static void start(Context context, Taskcent task) {
        // Module type 1 is the task-receive case, which shows the title-bar button and the article
        // list.
        start(context, task, 1);
    }

    public static void start(Context context, Taskcent task, int moduleType) {
        Intent starter = new Intent(context, TaskReceiveInfoActivity.class);
        starter.putExtra(KEY_TASK_RECEIVE, task);
        starter.putExtra(KEY_MODULE_TYPE, moduleType);
        context.startActivity(starter);
    }

    /**
     * The task being displayed. It starts as the parceled task, or null for a pushIntent start,
     * and each presenter result replaces it, so onClick and article taps use the latest copy.
     */
    private Taskcent mTaskcent;
    private LinearLayout mCommentLayout;
    private View mCommentDivider;
    private LinearLayout mWebsiteLayout;
    private TaskReceiveInfoPresenter mPresenter;
    private TextView mWebsitesTv;
    private TextView mKeywordTv;
    private TextView mTitleTv;
    private TextView mCreateTimeTv;
    private TextView mContentTv;
    private TextView mTaskTypeTv;
    private TextView mCommentUrlTv;
    private TextView mDatelineTv;
    private TextView mSenderTv;
    private ImageView mLevelIv;
    private ImageView mStatusIv;
    /**
     * Created only for module type 1, when the article list stub is inflated; otherwise it stays
     * null.
     */
    private SpiderArticleAdapter mArticleAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_receive_info);
        init();
        initData();
        // This registration has to be undone in onDestroy, or the bus keeps a reference to the
        // finished activity.
        EventBus.getDefault().register(this);
    }

    private void init() {
        showBackView();
        setTitleBar("任务详情");

        mCommentLayout = (LinearLayout) findViewById(R.id.taskcent_info_commenturl_layout);
        mCommentDivider = findViewById(R.id.taskcent_info_commenturl_divider);
        mTitleTv = (TextView) findViewById(R.id.taskcent_info_title_tv);
        mCreateTimeTv = (TextView) findViewById(R.id.taskcent_info_create_time_tv);
        mContentTv = (TextView) findViewById(R.id.taskcent_info_content_tv);
        mCommentUrlTv = (TextView) findViewById(R.id.taskcent_info_commenturl_tv);
        mTaskTypeTv = (TextView) findViewById(R.id.taskcent_info_tasktype_tv);
        mDatelineTv = (TextView) findViewById(R.id.taskcent_info_dateline_tv);
        mSenderTv = (TextView) findViewById(R.id.taskcent_info_sender_tv);
        mLevelIv = (ImageView) findViewById(R.id.taskcent_info_level_icon_iv);
        mStatusIv = (ImageView) findViewById(R.id.taskcent_info_status_icon_iv);

        mWebsiteLayout = (LinearLayout) findViewById(R.id.taskcent_info_website_layout);
        mWebsitesTv = (TextView) findViewById(R.id.taskcent_info_websites_tv);
        mKeywordTv = (TextView) findViewById(R.id.taskcent_info_keywords_tv);

        // Website links use the custom touch movement method and the comment URL uses the platform
        // one, so links in both views respond to taps.
        mWebsitesTv.setMovementMethod(LinkTouchMovementMethod.getInstance());
        mCommentUrlTv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void initData() {
        mPresenter = new TaskReceiveInfoPresenter();
        mPresenter.setViewer(this);

        Intent intent = getIntent();
        mTaskcent = intent.getParcelableExtra(KEY_TASK_RECEIVE);
        // Both ints default to 0 when absent, so task_id is non-zero only for pushIntent starts.
        int moduleType = intent.getIntExtra(KEY_MODULE_TYPE, 0);
        int task_id = intent.getIntExtra(KEY_TASK_ID, 0);

        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        // Only the task-receive case gets the button and the inflated article list; other types
        // leave both untouched.
        if (moduleType == 1) {
            rightIbtn.setVisibility(View.VISIBLE);
            rightIbtn.setImageResource(R.mipmap.ic_reissue);
            rightIbtn.setOnClickListener(this);

            ViewStub viewStub = (ViewStub) findViewById(R.id.taskcent_info_viewStub);
            viewStub.inflate();

            ListView spiderListLv = (ListView) findViewById(R.id.stub_task_receive_lv);
            mArticleAdapter = new SpiderArticleAdapter(context);
            spiderListLv.setAdapter(mArticleAdapter);
            spiderListLv.setOnItemClickListener(this);
        }
        if (mTaskcent != null) {
            // The fetch is requested before the local fields are filled. When its result arrives,
            // it sets the type text again along with the title, sender and content.
            getTaskInfo(mTaskcent.id, moduleType);

            if (mTaskcent.tasknum != null) {
                setTitleBar(mTaskcent.tasknum); // 任务单号
            }

            mTaskTypeTv.setText(mTaskcent.typeStr);// 类型
            mCreateTimeTv.setText(ABTimeUtil.millisToStringDate(mTaskcent.createDate)); // 创建时间
            mDatelineTv.setText(ABTimeUtil.millisToStringDate(mTaskcent.dateline)); //结束时间
            Date d = new Date();
            // A dateline already in the past hides the title-bar button.
            if (mTaskcent.dateline < d.getTime()) {
                rightIbtn.setVisibility(View.GONE);
            }
            // A failure while setting either icon is printed, and the rest of the setup still
            // runs.
            try {
                mLevelIv.setImageResource(mTaskcent.levelResourceId); //优先级
                mStatusIv.setImageResource(mTaskcent.statusResourceId); //状态
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Type 1 shows the website block and hides the comment URL row; any other type hides
            // the websites instead.
            if (mTaskcent.typeId == 1) { // 类型
                //隐藏评论地址
                mCommentLayout.setVisibility(View.GONE);
                mCommentDivider.setVisibility(View.GONE);
                mWebsiteLayout.setVisibility(View.VISIBLE);
            } else {
                mWebsiteLayout.setVisibility(View.GONE);
            }
        }
        // A task id means the push path: the details come from getPushDetail and the title-bar
        // button is always hidden.
        if (task_id != 0) {
            getPushDetail(task_id); // 根据群发id获取群发详情
            rightIbtn.setVisibility(View.GONE);
        }
        // Media details hide the website and keyword rows. onGetTaskInfo does not touch these
        // visibilities, so the rows stay hidden.
        if (moduleType == 2) { // 媒体详情
            mWebsiteLayout.setVisibility(View.GONE);

            View keywordLy = findViewById(R.id.taskcent_info_keywords_layout);
            keywordLy.setVisibility(View.GONE);
            View keywordLine = findViewById(R.id.taskcent_info_keywords_line);
            keywordLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void getTaskInfo(int taskId, int moduleType) {
        // Type 2 fetches media details using the type of the passed task, so mTaskcent must be
        // non-null here; initData only calls this when it is.
        if (2 == moduleType) {
            mPresenter.getMediaDetail(taskId, mTaskcent.typeId);
        } else {
            mPresenter.getTaskInfo(taskId);
        }
    }

    @Override
    public void onGetTaskInfo(Taskcent taskcent) {
        mTaskcent = taskcent;
        String url = taskcent.boardUrl;
        mTitleTv.setText(taskcent.title); // 标题
        mCommentUrlTv.setText(WebsitesUtils.getUrlSpannableStr(taskcent.commentUrl)); // 评论地址

        mSenderTv.setText(taskcent.sender);//发送人
        mContentTv.setText("处置建议：" + taskcent.content); // 处置建议
        mTaskTypeTv.setText(taskcent.typeStr); // 类型
        // A null site list leaves the website text as it was.
        if (taskcent.siteList != null) {
            SpannableString str = WebsitesUtils.getWebsitesSpannableStr(taskcent.siteList);

            mWebsitesTv.setText(str);
        }
        mKeywordTv.setText(AppUtil.notNull(taskcent.keywords)); // 关键词

        List<SpiderArticle> articles = taskcent.articles; // 稿件信息
        // Articles are appended rather than replaced, and they are skipped when no article list
        // exists, which is the case for module types other than 1.
        if (articles != null && mArticleAdapter != null) {
            mArticleAdapter.getList().addAll(articles);
            mArticleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getPushDetail(int task_id) {
        mPresenter.getPushDetail(task_id);
    }

    @Override
    public void onGetPushDetail(Taskcent taskcent) {
        // Unlike onGetTaskInfo, this fills the times, the icons and the type-dependent visibility
        // itself, because on the push path initData had no parceled task to set them from.
        mTaskcent = taskcent;
        String url = taskcent.boardUrl;
        mTitleTv.setText(taskcent.title); // 标题
        mCommentUrlTv.setText(WebsitesUtils.getUrlSpannableStr(taskcent.commentUrl)); // 评论地址

        mSenderTv.setText(taskcent.sender);//发送人
        mContentTv.setText("处置建议：" + taskcent.content); // 处置建议
        mTaskTypeTv.setText(taskcent.typeStr); // 类型
        mCreateTimeTv.setText(ABTimeUtil.millisToStringDate(taskcent.createDate)); // 创建时间
        mDatelineTv.setText(ABTimeUtil.millisToStringDate(taskcent.dateline)); //结束时间

        mKeywordTv.setText(AppUtil.notNull(taskcent.keywords)); //关键词

        try {
            // Here the icons are derived from the level and the dateline rather than taken from
            // resource ids on the task.
            mLevelIv.setImageResource(getLevelResource(taskcent.level)); //优先级
            mStatusIv.setImageResource(getStatusResource(taskcent.dateline)); //状态
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (taskcent.typeId == 1) { // 类型
            mCommentLayout.setVisibility(View.GONE);
            mCommentDivider.setVisibility(View.GONE);
            mWebsiteLayout.setVisibility(View.VISIBLE);
        } else {
            mWebsiteLayout.setVisibility(View.GONE);
        }
        if (taskcent.siteList != null) {
            SpannableString str = WebsitesUtils.getWebsitesSpannableStr(taskcent.siteList);

            mWebsitesTv.setText(str);
        }
    }

    /**
     * Maps levels 1 to 4 to their icons; any other value, such as 0 or 5, falls back to the
     * level-1 icon.
     */
    private int getLevelResource(int level) {
        int resourceId = R.mipmap.tip_general;
        switch (level) {
            case 1:
                resourceId = R.mipmap.tip_general;
                break;
            case 2:
                resourceId = R.mipmap.tip_important;
                break;
            case 3:
                resourceId = R.mipmap.tip_emergency;
                break;
            case 4:
                resourceId = R.mipmap.tip_te;
                break;
        }
        return resourceId;
    }

    /**
     * A dateline later than now gives tip_chuli and any other gives tip_end, so a dateline equal
     * to the current millisecond counts as ended.
     */
    private int getStatusResource(long date) {
        Date d = new Date();
        return date > d.getTime() ? R.mipmap.tip_chuli : R.mipmap.tip_end;
    }

    @Override
    public void onClick(View v) {
        // The title-bar button is the only view this listener is set on, and it opens the edit
        // screen with the latest loaded task.
        if (v.getId() == R.id.include_title_bar_right_ibtn) {
            TaskcentEditActivity.start(context, mTaskcent);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SpiderArticle spiderArticle = (SpiderArticle) mArticleAdapter.getItem(position);
        // The task number is wrapped in 【】 brackets on the object returned by the adapter before
        // it is passed on; for example, tasknum A1 becomes 【A1】.
        spiderArticle.taskNum =   "【" + mTaskcent.tasknum + "】";
        SpiderArticleActivity.start(context, spiderArticle);
    }

    @Subscribe
    public void onEvent(WebLinkClickEvent event) {
        // Opens the web screen with the event's url and text for any WebLinkClickEvent posted
        // while this activity is registered.
        startActivity(WebActivity.newIntent(context, event.url, event.text));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
