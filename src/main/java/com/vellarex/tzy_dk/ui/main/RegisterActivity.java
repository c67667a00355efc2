/*
 * Registration screen for a phone-number account. Tapping send-code checks the phone number and
 * opens a dialog with an image code. Submitting that code starts the countdown button and asks the
 * presenter for an SMS code, which comes back and is kept in preferences. Tapping register
 * validates the form locally, including a check of the typed SMS code against the stored one,
 * before the presenter is asked to register. On success the stored code is cleared, the phone
 * number and password are saved to preferences and the screen closes.
 */
package com.vellarex.tzy_dk.ui.main;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ButtomDialog;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.timerbutton.TimerButton;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.UUID;

public class RegisterActivity extends BaseActivity implements RegisterViewer {
    /**
     * These view fields are package-private rather than private because
     * RegisterActivity_ViewBinding assigns them directly and sets them to null on unbind.
     */
    ClearEditText userNameEt;
    ClearEditText passwordEt;
    Button registerBtn;
    TextView agreementTv;
    TimerButton mCodeSendBtn;
    ClearEditText mCodeEt;
    private RegisterPresenter presenter;
    private Unbinder unbinder;
    /**
     * Holds the current image-code dialog, so that showOutDialog can close an earlier one and
     * onGetMessageCode can dismiss it; it stays null until the first dialog is shown.
     */
    private ButtomDialog buttomDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        setTitleBarColorAndWindowTintColor(R.color.color_e24942);
        // Binding must come before initView, which reads agreementTv; the returned Unbinder is
        // released in onDestroy.
        unbinder= ButterKnife.bind(this);
        initView();
        initPre();
    }

    private void initPre() {
        presenter=new RegisterPresenter();
        presenter.setViewer(this);
    }

    private void initView() {
        setTitleBar("注册");
        showBackView();
        //给注册协议添加下划线
        agreementTv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets the bound view fields to null, so callbacks that arrive after destruction
        // must not touch them.
        unbinder.unbind();
    }

    @Override
    public void register(String username, String password) {
        presenter.register(username,password);
    }

    @Override
    public void onRegister(String message) {
        showToastMessage(message);
        //注册成功后清除验证码并保存账号密码
        prefsUtil.putString("pre_register_code","");
        // The phone number and password are read from the fields, not from the values passed to
        // register, so they match what was sent only if the fields were not edited while the
        // request ran.
        prefsUtil.putString("pre_username",userNameEt.getText().toString());
        prefsUtil.putString("pre_user_password",passwordEt.getText().toString());
        prefsUtil.commit();
        finish();
    }


    /**
     * 获取验证码
     *
     * @param phone
     * @param imgCode
     */
    @Override
    public void getMessageCode(String phone, String imgCode) {
        // The countdown starts before the request is sent; onError cancels it if the request
        // fails, so the button can be used again.
        mCodeSendBtn.start();
        presenter.getMessageCode(phone, imgCode);
    }

    /**
     * 获取验证码回调
     *
     * @param message 返回消息
     * @param msgCode 验证码
     */
    @Override
    public void onGetMessageCode(String message, String msgCode) {
        showToastMessage(message);
        // Skipped while the activity is finishing, so the dialog is not touched and no code is
        // stored once the screen is closing.
        if (!isFinishing()) {
            buttomDialog.dismiss();
            // validateForm compares the typed SMS code against this stored value.
            prefsUtil.putString("pre_register_code", msgCode).commit();
        }
    }



    /**
     * Checks run in order and stop at the first failure with a toast: phone present, phone format,
     * SMS code present, SMS code equal to the stored one, password non-empty. For example, a valid
     * phone with a typed code of 1234 while 5678 is stored stops at the code comparison and never
     * reaches register.
     */
    public void validateForm() {
        String userName=userNameEt.getText().toString();
        String password=passwordEt.getText().toString();
        String messageCode = mCodeEt.getText().toString();
        if(TextUtils.isEmpty(userName)){
            showToastMessage("请输入手机号码");
            return;
        }
        if(!com.vellarex.tzy_dk.utils.AppUtil.validatePhoneNum(userName)){
            showToastMessage("请输入正确的手机号码");
            return;
        }

        if(TextUtils.isEmpty(messageCode)){
            showToastMessage("请输入短信验证码");
            return;
        }

        // Exact, case-sensitive string comparison against the code saved by onGetMessageCode.
        if (!messageCode.equals(prefsUtil.getString("pre_register_code"))) {
            showToastMessage("验证码不正确");
            return;
        }

        // Only emptiness is checked for the password; no length or character rules apply here.
        if(ABTextUtil.isEmpty(password)){
            showToastMessage("密码不能为空");
            return;
        }
        register(userName,password);
    }

    /**
     * Receives the clicks the binding forwards from the register button, the agreement text and
     * the send-code button; the agreement text has no case, so its clicks do nothing.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_register_btn:
                validateForm();
                break;
            case R.id.register_code_send_btn:
                // The same phone checks as in validateForm run before the dialog opens, because
                // the image-code request includes the phone number.
                String phone = userNameEt.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToastMessage("请输入手机号码");
                    return;
                }
                if (!AppUtil.validatePhoneNum(phone)) {//提交前进行判断
                    showToastMessage("请输入正确的手机号码");
                    return;
                }
                showOutDialog();
                break;

        }
    }
    /**
     * 图片验证码弹窗
     */
    private void showOutDialog() {
        // Any dialog still on screen is dismissed and dropped first, so only one image-code dialog
        // exists at a time.
        if (buttomDialog != null && buttomDialog.isShowing()) {
            buttomDialog.dismiss();
            buttomDialog = null;
        }
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_sms_code, null);
        final ImageView smsCheckIv = contentView.findViewById(R.id.sms_check_iv);
        final ClearEditText codeEt = contentView.findViewById(R.id.code_et);
        buttomDialog = new ButtomDialog(this, contentView, true, true);
        View.OnClickListener onclickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.sms_check_iv:
                        try {
                            // Tapping the image reloads it; a new random UUID as the Glide
                            // signature changes the cache key each time, so Glide fetches a fresh
                            // image instead of showing the cached one.
                            Glide.with(context)
                                    .load("https://www.server.example/t-gj-tzy-mobile/mobile/getImgCode?mobile="
                                            + userNameEt.getText().toString())
                                    .signature(new StringSignature(UUID.randomUUID().toString()))
                                    .into(smsCheckIv);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case R.id.submit_bt:
                        // A non-empty code starts the SMS request, and the dialog stays open until
                        // onGetMessageCode dismisses it on success.
                        String smsCode = codeEt.getText().toString();
                        // An empty code shows the hint both as a toast and as the field's error,
                        // and the dialog stays open.
                        if (TextUtils.isEmpty(smsCode)){
                            showToastMessage(getString(R.string.format_sms_hint));
                            codeEt.setError(getString(R.string.format_sms_hint));
                            return;
                        }else{
                            //验证图片验证码是否正确----
                            getMessageCode(userNameEt.getText().toString(), smsCode);
                        }
                        break;
                    case R.id.cancel_bt:
                        buttomDialog.dismiss();
                        break;
                }
            }
        };
        contentView.findViewById(R.id.cancel_bt).setOnClickListener(onclickListener);
        contentView.findViewById(R.id.submit_bt).setOnClickListener(onclickListener);
        smsCheckIv.setOnClickListener(onclickListener);
        try {
            // The first image loads while the dialog is being built, with the same cache-busting
            // signature used when the image is tapped.
            Glide.with(context)
                    .load("https://www.server.example/t-gj-tzy-mobile/mobile/getImgCode?mobile="
                            + userNameEt.getText().toString())
                    .signature(new StringSignature(UUID.randomUUID().toString()))
                    .into(smsCheckIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        buttomDialog.show();
    }


    /**
     * 错误处理
     *
     * @param errorContent    错误内容
     * @param errorParamValue 错误类型code
     */
    @Override
    public void onError(String errorContent, String errorParamValue) {
        super.onError(errorContent, errorParamValue);
        //当短信验证码发送不成功时恢复发送按钮
        if (mCodeSendBtn.isStart()) {
            mCodeSendBtn.cancel();
        }
    }
}
