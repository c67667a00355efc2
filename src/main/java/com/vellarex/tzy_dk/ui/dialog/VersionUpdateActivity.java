/*
 * Shows a version-update prompt in a host activity and passes the user's confirmation on to an
 * ApkDownloadDialog. Callers build the launch Intent with start. onCreate reads the two extras
 * back, shows the prompt and posts a sticky VersionCheckEvent. The activity finishes when the user
 * cancels or when the download listener reports that it has finished.
 */
package com.vellarex.tzy_dk.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.download.ApkDownloadDialog;
import com.vellarex.tzy_dk.entity.VersionCheckEvent;
import com.wangjie.androidbucket.log.Logger;

import org.greenrobot.eventbus.EventBus;

public class VersionUpdateActivity extends BaseActivity{

    private static final String TAG = "VersionUpdateActivity";
    private static final String KEY_BUNDLE = "bundle";
    private static final String KEY_FORCE_UPDATE = "FORCE_UPDATE";
    private static final String KEY_MESSAGE = "message";

    /**
     * This only builds the Intent, and the caller still has to launch it. forceUpdate decides
     * whether a cancel button appears, and message becomes the dialog body.
     */
    public static Intent start(Context context, boolean forceUpdate, String message) {
        Intent starter = new Intent(context, VersionUpdateActivity.class);
        starter.putExtra(KEY_FORCE_UPDATE, forceUpdate);
        starter.putExtra(KEY_MESSAGE, message);
        return starter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empty);

        Intent intent = getIntent();
        // A missing extra reads as false, so the cancel button is shown by default.
        boolean forceUpdate = intent.getBooleanExtra(KEY_FORCE_UPDATE, false);
        String message = intent.getStringExtra(KEY_MESSAGE);

        showDialog(forceUpdate, message, context);
        // The event is posted as sticky, so subscribers that register after this point still
        // receive it.
        EventBus.getDefault().postSticky(new VersionCheckEvent(true));
    }


    private void showDialog(boolean isForceUpdate, String message, final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The back key and outside taps can't dismiss the dialog, so it closes only through its
        // buttons.
        builder.setCancelable(false);
        builder.setTitle("版本更新");
        builder.setMessage(message);
        // A forced update gets only the positive button, which leaves downloading as the only way
        // forward.
        if (!isForceUpdate) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Closes the host activity along with the dialog.
                    finish();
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
        AlertDialog dialog = builder.create();
        dialog.show();
    }


    /**
     * After confirmation, the activity stays open until onDownloadFinish calls finish.
     */
    private void showDownloadAPKTask(Context context) {
        ApkDownloadDialog downloadDialog = new ApkDownloadDialog(context);
        downloadDialog.download("https://www.server.example/mobiledownload/mobile/ClientVersionUpdate/atzy_rls");

        downloadDialog.setOnDownloadListener(new ApkDownloadDialog.OnDownloadListener() {
            @Override
            public void onDownloadFinish() {
                finish();
            }
        });
    }

}
