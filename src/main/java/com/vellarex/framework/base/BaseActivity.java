/*
 * Base screen that activities can extend. On create it joins ActivityStackManager and starts the
 * network channel. On destroy it undoes both, cancels OkHttp requests tagged with it and drops its
 * loading dialog. As an IBaseViewer it receives BasePresenter's failures through onError, which
 * turns server codes into toasts, a reusable dialog or a logout broadcast sent by exit. The
 * title-bar helpers find views from a shared include layout by resource name at run time, and
 * MobclickAgent is told of each resume and pause.
 */
package com.vellarex.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.LoadingDialog;
import com.vellarex.framework.net.NETChannel;
import com.vellarex.framework.utils.ActivityStackManager;
import com.umeng.analytics.MobclickAgent;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.present.ABAppCompatActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class BaseActivity extends ABAppCompatActivity implements IBaseViewer {

    /**
     * Set to this in onCreate; the loading and error dialogs and the exit broadcast all use it, so
     * they only work after onCreate has run.
     */
    public Context context;
    /**
     * Created lazily by getInstance and then reused, so at most one loading dialog exists per
     * activity; onDestroy cancels and clears it.
     */
    private LoadingDialog loadingDialog;//加载对话框
    public ABPrefsUtil prefsUtil;
    private AlertDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        prefsUtil = ABPrefsUtil.getInstance();
        ActivityStackManager.getInstance().pushActivity(this);
        // 初始化网络状态监听广播
        NETChannel.init();
    }

    /**
     * 清除窗口背景
     */
    public void clearWindowBackground() {
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 显示加载对话框
     *
     * @param message 提示文字
     */
    @Override
    public void showLoadingDialog(String message) {
        // A finishing activity shows no dialog; a null message falls through to the overload that
        // shows the default loading text.
        if (!isFinishing()) {
            if (message == null) {
                showLoadingDialog();
            } else {
                getInstance(context, message).show();
            }
        }
    }

    /**
     * 加载对话框
     */
    public void showLoadingDialog() {
        getInstance(context, null).show();
    }

    /**
     * 关闭加载对话框
     */
    @Override
    public void cancelLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // BasePresenter.goRequest tags each request with its viewer, so when the viewer is this
        // activity cancelTag stops those requests and their callbacks never reach a destroyed
        // screen.
        ActivityStackManager.getInstance().popActivity(this);
        // 取消网络监听广播
        NETChannel.getInstance().unRegisterNetworkListener();
        // 取消在这个activity上的所有网络请求
        OkHttpUtils.getInstance().cancelTag(this);
        if (loadingDialog != null) {
            loadingDialog.cancel();
            loadingDialog = null;
        }
    }

    /**
     * 请求失败返回对话框
     *
     * @param code    服务器阐明的错误原因
     * @param message 错误信息
     */
    @Override
    public void onError(String message, String code) {
        if (!isFinishing()) {
            // Routing: a message with a null or empty code gives one toast and stops, while a
            // non-empty code is parsed as an integer and chosen by the switch; for example
            // ("Timeout", "") toasts once and (null, null) does nothing.
            if (message != null && TextUtils.isEmpty(code)) {
                showToastMessage(message);
            }
            if (!TextUtils.isEmpty(code)) {
                switch (Integer.parseInt(code)) {
                    case Constants.ERROR_CODE_SESSION://token过期
                        showToastMessage(message);
                        exit("com.vellarex.tzy_dk.ACTION_SESSIONTOKEN_ERROR");
                        break;
                    case Constants.ERROR_CODE_LOGIN://未登录
                        showToastMessage(message);
                        exit("com.vellarex.tzy_dk.ACTION_LOGIN");
                        break;
                    case 10:
                        // Built on the first code-10 error, after which only its message is
                        // replaced, so repeated code-10 errors reuse one dialog instead of
                        // stacking new ones.
                        if (errorDialog == null) {
                            errorDialog = new AlertDialog.Builder(context).setMessage(message)
                                    .setPositiveButton("确定", null).create();
                        }
                        errorDialog.setMessage(message);
                        errorDialog.show();
                        break;
                    default:
                        showToastMessage(message);
                        break;
                }
            }
        }
    }

    /**
     * 注销并跳转到登录页面重新登录
     */
    public void exit(String action) {
        // Only broadcasts the given action; logging out and opening the login screen are left to
        // whatever receiver is registered for that action.
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * 显示提示文字
     *
     * @param msg 弹出文字
     */
    @Override
    public void showToastMessage(String msg) {
        super.showToastMessage(msg);
        Toast.makeText(ABApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置标题栏，该布局已在common include文件中寫死
     *
     * @param title
     */
    public void setTitleBar(@NonNull String title) {
        // The id is resolved by name at run time, so a layout without the shared title-bar include
        // yields null here and the call changes nothing.
        TextView titleTv = (TextView) findViewById(getResources().getIdentifier("include_title_bar_title_tv", "id", getPackageName()));
        if (titleTv != null) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置标题栏，该布局已在common include文件中寫死
     *
     * @param titleId
     */
    public void setTitleBar(@StringRes int titleId) {
        TextView titleTv = (TextView) findViewById(getResources().getIdentifier("include_title_bar_title_tv", "id", getPackageName()));
        if (titleTv != null) {
            titleTv.setText(titleId);
            titleTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 显示标题栏返回按钮，该布局已在common include文件中寫死
     */
    public void showBackView() {
        // The back button just finishes this activity; like setTitleBar, it does nothing when the
        // include is absent.
        ImageButton leftIbtn = (ImageButton) findViewById(getResources().getIdentifier("include_title_bar_left_ibtn", "id", getPackageName()));
        if (leftIbtn != null) {
            leftIbtn.setVisibility(View.VISIBLE);
            leftIbtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
    }

    /**
     * 加载对话框实例
     *
     * @param context
     * @param content
     */
    private LoadingDialog getInstance(Context context, String content) {
        // Null or empty content resets the text to the default, so a message left over from an
        // earlier call is always replaced.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(context);
        }
        if (!TextUtils.isEmpty(content)) {
            loadingDialog.setMessage(content);
        } else {
            loadingDialog.setMessage("正在加载");
        }
        return loadingDialog;
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
