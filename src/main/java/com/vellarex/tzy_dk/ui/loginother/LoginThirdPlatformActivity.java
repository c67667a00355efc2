/*
 * Shows the third-party login screen with a back button and a login title bar; all setup runs once
 * from onCreate through init.
 */
package com.vellarex.tzy_dk.ui.loginother;

import android.os.Bundle;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class LoginThirdPlatformActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_other);

        init();
    }

    private void init() {
        showBackView();
        setTitleBar("登录");
    }
}
