/*
 * Shows the user list screen inside a plain fragment container. It reads a number id and a type
 * from the launching intent and hands both to AuthorisedManageFragment, which does the loading and
 * granting.
 */
package com.vellarex.tzy_dk.ui.command.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

/**
 * Description: 没有授权的人员
 */

public class AuthNoUserActivity extends BaseActivity {
    private static final String KEY_NUMBER_ID = "NUMBER_ID";
    private static final String KEY_TYPE = "TYPE";

    /**
     * Packs both values as int extras, which onCreate reads back under the same keys.
     */
    public static void start(Context context, int numberId, int type) {
        Intent starter = new Intent(context, AuthNoUserActivity.class);
        starter.putExtra(KEY_NUMBER_ID, numberId);
        starter.putExtra(KEY_TYPE, type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        showBackView();

        Intent starter = getIntent();
        // A missing extra reads as 0, which takes the non-1 branch of the title below.
        int type = starter.getIntExtra(KEY_TYPE, 0);
        int numberId = starter.getIntExtra(KEY_NUMBER_ID, 0);
        // Type 1 picks the first title; any other value, including the default 0, picks the
        // second.
        setTitleBar(type == 1 ? "同单位" : "同城");
        AuthorisedManageFragment fragment = AuthorisedManageFragment.newInstance(numberId,type);
        getSupportFragmentManager().beginTransaction().replace(R.id.content, fragment).commit();
    }

}
