/*
 * An activity that only delegates onCreate to its base class and sets no layout; its onClick
 * method has an empty body.
 */
package com.vellarex.tzy_dk.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;

/**
 * 用户信息编辑
 */
public class UserInfoEditActivity extends BaseActivity {

	TextView rightTv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	void onClick() {
	}
	
}
