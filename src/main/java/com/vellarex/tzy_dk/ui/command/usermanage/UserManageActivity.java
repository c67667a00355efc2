/*
 * Screen that only runs the base activity setup: it sets no layout and loads no data.
 */
package com.vellarex.tzy_dk.ui.command.usermanage;

import android.os.Bundle;

import com.vellarex.framework.base.BaseActivity;

public class UserManageActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
