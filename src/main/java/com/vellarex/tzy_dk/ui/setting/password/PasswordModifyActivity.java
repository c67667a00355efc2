/*
 * Lets the user change their password. The tick button in the title bar runs validateForm, which
 * copies the field texts into oldPwdStr and newPwdStr. Only if validation passes are those stored
 * values sent through the presenter. The result comes back as onChangePassword or the base
 * onError. The caller of start may pass a title bar background color resource, which init applies.
 */
package com.vellarex.tzy_dk.ui.setting.password;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.wangjie.androidbucket.utils.ABTextUtil;

/**
 * <p>Title: 修改密码</>
 */
public class PasswordModifyActivity extends BaseActivity implements View.OnClickListener, PasswordViewer {

    private EditText oldPwdEt;
    private EditText newPwdEt;
    private EditText confirmEt;
    private String oldPwdStr;
    private String newPwdStr;
    private PasswordPresenter presenter;

    /**
     * @param titleBarColor 标题栏背景色
     */
    public static void start(Context context, @ColorRes int titleBarColor) {
        // The color resource id travels as the title_bar_color extra; init reads it with a default
        // of 0, which keeps the layout's own background.
        context.startActivity(new Intent(context, PasswordModifyActivity.class).putExtra("title_bar_color", titleBarColor));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_modify);
        init();
    }

    private void init() {
        presenter = new PasswordPresenter();
        presenter.setViewer(this);
        registerPresenter(presenter);
        TextView titleTv = (TextView) findViewById(R.id.include_title_bar_title_tv);
        ImageButton leftIbtn = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        oldPwdEt = (EditText) findViewById(R.id.password_modify_old_et);
        newPwdEt = (EditText) findViewById(R.id.password_modify_new_et);
        confirmEt = (EditText) findViewById(R.id.password_modify_new_confirm_et);
        titleTv.setText(R.string.text_password_modify);
        int titleBarColor = getIntent().getIntExtra("title_bar_color", 0);
        // Zero is never a valid resource id, so it marks that no color was supplied.
        if (titleBarColor != 0) {
            findViewById(R.id.include_title_bar_layout).setBackgroundResource(titleBarColor);
        }
        leftIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setImageResource(R.mipmap.ic_tick);
        leftIbtn.setOnClickListener(this);
        rightIbtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_bar_left_ibtn:
                finish();
                break;
            case R.id.include_title_bar_right_ibtn:
                // validateForm must run first, because it fills the oldPwdStr and newPwdStr fields
                // that are sent here.
                if (validateForm()) {
                    changPassword(oldPwdStr, newPwdStr);
                }
                break;
        }
    }

    @Override
    public boolean validateForm() {
        boolean validate = false;
        oldPwdStr = oldPwdEt.getEditableText().toString();
        newPwdStr = newPwdEt.getEditableText().toString();
        String confirmStr = confirmEt.getEditableText().toString();

        // The emptiness checks use trimmed text, so whitespace-only input is rejected. The match
        // check and the submitted values use the untrimmed text. Checks stop at the first failure
        // and toast a single message.
        if (ABTextUtil.isEmpty(oldPwdStr.trim())) {
            showToastMessage("请输入原密码");
        } else if (ABTextUtil.isEmpty(newPwdStr.trim())) {
            showToastMessage("请输入新密码");
        } else if (ABTextUtil.isEmpty(confirmStr.trim())) {
            showToastMessage("请再次输入新密码");
        } else if (!newPwdStr.equals(confirmStr)) {
            showToastMessage("新密码不相符，请确认");
        } else {
            validate = true;
        }
        return validate;
    }

    @Override
    public void changPassword(String oldPwd, String newPwd) {
        presenter.changePwd(oldPwd, newPwd);
    }

    @Override
    public void onChangePassword(String message) {
        // The presenter's onAfter also cancels the dialog. The server's message is shown as it is,
        // and the screen stays open.
        cancelLoadingDialog();
        showToastMessage(message);
    }
}
