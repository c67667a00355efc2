/*
 * Hosts AuthorisedManageFragment for adding a manager, passing it the number id from the intent
 * and a fixed type of 0. AuthorisedUserActivity opens it from its footer row.
 */
package com.vellarex.tzy_dk.ui.command.auth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class AuthorisedManageActivity extends BaseActivity {

    private static final String KEY_NUMBER_ID = "NUMBER_ID";
    private int mNumberId;

    /**
     * Only the number id travels in the intent; init reads it back, defaulting to 0 if absent.
     */
    public static void start(Context context, int numberId) {
        Intent starter = new Intent(context, AuthorisedManageActivity.class);
        starter.putExtra(KEY_NUMBER_ID, numberId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorised_manage);
        // Binding must precede init so that any bound views exist when the fragment is attached.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("添加管理员");
        Intent starter = getIntent();
        mNumberId = starter.getIntExtra(KEY_NUMBER_ID, 0);
        // Type is always 0 here, so the fragment gets the same arguments AuthNoUserActivity would
        // build for type 0.
        AuthorisedManageFragment fragment = AuthorisedManageFragment.newInstance(mNumberId, 0);
        getSupportFragmentManager().beginTransaction().replace(R.id.auth_manage_content, fragment).commit();
    }

}
