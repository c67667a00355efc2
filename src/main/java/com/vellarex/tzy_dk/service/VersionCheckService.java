/*
 * Checks the server for a newer app version on the IntentService worker and, when the server
 * reports one, opens the update screen. Each start intent runs checkVersion, which sends the
 * installed version and a fixed device tag as GET parameters and hands the reply to a Gson
 * callback. A result of 10 launches VersionUpdateActivity with the server's mandatory flag and
 * description. Any other result is ignored, and errors are only logged.
 */
package com.vellarex.tzy_dk.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.tzy_dk.net.HttpVersionResponse;
import com.vellarex.tzy_dk.ui.dialog.VersionUpdateActivity;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Map;

public class VersionCheckService extends IntentService {
    private static final String TAG = "VersionCheckService";

    private Context mContext;

    public VersionCheckService() {
        super(" VersionCheckService ");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Keeps the service as the Context for building the update Intent inside the callback,
        // where this would refer to the callback object.
        mContext = this;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Runs on the IntentService worker thread. The intent's extras are ignored, so every start
     * triggers the same check.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        checkVersion();
    }

    private void checkVersion() {
        String version = ABAppUtil.getAppVersion();
        Map<String, String> params = new ArrayMap<>();
        params.put("version", version);
        params.put("device", "atzy");
        OkHttpUtils
                .get()
                .url("http://www.vendor.example/mobiledownload/mobile/ClientVersionCheck")
                .params(params)
                .build()
                .execute(new GsonCallback<HttpVersionResponse>() {
                    @Override
                    public void onGsonResponse(HttpVersionResponse response) {
                        int result = response.getResult();
                        // Only 10 shows the prompt; a result of 0, or any other value, returns
                        // without doing anything.
                        if (10 == result) {
                            String description = response.getDescription();
                            // A null or empty description falls back to a built-in prompt text, so
                            // the dialog never opens blank.
                            if (TextUtils.isEmpty(description)) {
                                description = "已检测到新版本，是否立即下载升级到新版本";
                            }
                            boolean mandatory = response.isMandatory();
                            Intent intent = VersionUpdateActivity.start(mContext, mandatory, description);
                            // NEW_TASK is required because a Service has no activity task to start
                            // into. CLEAR_TOP brings an existing update screen forward by clearing
                            // the activities above it.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        // Failures are only logged; nothing is retried or shown to the user.
                        Logger.e(TAG, "onError: " + message);
                    }
                });
    }
}
