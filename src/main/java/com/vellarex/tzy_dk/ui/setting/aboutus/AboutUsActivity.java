/*
 * Shows the app's name and version on a titled screen with a back button. The version text is
 * filled into a format string from the string resources.
 */
package com.vellarex.tzy_dk.ui.setting.aboutus;

import android.os.Bundle;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABAppUtil;

/**
 * 关于我们：应用名称和版本号
 */
public class AboutUsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar(R.string.text_about_us);
        TextView appNameTv = (TextView) findViewById(R.id.about_us_app_name_tv);
        TextView versionTv = (TextView) findViewById(R.id.about_us_version_tv);
        appNameTv.setText(R.string.app_name);
        // The version is read from ABAppUtil and placed as the single argument of the format
        // string.
        versionTv.setText(getString(R.string.format_about_us_version, ABAppUtil.getAppVersion()));
    }
}
