/*
 * Fragment counterpart of BaseActivity, with its own copy of the loading-dialog, error-routing and
 * exit-broadcast logic. Unlike the activity, it does not join ActivityStackManager, cancel
 * requests or report to analytics, and its onDestroy only calls through. It also keeps a title
 * string that setFragmentTitleStr writes to the shared title-bar view and stores for
 * getFragmentTitleStr.
 */
package com.vellarex.framework.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.LoadingDialog;
import com.vellarex.framework.net.NETChannel;
import com.wangjie.androidbucket.application.ABApplication;
import com.wangjie.androidbucket.present.ABSupportFragment;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

public class BaseFragment extends ABSupportFragment {
    /**
     * Holds the host activity from onCreate onward; the dialogs and exit use it.
     */
    public Context context;
    private LoadingDialog loadingDialog;//加载对话框
    public ABPrefsUtil prefsUtil;
    private AlertDialog errorDialog;
    private String fragmentTitleStr = "";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Preferences and the network channel are set up here rather than in onCreate, so
        // prefsUtil stays null until the host activity has finished creating.
        prefsUtil = ABPrefsUtil.getInstance();
        NETChannel.init();
    }

    /**
     * Searches only this fragment's own layout and returns null before onCreateView has produced a
     * view or after that view is torn down.
     */
    protected View findViewById_(int viewId) {
        final View view = getView();
        if (view == null) {
            return null;
        }
        return view.findViewById(viewId);
    }

    /**
     * 请求失败返回对话框
     *
     * @param code    服务器阐明的错误原因
     * @param message 错误信息
     */
    public void onError(String message, String code) {
        // Guards against both a detached fragment (null activity) and a closing host; beyond that,
        // routing matches BaseActivity.onError: a toast for a message with no code, otherwise a
        // switch on the parsed code.
        if (getActivity() != null && !getActivity().isFinishing()) {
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
        Intent intent = new Intent();
        intent.setAction(action);
        context.sendBroadcast(intent);
    }

    /**
     * 显示加载对话框
     *
     * @param message 提示文字
     */
    @Override
    public void showLoadingDialog(String message) {
        // The dialog is shown only while the fragment is attached to a host that is not finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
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

    /**
     * 加载对话框实例
     *
     * @param context
     * @param content
     */
    private LoadingDialog getInstance(Context context, String content) {
        // One dialog per fragment, created on first use with the context captured in onCreate;
        // null or empty content resets its text to the default.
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
    public void onDestroy() {
        super.onDestroy();
    }

    public String getFragmentTitleStr() {
        return fragmentTitleStr;
    }

    /**
     * 设置Fragment显示的标题
     */
    protected void setFragmentTitleStr(String title) {
        // Requires an attached fragment, because the package name comes from getActivity(); the
        // string is stored even when the title view is missing, so getFragmentTitleStr still
        // returns it.
        TextView text = (TextView) findViewById_(getResources().getIdentifier("include_title_bar_title_tv", "id", getActivity().getPackageName()));
        if (text != null) {
            text.setText(title);
        }
        this.fragmentTitleStr = title;
    }

    @Override
    public void showToastMessage(String msg) {
        // Unlike BaseActivity, this does not call the superclass first; it only shows a short
        // toast on the application context.
        Toast.makeText(ABApplication.getInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
