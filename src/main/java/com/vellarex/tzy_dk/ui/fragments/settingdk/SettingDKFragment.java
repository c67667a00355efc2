/*
 * Builds the settings tab: it inflates the layout, binds the rows and check boxes, and routes
 * every tap through one onClick that either starts an activity, flips a check box, or hands work
 * to SettingDKPresenter. The presenter's results come back through onUploadLogs and
 * onCheckVersion, and a new version leads to an update dialog and then an APK download. The
 * fragment registers with EventBus in onActivityCreated and unregisters in onDestroy, and a sticky
 * VersionCheckEvent keeps the new-version marker in step. The views must be bound before any data
 * or callback touches them.
 */
package com.vellarex.tzy_dk.ui.fragments.settingdk;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellarex.framework.base.BaseFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.download.ApkDownloadDialog;
import com.vellarex.tzy_dk.entity.VersionCheckEvent;
import com.vellarex.tzy_dk.ui.setting.aboutus.AboutUsActivity;
import com.vellarex.tzy_dk.ui.setting.addaccount.AddAccountActivity;
import com.vellarex.tzy_dk.ui.setting.favorite.FavoritesActivity;
import com.vellarex.tzy_dk.ui.setting.password.PasswordModifyActivity;
import com.vellarex.tzy_dk.ui.setting.spider.SpiderListActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABAppUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 设置
 */
public class SettingDKFragment extends BaseFragment implements View.OnClickListener, SettingDKViewer {
	/**
	 * Used only as the log tag when the user confirms the update dialog.
	 */
	private static final String TAG = "TabSettingFragment";
	
