/*
 * Collects a username and password, validates them and asks the presenter to log in with the app
 * version. The presenter reads the fields back through getUsername and getPassword, then calls
 * onLogin. onLogin saves the session and user details to preferences, announces the login on the
 * event bus and replaces the host activity with the main screen. The saved role string is what the
 * warning tab later reads to build its module grid.
 */
package com.vellarex.tzy_dk.ui.fragments.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.vellarex.framework.base.BaseFragment;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.LoginEvent;
import com.vellarex.tzy_dk.entity.User;
import com.vellarex.tzy_dk.ui.daokong.DaokongActivity;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

import org.greenrobot.eventbus.EventBus;

public class LoginFragment extends BaseFragment implements LoginViewer, View.OnClickListener {

    private ClearEditText usernameEt;
    private ClearEditText passwordEt;
    private Button loginBtn;

    private LoginPresenter mPresenter;

    /**
     * Read only in onCreateView, so setShowTitleBar takes effect only if it is called before the
     * view is created.
     */
    private boolean showTitleBar = true;

    // Views initiated ----------------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(context).inflate(R.layout.login, null);
        RelativeLayout titleBar = (RelativeLayout) view.findViewById(R.id.login_title_bar);
        if (showTitleBar) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        init();
    }

    private void init() {
        // Uses getView, so init must run after onCreateView has returned the layout, which is why
        // it is called from onActivityCreated.
        usernameEt = (ClearEditText) getView().findViewById(R.id.login_username_et);
        passwordEt = (ClearEditText) getView().findViewById(R.id.login_password_et);
        loginBtn = (Button) getView().findViewById(R.id.login_login_btn);
        loginBtn.setOnClickListener(this);

        mPresenter = new LoginPresenter();
        mPresenter.setViewer(this);

        // Pre-fills the last saved username and puts the cursor at its end.
        String username = prefsUtil.getString("pre_username", "");
        if (!TextUtils.isEmpty(username)) {
            usernameEt.setText(username);
            usernameEt.setSelection(username.length());
        }

        setFragmentTitleStr("账号登录");
    }

    // Data process implementation ---------------------------------------------------------

    @Override
    public String getUsername() {
        // The value is trimmed, so a field holding only spaces counts as empty in validateForm.
        return usernameEt.getText().toString().trim();
    }

    @Override
    public String getPassword() {
        return passwordEt.getText().toString().trim();
    }

    @Override
    public boolean validateForm() {
        String usernameStr = getUsername();
        String passwordStr = getPassword();
        boolean valid = false;
        // Checks run in order and stop at the first failure, so only one toast appears even when
        // both fields are empty.
        if (ABTextUtil.isEmpty(usernameStr)) {
            showToastMessage("请填写账号");
        } else if (ABTextUtil.isEmpty(passwordStr)) {
            showToastMessage("密码不能为空");
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void login(String version) {
        mPresenter.login(version);
    }

    @Override
    public void onLogin(User user) {
        // All values are written and then saved with one commit, before the event is posted or the
        // next screen starts.
        prefsUtil.putString("pre_username", getUsername());
        prefsUtil.putString("pre_sessionToken", user.getSessionToken());
        prefsUtil.putBoolean("pre_is_logout", false);
        prefsUtil.putString("pre_user_password", getPassword());
        // This role string is what the warning tab's presenter searches for module codes.
        prefsUtil.putString("pre_user_role", user.getModuleName());
        prefsUtil.putInt("pre_user_id", user.getUid());
        prefsUtil.putString("pre_user_organization", user.getOrganization());
        prefsUtil.putString("pre_user_level", user.getCategoryLevel());
        prefsUtil.commit();

        EventBus.getDefault().post(new LoginEvent(true, user));

        startActivity(new Intent(context, DaokongActivity.class));
        // The host activity is finished so that Back does not return to the login screen.
        getActivity().finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_login_btn:
                // Nothing is sent unless both fields are filled.
                if (validateForm()) {
                    String version = ABAppUtil.getAppVersion();
                    login(version);
                }
                break;
        }
    }

    public boolean isShowTitleBar() {
        return showTitleBar;
    }

    public void setShowTitleBar(boolean showTitleBar) {
        this.showTitleBar = showTitleBar;
    }
}
