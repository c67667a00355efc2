/*
 * Hosts the app's four main tabs and sets up app-wide services when the activity is created.
 * onCreate resets the local database, builds the tab fragments behind a radio group, installs a
 * custom push notification layout and starts a version check service. The lifecycle callbacks keep
 * the push library, the video player and image loading in step with whether the screen is visible.
 * onResume asks for storage write permission at most once per activity instance. Pressing back
 * sends the task to the background instead of finishing the activity.
 */
package com.vellarex.tzy_dk.ui.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.RadioGroup;

import cn.jpush.android.api.CustomPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.base.BaseFragment;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.ui.TabNewsFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.service.VersionCheckService;
import com.vellarex.tzy_dk.ui.adapter.MainTabAdapter;
import com.vellarex.tzy_dk.ui.fragments.login.LoginFragment;
import com.vellarex.tzy_dk.ui.fragments.setting.SettingThirdPlatFragment;
import com.vellarex.tzy_dk.ui.fragments.video.TabVideoListFragment;
import com.wangjie.androidbucket.utils.ABAppUtil;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {

    private RadioGroup tabRg;
    private int mTabIndex;

    private List<BaseFragment> listFragments;

    private static final int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 200;

    private String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Set before the request is made, because onResume runs again once the permission dialog
     * closes and would otherwise ask a second time; a denied request is not repeated until a new
     * activity instance is created.
     */
    private boolean mPermissionRequested;

    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Runs before initViews, so the reset happens before any tab fragment is created.
        DatabaseFactory.getInstance().resetDatabase("db_dk");

        initViews();

        // The notification uses layout_notification and fills the given icon, title and content
        // views; once set as the default builder it applies to incoming push notifications.
        CustomPushNotificationBuilder builder = new CustomPushNotificationBuilder(
                context, R.layout.layout_notification, R.id.notify_icon_iv,
                R.id.notify_alert_title_tv, R.id.notify_alert_content_tv);
        builder.layoutIconDrawable = R.drawable.icon_push_logo;
        builder.statusBarDrawable = R.drawable.icon_push_small;

        JPushInterface.setDefaultPushNotificationBuilder(builder);

        // The service is started every time onCreate runs.
        Intent intent = new Intent(context, VersionCheckService.class);
        startService(intent);

    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mPermissionRequested && ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            mPermissionRequested = true;
            ActivityCompat.requestPermissions(this, permissions, WRITE_EXTERNAL_STORAGE_REQUEST_CODE);
        }

        // Paired with JPushInterface.onPause in onPause, so the push library sees when this screen
        // enters and leaves the foreground.
        JPushInterface.onResume(context);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initViews() {
        tabRg = (RadioGroup) findViewById(R.id.include_main_tab_rg);

        // Fragments are added in tab order: news, video, login and settings.
        listFragments = new ArrayList<>();
        listFragments.add(new TabNewsFragment());    //热点新闻
        listFragments.add(new TabVideoListFragment());   //视频/文本
        listFragments.add(new LoginFragment());  //发文/授权tab
        listFragments.add(new SettingThirdPlatFragment());   //设置tab

        // The adapter receives the fragments, the container main_content_fl they are shown in, and
        // the radio group that selects among them.
        MainTabAdapter<BaseFragment> adapter =
                new MainTabAdapter<>(getSupportFragmentManager(), listFragments, R.id.main_content_fl, tabRg);
        adapter.setOnRgsExtraCheckedChangedListener(new MainTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {

            }
        });
    }

    @Override
    public void onBackPressed() {

        // Moves the task to the background instead of finishing, so the tabs keep their state;
        // with false this only takes effect when this activity is the task root, and goHome then
        // brings up the home screen.
        moveTaskToBack(false);
        ABAppUtil.goHome(context);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops any playing video when the screen leaves the foreground, so playback does not
        // continue behind another screen.
        JCVideoPlayer.releaseAllVideos();
        JPushInterface.onPause(context);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Forwards start and stop to Glide, so image requests tied to this context pause while the
        // activity is not visible.
        Glide.with(context).onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Glide.with(context).onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
