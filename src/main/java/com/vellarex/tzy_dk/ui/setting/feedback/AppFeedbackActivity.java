/*
 * Shows the feedback screen; ButterKnife.bind lets the generated binding fill mContentEt and send
 * submit-button taps to onClick.
 */
package com.vellarex.tzy_dk.ui.setting.feedback;

import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class AppFeedbackActivity extends BaseActivity {
    EditText mContentEt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_feedback);
        ButterKnife.bind(this);
    }

    public void onClick() {
    }
}
