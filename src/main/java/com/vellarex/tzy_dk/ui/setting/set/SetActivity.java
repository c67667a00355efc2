/*
 * Runs the settings screen: it shows the app version, the size of the cache and the chosen body
 * font, and sends each row's click to an action. Log upload and version checks go to a
 * SetPresenter, which answers through the SetViewer callbacks onUploadLogs and onCheckVersion. The
 * activity registers with the default EventBus in onCreate and unregisters in onDestroy. While
 * registered, a sticky VersionCheckEvent sets whether the new-version tag is shown.
 */
package com.vellarex.tzy_dk.ui.setting.set;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.pojo.NewsReadEvent;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.download.ApkDownloadDialog;
import com.vellarex.tzy_dk.entity.VersionCheckEvent;
import com.vellarex.tzy_dk.ui.setting.aboutus.AboutUsActivity;
import com.vellarex.tzy_dk.utils.AppUtil;
import com.vellarex.tzy_dk.utils.DataCleanManager;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SetActivity extends BaseActivity implements View.OnClickListener, SetViewer {

    private static final String TAG = "SetActivity";

    /**
     * Created in onCreate after the views are bound, and given this activity as its viewer so that
     * results come back to the on* callbacks.
     */
    private SetPresenter mPresenter;
    /**
     * Version string from ABAppUtil; it is shown with a "V" prefix and also sent to the version
     * check.
     */
    private String mVersion;
    private TextView mVersionTv;
    private TextView mCacheDataTv;
    private TextView mFontSizeTv;
    private ImageView mNewVersionTagIv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_set);

        // Views must be bound before register, because a sticky VersionCheckEvent is delivered
        // during registration and onEvent uses mNewVersionTagIv at once.
        init();

        EventBus.getDefault().register(this);

        mPresenter = new SetPresenter();
        mPresenter.setViewer(this);
    }

    private void init() {
        showBackView();
        setTitleBar("设置");

        mVersion = ABAppUtil.getAppVersion();
        mVersionTv = (TextView) findViewById(R.id.set_version_tv);
        mVersionTv.setText("V" + mVersion);
        mCacheDataTv = (TextView) findViewById(R.id.set_data_cache_tv);
        mFontSizeTv = (TextView) findViewById(R.id.set_body_font_tv);
        mNewVersionTagIv = (ImageView) findViewById(R.id.activity_setting_version_tag_iv);

        findViewById(R.id.set_body_font_rl).setOnClickListener(this);
        findViewById(R.id.set_check_version_rl).setOnClickListener(this);
        findViewById(R.id.set_upload_logs_rl).setOnClickListener(this);
        findViewById(R.id.set_about_us_rl).setOnClickListener(this);
        findViewById(R.id.set_clean_data_rl).setOnClickListener(this);
        findViewById(R.id.set_logout_btn).setOnClickListener(this);

        // The body font index comes from the "body_font" preference and defaults to 2 when nothing
        // has been saved. It must be a valid index into R.array.article_font, or showBodyFontText
        // fails.
        mCacheDataTv.setText(getCacheFilesSize());
        fontSizeWhich = prefsUtil.getInt("body_font", 2);
        showBodyFontText(fontSizeWhich);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.set_body_font_rl:
                showSetFontDialog();
                break;
            case R.id.set_clean_data_rl:
                // Clearing runs only after the user confirms. Cancel has a null listener, so it
                // only closes the dialog.
                new AlertDialog.Builder(context)
                        .setMessage(getString(R.string.text_dialog_clean_cache))
                        .setNegativeButton(R.string.text_cancel, null)
                        .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                cleanCache();
                                // After the local data is gone, a NewsReadEvent with true is
                                // posted so that EventBus subscribers can react.
                                EventBus.getDefault().post(new NewsReadEvent(true));
                            }
                        }).create().show();
                break;
            case R.id.set_check_version_rl:
                checkVersion(mVersion);
                break;
            case R.id.set_upload_logs_rl:
                uploadLogs();
                break;
            case R.id.set_about_us_rl:
                startActivity(new Intent(context, AboutUsActivity.class));
                break;
            case R.id.set_logout_btn:
				AppUtil.logoutApp      (context);
                break;
        }
    }

    /**
     * Adds up four locations and formats the total: the external cache dir, the external Downloads
     * files dir, Variables.APP_SDPATH and the app's databases folder. For example, 300 + 200 + 0 +
     * 524 bytes gives a total of 1024, which is passed to DataCleanManager.getFormatSize.
     */
    private String getCacheFilesSize() {
        // Returned as is if any size lookup throws, because formatSize is only replaced once all
        // four sizes have been read.
        String formatSize = "0KB";
        try {
            long extraCache = DataCleanManager.getFolderSize(context.getExternalCacheDir());
            long files = DataCleanManager.getFolderSize(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
            long customFile = DataCleanManager.getFolderSize(new File(Variables.APP_SDPATH));
            // 数据库文件大小也计入总缓存
            long database = DataCleanManager.getFolderSize(new File("/data/data/" + context.getPackageName() + "/databases"));
            long total = extraCache + files + customFile + database;
            formatSize = DataCleanManager.getFormatSize(total);
            Log.d(TAG, "getCacheFilesSize: extra=" + extraCache
                    + " files= " + files
                    + " customFile= " + customFile
                    + " database= " + database);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatSize;
    }

    /**
     * The order matters. The news rows are deleted and the files cleaned before the size is
     * measured again, so the label shows the size after cleaning.
     */
    private void cleanCache() {
        // 1. 清除数据库
        DatabaseFactory.getInstance().getDaoSession().getDBNewsInfoDao().deleteAll();
        // 2. 清除缓存文件
        DataCleanManager.cleanApplicationData(context, Variables.APP_CACHE_SDPATH, Variables.APP_LOG_SDPATH);
        // 3. Update displayed cache data size
        mCacheDataTv.setText(getCacheFilesSize());
    }

    @Override
    public void uploadLogs() {
        mPresenter.uploadLog(context);
    }

    @Override
    public void onUploadLogs(boolean result) {
        if (result) {
            showToastMessage("上传成功");
        }
    }

    @Override
    public void checkVersion(String version) {
        mPresenter.checkVersion(version);
    }

    @Override
    public void onCheckVersion(boolean isNew, String description, boolean isForceUpdate) {
        if (isNew) {
            mNewVersionTagIv.setVisibility(View.VISIBLE);
            showDialog(isForceUpdate, description);
        } else {
            showToastMessage(description);
            mNewVersionTagIv.setVisibility(View.GONE);
        }
    }

    private void showDialog(boolean isForceUpdate, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Back and outside taps can't dismiss the dialog. With a forced update there is no
        // negative button, so confirming and starting the download is the only way out.
        builder.setCancelable(false);
        builder.setTitle("版本更新");
        builder.setMessage(message);
        if (!isForceUpdate) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
        }
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Logger.d(TAG, "正在下载新版本...");
                dialogInterface.dismiss();
                showDownloadAPKTask(context);
            }
        });
        builder.create().show();
    }

    private void showDownloadAPKTask(Context context) {
        // The download dialog gets the activity context and takes over the APK download from the
        // fixed update address.
        ApkDownloadDialog apkDownloadDialog = new ApkDownloadDialog(context);
        apkDownloadDialog.download("https://www.update-server.example/mobiledownload/mobile/ClientVersionUpdate/atzy_rls");
    }

    /**
     * Index of the chosen body font, shared by the choice dialog and the label. It is set in init
     * from preferences and changed by the dialog.
     */
    private int fontSizeWhich;

    private void showSetFontDialog() {
        new AlertDialog.Builder(context)
                .setTitle(getString(R.string.text_body_font))
                .setSingleChoiceItems(R.array.article_font, fontSizeWhich, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fontSizeWhich = which;
                    }
                }).setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showBodyFontText(fontSizeWhich);
                // commit() writes the choice under the same "body_font" key that init reads, so
                // the choice is there on the next launch.
                prefsUtil.putInt("body_font", fontSizeWhich).commit();
            }
        }).setNegativeButton(R.string.text_cancel, null)
                .create().show();
    }

    private void showBodyFontText(int which) {
        // Looks the label up in the same R.array.article_font that the choice dialog lists, so
        // index and text stay in step.
        String[] fonts = getResources().getStringArray(R.array.article_font);
        mFontSizeTv.setText(fonts[which]);
    }

    /**
     * Sticky, so a check result posted before this activity registered is still delivered when it
     * registers.
     */
    @Subscribe(sticky = true)
    public void onEvent(VersionCheckEvent event) {
        mNewVersionTagIv.setVisibility(event.hasNew ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding and calling this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
