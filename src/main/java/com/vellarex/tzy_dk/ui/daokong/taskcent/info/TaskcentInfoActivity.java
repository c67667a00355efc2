/*
 * Displays one task's details, starting from a task object passed in the launching Intent. init
 * fills the fields that object already carries right away: type, dates, level and status icons,
 * and whether the website block or the comment-link block is shown. It then asks the presenter to
 * load the full record by id, and the presenter's reply arrives in onGetTaskInfo, which fills
 * title, organisation, content, keywords and both link texts. Link clicks reach onEvent as
 * WebLinkClickEvent through EventBus and open WebActivity. The subscription runs from onCreate to
 * onDestroy.
 */
package com.vellarex.tzy_dk.ui.daokong.taskcent.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.span.LinkTouchMovementMethod;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.entity.WebLinkClickEvent;
import com.vellarex.tzy_dk.ui.web.WebActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.vellarex.tzy_dk.utils.WebsitesUtils;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskcentInfoActivity extends BaseActivity implements TaskcentInfoViewer{

    /**
     * Extra key that start writes the task under and init reads it back from with
     * getParcelableExtra; both sides must use this same key.
     */
    private static final String KEY_TASK = "task";

    private TextView mTitleTv;
    private TextView mOrgTv;
    private TextView mContentTv;
    private TextView mInformTypesTv;
    private TextView mKeywordTv;
    private TextView mCreateTimeTv;
    private ImageView mLevelIv;
    private ImageView mStatusIv;
    private TextView mDatelineTv;
    private TextView mWebsitesTv;
    private LinearLayout mWebsiteLayout;
    private TextView mCommentUrlTv;
    private TextView mTaskTypeTv;
    private LinearLayout mCommentLayout;
    private View mCommentDivider;

    private TaskcentInfoPresenter mPresenter;
    private Taskcent mTaskcent;

    /**
     * Entry point for callers; the task travels in the Intent extras, so it is read back as a
     * Parcelable in init.
     */
    public static void start(Context context,Taskcent task) {
        Intent starter = new Intent(context, TaskcentInfoActivity.class);
        starter.putExtra(KEY_TASK,task);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taskcent_info);
        init();
        EventBus.getDefault().register(this);
    }

    /**
     * Views are looked up before the request starts, because onGetTaskInfo writes into them when
     * the reply arrives.
     */
    private void init() {
        showBackView();
        setTitleBar("任务详情");
        mCommentLayout=(LinearLayout) findViewById(R.id.taskcent_info_commenturl_layout);
        mCommentDivider= findViewById(R.id.taskcent_info_commenturl_divider);
        mTitleTv= (TextView) findViewById(R.id.taskcent_info_title_tv);
        mCreateTimeTv= (TextView) findViewById(R.id.taskcent_info_create_time_tv);
        mContentTv= (TextView) findViewById(R.id.taskcent_info_content_tv);
        mCommentUrlTv= (TextView) findViewById(R.id.taskcent_info_commenturl_tv);
        mTaskTypeTv= (TextView) findViewById(R.id.taskcent_info_tasktype_tv);
        mDatelineTv= (TextView) findViewById(R.id.taskcent_info_dateline_tv);
        mInformTypesTv= (TextView) findViewById(R.id.taskcent_info_inform_types_tv);
        mOrgTv= (TextView) findViewById(R.id.taskcent_info_orgs_tv);
        mLevelIv = (ImageView) findViewById(R.id.taskcent_info_level_icon_iv);
        mStatusIv = (ImageView) findViewById(R.id.taskcent_info_status_icon_iv);
        mWebsitesTv= (TextView) findViewById(R.id.taskcent_info_websites_tv);
        mWebsiteLayout = (LinearLayout) findViewById(R.id.taskcent_info_website_layout);
        mKeywordTv= (TextView) findViewById(R.id.taskcent_info_keywords_tv);

        // Gives these views a touch handler for the link spans that onGetTaskInfo sets on them
        // later.
        mWebsitesTv.setMovementMethod(LinkTouchMovementMethod.getInstance());
        mCommentUrlTv.setMovementMethod(LinkTouchMovementMethod.getInstance());

        mPresenter=new TaskcentInfoPresenter();
        mPresenter.setViewer(this);

        // If the extra is absent this is null, so no request is made and only the back view and
        // title bar are set.
        mTaskcent=getIntent().getParcelableExtra(KEY_TASK);

        if(mTaskcent!=null){
            // The request starts first, and the fields below are filled from the passed task
            // without waiting for the reply.
            getTaskInfo(mTaskcent.id);
            mTaskTypeTv.setText(mTaskcent.typeStr);
            // createDate and dateline are millisecond values rendered as date strings.
            mCreateTimeTv.setText(ABTimeUtil.millisToStringDate(mTaskcent.createDate));
            mDatelineTv.setText(ABTimeUtil.millisToStringDate(mTaskcent.dateline));

            // Any exception from setting the icons is printed and swallowed, so the layout
            // visibility below is still applied.
            try {
                mLevelIv.setImageResource(mTaskcent.levelResourceId);
                mStatusIv.setImageResource(mTaskcent.statusResourceId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // type 1 shows the website list instead of the comment url
            if(mTaskcent.typeId == 1){
                mCommentLayout.setVisibility(View.GONE);
                mCommentDivider.setVisibility(View.GONE);
                mWebsiteLayout.setVisibility(View.VISIBLE);
            }else {
                mWebsiteLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void getTaskInfo(int taskId) {
        mPresenter.getTaskInfo(taskId);
    }

    @Override
    public void onGetTaskInfo(Taskcent taskcent) {
        mTitleTv.setText(taskcent.title);
        mOrgTv.setText(taskcent.orgName);
        mContentTv.setText("处置建议："+taskcent.content);
        mInformTypesTv.setText(taskcent.informType);
        mKeywordTv.setText(AppUtil.notNull(taskcent.keywords));

        SpannableString spannableString=WebsitesUtils.getWebsitesSpannableStr(taskcent.siteList);
        mWebsitesTv.setText(spannableString);

        mCommentUrlTv.setText(WebsitesUtils.getUrlSpannableStr(taskcent.commentUrl));
    }

    @Subscribe
    public void onEvent(WebLinkClickEvent event){
        startActivity(WebActivity.newIntent(context, event.url, event.text));
    }


    @Override
    protected void onDestroy() {
        // Unregistering stops EventBus from delivering to, and keeping a reference to, this
        // destroyed activity.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
