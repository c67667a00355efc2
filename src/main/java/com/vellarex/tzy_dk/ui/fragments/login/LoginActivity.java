/*
 * Hosts the login screen. The activity sets its layout and places a LoginFragment into the content
 * container only on first creation, then shows the back button once the fragment's views exist.
 */
package com.vellarex.tzy_dk.ui.fragments.login;

import android.os.Bundle;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

/**
 * 账号登录：登录成功后LoginFragment打开导控首页并关闭本页
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // 重建时FragmentManager已恢复了登录页
        if (savedInstanceState == null) {
            // Replace rather than add, so the container never holds two login pages.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.login_content_fl, new LoginFragment())
                    .commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // 登录页的标题栏在LoginFragment的布局中，视图建好后才能显示返回按钮
        showBackView();
    }
}
