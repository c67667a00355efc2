/*
 * Hosts the messages tab fragment for the task type passed in the launch intent, with the shared
 * title bar hidden. When the intent carries no type, the type is 2; for type 2 the notification
 * with id 1000 is cancelled before the fragment is attached. Pressing back opens DaokongActivity
 * with an isComplete flag and finishes this screen instead of using the default back behaviour.
 */
package com.vellarex.tzy_dk.ui.message;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.daokong.DaokongActivity;
import com.vellarex.tzy_dk.ui.fragments.message.TabMessagesFragment;

/**
 * 专项任务-聊天界面
 */

public class TaskConversationActivity extends BaseActivity {
    private static final String KEY_TASK_TYPE = "task_type";
    RelativeLayout mTitleBarLayout;


    /**
     * Builds the launch intent; init reads the type back under the same key, so callers should
     * always start this screen through here.
     */
    public static Intent newIntent(Context context, int taskType) {
        Intent intent = new Intent(context, TaskConversationActivity.class);
        intent.putExtra(KEY_TASK_TYPE, taskType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        // Looked up by id in activity_fragment so that init can hide it; init dereferences this
        // field, so the lookup must stay before init().
        mTitleBarLayout = (RelativeLayout) findViewById(R.id.include_title_bar_layout);

        init();
    }

    private void init() {
        showBackView();
        mTitleBarLayout.setVisibility(View.GONE);
        // task type 2 is the default and the one whose notification gets cleared
        int taskType = getIntent().getIntExtra(KEY_TASK_TYPE, 2);
        if(taskType == 2){
            NotificationManager notificationManager;
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancel happens only for type 2; any other type leaves notification 1000 in place.
            notificationManager.cancel(1000);
        }
        TabMessagesFragment tabMessagesFragment = TabMessagesFragment.newInstance(taskType);
        // replace rather than add, so if onCreate runs again on recreation the container ends up
        // holding one messages fragment for the current type.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, tabMessagesFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The back key is redirected to DaokongActivity with isComplete=true and this screen is
        // closed; the fragment back stack is not consulted.
        startActivity(new Intent(context,DaokongActivity.class).putExtra("isComplete", true));
        finish();
    }
}