    /**
     * Filled in initData and later sent to the presenter when the version row is tapped.
     */
    private String versionName;
    private TextView usernameTv, versionTv;
    private CheckedTextView tab_setting_background_login_ctv, tab_setting_task_notice_ctv, tab_setting_autoloadimage_ctv;
    private ImageView versionTagIv;
    /**
     * Created in initPresenter, and the log-upload and version-check actions depend on it.
     */
    private SettingDKPresenter settingPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_setting, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: initView binds the views that initData writes to, and registering last
        // means a sticky event delivered at registration finds versionTagIv already bound.
        initView();
        initData();
        initPresenter();
        EventBus.getDefault().register(this);
    }

    /**
     * getView() is non-null here because onActivityCreated runs after onCreateView has returned
     * the layout. A missing id would throw a NullPointerException when its listener is set.
     */
    private void initView(){
        RelativeLayout tab_setting_favorites_rl = (RelativeLayout) getView().findViewById(R.id.tab_setting_favorites_rl);
        tab_setting_background_login_ctv = (CheckedTextView) getView().findViewById(R.id.tab_setting_background_login_ctv);
        tab_setting_task_notice_ctv = (CheckedTextView) getView().findViewById(R.id.tab_setting_task_notice_ctv);
        tab_setting_autoloadimage_ctv= (CheckedTextView) getView().findViewById(R.id.tab_setting_autoloadimage_ctv);
        RelativeLayout passwordModifyRl = (RelativeLayout) getView().findViewById(R.id.tab_setting_password_modify_rl);
        RelativeLayout uploadLogsRl = (RelativeLayout) getView().findViewById(R.id.tab_setting_upload_logs_rl);
        usernameTv = (TextView) getView().findViewById(R.id.tab_setting_username_tv);
        versionTv = (TextView) getView().findViewById(R.id.tab_setting_versioncheck_version_tv);
        RelativeLayout versionRl = (RelativeLayout) getView().findViewById(R.id.tab_setting_version_rl);
        Button logoutBtn = (Button) getView().findViewById(R.id.tab_setting_logout_btn);
        versionTagIv = (ImageView) getView().findViewById(R.id.tab_setting_version_tag_iv);
        RelativeLayout aboutUsRl = (RelativeLayout) getView().findViewById(R.id.tab_setting_about_us_rl);

        tab_setting_favorites_rl.setOnClickListener(this);
        tab_setting_background_login_ctv.setOnClickListener(this);
        tab_setting_task_notice_ctv.setOnClickListener(this);
        tab_setting_autoloadimage_ctv.setOnClickListener(this);
        passwordModifyRl.setOnClickListener(this);
        uploadLogsRl.setOnClickListener(this);
        versionRl.setOnClickListener(this);
        logoutBtn.setOnClickListener(this);
        aboutUsRl.setOnClickListener(this);

        // These two rows keep no field, so only their listener is attached, and onClick tells them
        // apart by id.
        getView().findViewById(R.id.tab_setting_add_account_rl).setOnClickListener(this);
        getView().findViewById(R.id.tab_setting_spider_rl).setOnClickListener(this);
    }

    private void initPresenter(){
        settingPresenter = new SettingDKPresenter();
        settingPresenter.setViewer(this);
        registerPresenter(settingPresenter);
    }

    private void initData(){
        // With no saved preferences the username is blank and auto-login counts as off.
        String unameStr = prefsUtil.getString("pre_username", "");
        boolean isAuto = prefsUtil.getBoolean("pre_auto_login", false);

        usernameTv.setText(unameStr);

        versionName = ABAppUtil.getAppVersion();
        // A version name of "1.2.0" is shown as "V1.2.0".
        versionTv.setText("V" + versionName);

        // The check box is only ever set on here. When the preference is false, it keeps whatever
        // state the layout gives it.
        if(isAuto){
            tab_setting_background_login_ctv.setChecked(true);
        }
        setFragmentTitleStr("我");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tab_setting_favorites_rl){
            startActivity(new Intent(getContext(), FavoritesActivity.class));

        }else if(id == R.id.tab_setting_background_login_ctv) {
            // A CheckedTextView does not toggle itself on click, so the code flips it and saves
            // the new value. For example, checked true becomes false and "pre_auto_login" is
            // stored as false, and that is what initData reads next time.
            boolean loginAuto = tab_setting_background_login_ctv.isChecked();
            tab_setting_background_login_ctv.setChecked(!loginAuto);
			prefsUtil.putBoolean("pre_auto_login", !loginAuto).commit();
			
        }else if(id == R.id.tab_setting_task_notice_ctv) {
            tab_setting_task_notice_ctv.setChecked(!tab_setting_task_notice_ctv.isChecked());

        }else if(id == R.id.tab_setting_autoloadimage_ctv) {
            tab_setting_autoloadimage_ctv.setChecked(!tab_setting_autoloadimage_ctv.isChecked());

        }else if(id == R.id.tab_setting_password_modify_rl){
            startActivity(new Intent(context, PasswordModifyActivity.class));

        }else if(id == R.id.tab_setting_version_rl){
            // Sends the version name read in initData, so the presenter compares against the
            // installed build.
            checkVersion(versionName);
			
        }else if(id == R.id.tab_setting_upload_logs_rl){
            uploadLogs();
			
        }else if(id == R.id.tab_setting_logout_btn){
            AppUtil.logoutApp(context);
			
        }else if(id == R.id.tab_setting_about_us_rl){
            startActivity(new Intent(context, AboutUsActivity.class));

        }else if(id == R.id.tab_setting_add_account_rl){
            startActivity(new Intent(context, AddAccountActivity.class));

        }else if(id == R.id.tab_setting_spider_rl){
            startActivity(new Intent(context, SpiderListActivity.class));
        }
    }
    

	@Override
	public void uploadLogs() {
		settingPresenter.uploadLog(context);
	}
	
	@Override
	public void onUploadLogs(boolean result) {
		// A false result shows nothing.
		if(result){
			showToastMessage("上传成功");
		}
	}

	@Override
	public void checkVersion(String version) {
		settingPresenter.checkVersion(version);
	}

	@Override
    public void onCheckVersion(boolean isNew, String message, boolean isForceUpdate) {
        // A newer version shows the marker and the update dialog. Otherwise the presenter's
        // message is toasted and the marker is hidden.
        if(isNew){
            versionTagIv.setVisibility(View.VISIBLE);
            showDialog(isForceUpdate, message);
        }else{
            showToastMessage(message);
            versionTagIv.setVisibility(View.GONE);
        }
    }

    /**
     * Adds nothing and defers entirely to BaseFragment's error handling.
     */
    @Override
    public void onError(String errorMessage, String errorCode) {
        super.onError(errorMessage, errorCode);
    }

    private void showDialog(final boolean isForceUpdate, String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The dialog cannot be dismissed by back or an outside touch. For a forced update no
        // cancel button is added, so confirming is the only way out.
        builder.setCancelable(false);
        builder.setTitle("版本更新");
        builder.setMessage(message);
        if(!isForceUpdate){
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                }
            });
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Logger.d(TAG, "正在下载新版本...");
                dialogInterface.dismiss();
                // The dialog is dismissed before the download dialog opens, so the two never
                // stack.
                showDownloadAPKTask(context);
            }
        });
        builder.create().show();
    }

    private void showDownloadAPKTask(Context context){
        ApkDownloadDialog downloadDialog = new ApkDownloadDialog(context);
        String url = "https://downloads.example/mobiledownload/mobile/ClientVersionUpdate/atzy_rls";
        downloadDialog.download(url);
    }

    /**
     * Because it is sticky, this also receives the last VersionCheckEvent posted before
     * registration, so the marker reflects a check done elsewhere.
     */
    @Subscribe(sticky = true)
    public void onEvent(VersionCheckEvent event){
        versionTagIv.setVisibility(event.hasNew? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onActivityCreated, so the bus holds no reference to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
