/*
 * Simple screen that shows only a back button and a title, which the caller passes in through the
 * start helper.
 */
package com.vellarex.tzy_dk.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class TodoActivity extends BaseActivity {

    private static final String KEY_TITLE = "TITLE";

    /**
     * The title travels as the TITLE extra and init reads it back, so starting the activity
     * without that extra leaves the title null.
     */
    public static void start(Context context, String title) {
        Intent intent = new Intent(context, TodoActivity.class);
        intent.putExtra(KEY_TITLE, title);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todo);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar(getIntent().getStringExtra(KEY_TITLE));
    }

}
