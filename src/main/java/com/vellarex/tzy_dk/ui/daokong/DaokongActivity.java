/*
 * Hosts the two main tabs, starts the version-check service when created, and keeps JPush push
 * running and tagged while the screen is shown. init() builds the fragment list and hands it, with
 * the tab RadioGroup, to MainTabAdapter. onStart resumes push if it was stopped, and onResume
 * re-applies the organization and level tags from preferences on every resume. Back hides the task
 * instead of finishing the activity.
 */
package com.vellarex.tzy_dk.ui.daokong;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.base.BaseFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.service.VersionCheckService;
import com.vellarex.tzy_dk.ui.adapter.MainTabAdapter;
import com.vellarex.tzy_dk.ui.fragments.daokong.TabDaoKongFragment;
import com.vellarex.tzy_dk.ui.fragments.settingdk.SettingDKFragment;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 页面：导控首页 页面主类
 */

public class DaokongActivity extends BaseActivity {
    /**
     * Tab fragments in tab order: the home tab first, then settings.
     */
    private List<BaseFragment> listFragments;

    /**
     * Skips super as well as writing nothing, so fragment state is not saved; after recreation
     * init() builds fresh fragments without stale copies.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存状态
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daokong);
        init();
        // Runs on every creation of this activity, not just on first launch.
        Intent intent = new Intent(context, VersionCheckService.class);
        startService(intent);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Checked on each onStart, so push that was stopped elsewhere restarts whenever the screen
        // becomes visible.
        if (JPushInterface.isPushStopped(context)) {
            JPushInterface.resumePush(context);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        JPushInterface.onResume(context);
        //设置Tag：单位和用户级别
        String organization = prefsUtil.getString("pre_user_organization");
        String level = prefsUtil.getString("pre_user_level");
        // Being a Set, equal organization and level values collapse into one tag.
        Set<String> set = new HashSet<>();
        set.add(organization);
        set.add(level);
        JPushInterface.setTags(context, set, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> set) {
                // Only logs the result code; a failed tag call is neither retried nor shown to the
                // user.
                Log.d("DaokongActivity", "setTags : " + code + "  " + alias);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(context);
    }

    private void init() {
        RadioGroup tabRg = (RadioGroup) findViewById(R.id.include_daokong_tab_rg);
        listFragments = new ArrayList<>();
        listFragments.add(new TabDaoKongFragment());
        listFragments.add(new SettingDKFragment());

        // The adapter is not stored; constructing it is what links tabRg to the fragments shown in
        // R.id.main_content_fl.
        new MainTabAdapter<>(getSupportFragmentManager(), listFragments, R.id.main_content_fl, tabRg);
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the background rather than finishing, so returning to the app resumes
        // this screen as it was.
        moveTaskToBack(false);
        ABAppUtil.goHome(context);
    }
}
