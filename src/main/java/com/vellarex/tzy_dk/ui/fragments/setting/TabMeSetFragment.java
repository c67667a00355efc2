/*
 * Drives the settings tab: it implements TabMeViewer, forwards each action to a TabMePresenter it
 * creates, and turns the presenter's callbacks into screens, dialogs and toasts. Login state lives
 * in isLogin and in the visibility of the login views. onResume derives it from the stored user
 * id, and the LoginEvent subscriber updates it while the fragment is registered on EventBus.
 * initView binds the views, creates the presenter and registers, and onDestroy undoes the binding
 * and the registration. A single click handler routes every tappable row by view id.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.config.variables.Variables;
import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.download.ApkDownloadDialog;
import com.vellarex.tzy_dk.entity.CheckBean;
import com.vellarex.tzy_dk.entity.LoginEvent;
import com.vellarex.tzy_dk.entity.User;
import com.vellarex.tzy_dk.ui.apply.ApplyActivity;
import com.vellarex.tzy_dk.ui.daokong.DaokongActivity;
import com.vellarex.tzy_dk.ui.favorite.FavoritesActivity;
import com.vellarex.tzy_dk.ui.fragments.login.LoginActivity;
import com.vellarex.tzy_dk.ui.setting.aboutus.AboutUsActivity;
import com.vellarex.tzy_dk.ui.setting.password.PasswordModifyActivity;
import com.vellarex.tzy_dk.ui.web.FeedBackActivity;
import com.vellarex.tzy_dk.ui.web.SystemActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.vellarex.tzy_dk.utils.DataCleanManager;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabMeSetFragment extends LazyFragment implements TabMeViewer {

    @BindView(R.id.fragment_tab_me_avatar_iv)
    CircleImageView avatarIv;

    @BindView(R.id.fragment_tab_me_clean_data_cache_tv)
    TextView dataCacheTv;

    @BindView(R.id.fragment_tab_me_version_tv)
    TextView versionTv;

    @BindView(R.id.fragment_tab_me_version_check_iv)
    ImageView versionTagIv;

    @BindView(R.id.fragment_setting_login_bt)
    Button loginBt;

    @BindView(R.id.fragment_setting_name_ll)
    LinearLayout loginLayout;

    @BindView(R.id.fragment_setting_username_tv)
    TextView usernameTv;

    @BindView(R.id.fragment_tab_me_logout_btn)
    Button loginOutBtn;

    private boolean isFirst = true;
    /**
     * True when logged in. It is refreshed from preferences on every resume and by LoginEvent, and
     * it gates the community row and the avatar's destination.
     */
    private boolean isLogin;
    /**
     * App version, read once in init, shown in versionTv and sent unchanged to the version check.
     */
    private String mVersion;

    Unbinder unbinder;
    private TabMePresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_tab_me);
        // Binding has to come before init, which writes to the bound TextViews.
        unbinder = ButterKnife.bind(this, mContentView);

        init();

        // The guard avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void init() {
        presenter = new TabMePresenter();
        // The viewer must be attached before any presenter call, since every presenter callback
        // reports through it.
        presenter.setViewer(this);

        mVersion = ABAppUtil.getAppVersion();

        // Cache size is computed only here; cleanCache later overwrites the label without
        // measuring again.
        dataCacheTv.setText(getCacheFilesSize());
        versionTv.setText(mVersion);
    }

    @Override
    public void onVisibleToUserChanged(boolean visible, boolean isInitView) {
        super.onVisibleToUserChanged(visible, isInitView);

        if (visible){
            isFirst = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored user id of 0, including a missing key that defaults to 0, means logged out; any
        // other value shows the name row and the logout button.
        isLogin = (prefsUtil.getInt("pre_user_id",0) != 0);
        if (isLogin) {
            loginLayout.setVisibility(View.VISIBLE);
            // The default avatar serves as both placeholder and error image, so an empty or
            // failing URL still shows a picture.
            Glide.with(context).load(prefsUtil.getString("pre_url")).placeholder(R.drawable.user_tx).error(R.drawable.user_tx).dontAnimate().into(avatarIv);
            usernameTv.setText(prefsUtil.getString("pre_nickname"));
            loginBt.setVisibility(View.GONE);
            loginOutBtn.setVisibility(View.VISIBLE);
        } else {
            loginOutBtn.setVisibility(View.GONE);
            loginLayout.setVisibility(View.GONE);
            loginBt.setVisibility(View.VISIBLE);
            usernameTv.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Pairs with the registration in initView.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.fragment_tab_me_clean_data_rl, R.id.fragment_tab_me_version_tv, R.id.fragment_tab_me_upload_logs_rl, R.id.fragment_tab_me_about_us_rl,
            R.id.fragment_tab_me_favorite_rl, R.id.fragment_tab_me_feed_back_rl, R.id.fragment_tab_me_change_password_rl,
            R.id.fragment_tab_me_check_version_rl, R.id.fragment_tab_me_logout_btn, R.id.fragment_tab_me_notify_rl,
            R.id.fragment_tab_me_avatar_iv, R.id.fragment_setting_login_bt, R.id.fragment_tab_me_community_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fragment_tab_me_clean_data_rl://清理数据
                cleanCache();
                break;
            case R.id.fragment_tab_me_community_rl:
                // The membership check runs only for logged-in users; others get a prompt to log
                // in.
                if(isLogin){
                    checkUserInfo();
                } else {
                    showToastMessage("请先登录");
                }
                break;
            case R.id.fragment_tab_me_upload_logs_rl://提交日志
                uploadLogs();
                break;
            case R.id.fragment_tab_me_about_us_rl://关于我们
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.fragment_tab_me_favorite_rl://我的收藏
                FavoritesActivity.start(context);
                break;
            case R.id.fragment_tab_me_change_password_rl://修改密码
                PasswordModifyActivity.start(context, R.color.color_e24942);
                break;
            case R.id.fragment_tab_me_feed_back_rl://意见反馈
                FeedBackActivity.start(context, "https://www.app-server.example/t-gj-tzy-mobile/mobile/check/feedBackPage", "意见反馈");
                break;
            case R.id.fragment_tab_me_logout_btn://退出登录
                AppUtil.logoutApp(context);
                break;
            case R.id.fragment_tab_me_notify_rl://系统通知
                startActivity(new Intent(context, SystemActivity.class));
                break;
            case R.id.fragment_tab_me_check_version_rl://检查版本
                checkVersion(mVersion);
                break;
            case R.id.fragment_tab_me_avatar_iv://个人设置
                // Logged-out users go to login instead of profile settings.
                if (!isLogin) {
                    startActivity(new Intent(context, LoginActivity.class));
                } else {
                    startActivity(new Intent(context, UserInfoSetActivity.class));
                }
                break;
            case R.id.fragment_setting_login_bt:
                startActivity(new Intent(context, LoginActivity.class));
                break;
        }
    }

    @Override
    public void checkUserInfo() {
        presenter.checkUserInfo();
    }

    @Override
    public void onCheckUserInfo(CheckBean bean) {
        // A null bean is ignored. Status 0 opens ApplyActivity, status 1 opens DaokongActivity and
        // finishes the hosting activity, and any other status toasts the msg from the server.
        if(bean != null){
            if(bean.status == 0){
                ApplyActivity.start(context,true);
            } else if(bean.status == 1){
                startActivity(new Intent(context,DaokongActivity.class));
                getActivity().finish();
            }else {
                showToastMessage(bean.msg);
            }
        }
    }

    @Override
    public void uploadLogs() {
        presenter.uploadLog(context);
    }

    @Override
    public void onUploadLogs(boolean success) {
        // Only success arrives here, because the presenter routes failures to onError, so nothing
        // is shown for false.
        if (success) {
            showToastMessage("上传成功");
        }
    }

    @Override
    public void checkVersion(String version) {
        presenter.checkVersion(version);
    }

    @Override
    public void onCheckVersion(boolean hasVersion, String msg, boolean mandatory) {
        // A pending update shows the tag icon and the update dialog; otherwise the message is
        // toasted and the tag is hidden.
        if (hasVersion) {
            versionTagIv.setVisibility(View.VISIBLE);
            showDialog(mandatory, msg);
        } else {
            showToastMessage(msg);
            versionTagIv.setVisibility(View.GONE);
        }
    }

    /**
     * 获取缓存大小
     */
    private String getCacheFilesSize() {
        // Returned unchanged if any size lookup throws, since the exception is only printed.
        String cacheSize = "0KB";
        try {
            // Sums four locations before formatting the total once: the external cache, the
            // external Downloads files directory, APP_SDPATH and the app's databases directory.
            long size = DataCleanManager.getFolderSize(context.getExternalCacheDir());
            size += DataCleanManager.getFolderSize(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            size += DataCleanManager.getFolderSize(new File(Variables.APP_SDPATH));
            size += DataCleanManager.getFolderSize(new File("/data/data/" + context.getPackageName() + "/databases"));
            cacheSize = DataCleanManager.getFormatSize(size);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cacheSize;
    }

    private void cleanCache() {
        // Cleans using the cache and log paths, then shows 0KB without measuring again.
        DataCleanManager.cleanApplicationData(context, Variables.APP_CACHE_SDPATH, Variables.APP_LOG_SDPATH);
        dataCacheTv.setText("0KB");
    }

    private void showDialog(boolean mandatory, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back and outside taps cannot close the dialog. When the update is mandatory no cancel
        // button is added, so the download button is the only way out.
        builder.setCancelable(false);
        builder.setTitle("版本更新");

        builder.setMessage(msg);
        if (!mandatory) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Starts the APK download from the fixed update address.
                showDownloadAPKTask(context);
            }
        });
        builder.create().show();
    }

    private void showDownloadAPKTask(Context context) {
        new ApkDownloadDialog(context).download("https://www.app-server.example/mobiledownload/mobile/ClientVersionUpdate/atzy_rls");
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        if (event != null && event.isLogin()) {
            User user = event.getUser();
            isLogin = true;
            Glide.with(context).load(user.getImageurl()).placeholder(R.drawable.user_tx).dontAnimate().error(R.drawable.user_tx).into(avatarIv);
            prefsUtil.putString("pre_url", user.getImageurl());
            prefsUtil.commit();
            usernameTv.setText(user.getNickName());
            loginLayout.setVisibility(View.VISIBLE);
            loginBt.setVisibility(View.GONE);
            loginOutBtn.setVisibility(View.VISIBLE);
        } else if (event != null && !event.isLogin()) {
            isLogin = false;
            avatarIv.setImageResource(R.drawable.user_tx);
            loginLayout.setVisibility(View.GONE);
            loginBt.setVisibility(View.VISIBLE);
            usernameTv.setText("");
            loginOutBtn.setVisibility(View.GONE);
        }
    }

}
