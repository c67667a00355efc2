/*
 * Shows the details of one collected task score that arrives as an intent extra. Callers open the
 * screen through start, which stores the SpiderTaskScore under a private key. onCreate inflates
 * the layout, and init then binds six text views and fills them from that extra. If the extra is
 * missing, the views keep whatever the layout supplies.
 */
package com.vellarex.tzy_dk.ui.setting.spider;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderTaskScore;
import com.wangjie.androidbucket.utils.ABTimeUtil;

/**
 * 采集详情
 */
public class SpiderInfoActivity extends BaseActivity {

    private TextView mTaskTypeTv;

    private TextView mTitleTv;

    private TextView mNicknameTv;

    private TextView mSiteTv;

    private TextView mPostTimeTv;

    private TextView mContentTv;

    /**
     * start and init both use this key, so the parcelable the caller writes is the one found when
     * the screen is built.
     */
    private static final String KEY_SPIDER_INFO = "spider_info";

    public static void start(Context context, SpiderTaskScore spiderTask) {
        Intent starter = new Intent(context, SpiderInfoActivity.class);
        starter.putExtra(KEY_SPIDER_INFO, spiderTask);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spider_info);

        init();
    }

    private void init() {
        showBackView();
        setTitleBar("采集详情");

        mTaskTypeTv = (TextView) findViewById(R.id.spider_info_taskType_tv);
        mTitleTv = (TextView) findViewById(R.id.spider_info_title_tv);
        mNicknameTv = (TextView) findViewById(R.id.spider_info_author_tv);
        mSiteTv = (TextView) findViewById(R.id.spider_info_site_tv);
        mPostTimeTv = (TextView) findViewById(R.id.spider_info_post_time_tv);
        mContentTv = (TextView) findViewById(R.id.spider_info_content_tv);

        // This is null when the activity was launched without start or without this extra, and the
        // null check then leaves every view as laid out.
        SpiderTaskScore spiderTaskScore = getIntent().getParcelableExtra(KEY_SPIDER_INFO);
        if (null != spiderTaskScore) {
            mTitleTv.setText(spiderTaskScore.articleTitle);
            mNicknameTv.setText(spiderTaskScore.author);
            mSiteTv.setText(spiderTaskScore.sitename);
            // posttime is read as epoch milliseconds and turned into a date string by the utility.
            mPostTimeTv.setText(ABTimeUtil.millisToStringDate(spiderTaskScore.posttime));
            mContentTv.setText(spiderTaskScore.articleContent);

            int taskType = spiderTaskScore.typeId;
            // Only typeId 1 counts as a main post; any other value, including 0 or an unknown id,
            // is shown as a reply.
            if (1 == taskType) {    // 主发贴
                mTaskTypeTv.setText("主发");
            } else {    // 跟帖
                mTaskTypeTv.setText("跟帖");
            }
        }
    }
}
