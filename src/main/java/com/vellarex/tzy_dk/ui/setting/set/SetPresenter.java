/*
 * Presenter behind the settings screen: it asks the server whether a newer client version exists
 * and lets the user pick and upload recent log files. The log flow runs in two steps that share
 * state in fields. uploadLog(Context) lists, trims and shows the files, and the dialog's send
 * button calls uploadLog(), which reads the same arrays by index. Both network calls go through
 * goRequest with a GsonCallback, show a loading dialog before the request, close it afterwards and
 * report results through the SetViewer.
 */
package com.vellarex.tzy_dk.ui.setting.set;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.net.HttpVersionResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SetPresenter extends BasePresenter<SetViewer, ABNoneInteractorImpl> {

    private static final String TAG = "SettingPresenter";

    /**
     * logFilenames, logFileCheckedState and logFiles are parallel arrays: index i in each refers
     * to the same file. They are set up by uploadLog(Context) and read when send is pressed.
     */
    private String[] logFilenames;
    private boolean[] logFileCheckedState;
    private File[] logFiles;
    private int index;

    /**
     * Upper bound on listed log files; files beyond it are deleted from disk, not just hidden.
     */
    private static final int MAX_LOG_FILE_UPLOAD_COUNT = 5;

    void uploadLog(Context context) {
        File dir = new File(Variables.APP_LOG_SDPATH);
        // A missing log folder and an empty one both end in the same no-logs toast.
        if (!dir.exists()) {
            viewer.showToastMessage("暂无日志");
        } else {
            // 过滤得到log后缀的文件
            logFiles = dir.listFiles((file, name) -> name.endsWith(".log"));
            // listFiles can return null, for example when the path is not a readable directory, so
            // both null and empty results are handled.
            if (logFiles != null && logFiles.length > 0) {
                // 1. 按降序排列文件
                Arrays.sort(logFiles, (lhs, rhs) -> (rhs.getName().compareTo(lhs.getName())));

                // 2. 只显示最新的5个日志文件
                if (logFiles.length > MAX_LOG_FILE_UPLOAD_COUNT) {
                    // Example with 7 files after the descending name sort: indices 0 to 4 are
                    // copied into newFiles, and the files at 5 and 6 are deleted.
                    File[] newFiles = new File[MAX_LOG_FILE_UPLOAD_COUNT];
                    int i = 0;
                    for (File file : logFiles) {
                        if (i <= MAX_LOG_FILE_UPLOAD_COUNT - 1) {
                            newFiles[i] = file;
                        } else {
                            // 3. 超过5个的部分直接删除
                            file.delete();
                        }
                        i++;
                    }
                    // From here on logFiles holds at most five files, matching the arrays built
                    // next.
                    logFiles = newFiles;
                }

                // 3. 初始化文件名和选择状态
                initFilenamesAndCheckState(logFiles);

                // 4. 显示选择日志文件的对话框
                new AlertDialog.Builder(context)
                        .setTitle("选择日志")
                        .setMultiChoiceItems(logFilenames, logFileCheckedState, new DialogInterface.OnMultiChoiceClickListener() {
                            // Only the flag array changes; the file list stays fixed while the
                            // dialog is open.
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i, boolean b) {
                                // 5. 记录选择状态
                                logFileCheckedState[i] = b;
                            }
                        }).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // 6. 调用上传日志
                        uploadLog();
                    }
                }).setNegativeButton("取消", null)
                        .show();
            } else {
                viewer.showToastMessage("暂无日志");
            }
        }
    }

    /**
     * Builds the display names and checks only the first entry; for three files the flags are
     * true, false, false.
     */
    private void initFilenamesAndCheckState(File[] logFiles) {
        int l = logFiles.length;
        logFilenames = new String[l];
        logFileCheckedState = new boolean[l];
        for (int i = 0; i < l; i++) {
            logFilenames[i] = logFiles[i].getName();
            logFileCheckedState[i] = i == 0; // 默认选择最新的日志文件
        }
    }

    /**
     * Collects the checked files keyed by file name and passes them to uploadLogs. Any exception
     * thrown along the way is printed and swallowed.
     */
    private void uploadLog() {
        try {
            Map<String, File> params = new HashMap<>();
            for (int i = 0; i < logFiles.length; i++) {
                if (logFileCheckedState[i]) {
                    File file = logFiles[i];
                    params.put(file.getName(), file);
                }
            }
            uploadLogs(params);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Posts the current version and the fixed device value atzy. The loading dialog opened in
     * onBefore is closed in onAfter.
     */
    void checkVersion(String version) {
        Map<String, String> params = new ArrayMap<>();
        params.put("version", version);
        params.put("device", "atzy");
        goRequest(OkHttpUtils.post()
                        .url("http://www.update-server.example/mobiledownload/mobile/ClientVersionCheck")
                        .params(params),
                new GsonCallback<HttpVersionResponse>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        viewer.showLoadingDialog("正在检查");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        viewer.cancelLoadingDialog();
                    }

                    @Override
                    public void onGsonResponse(HttpVersionResponse response) {
                        boolean isForceUpdate = false;
                        String description;
                        // A result code of 10 is treated as a newer version; any other code is
                        // reported as up to date, with isForceUpdate left false.
                        if (10 == response.getResult()) {
                            description = response.getDescription();
                            // An empty server description is replaced by a default prompt, so the
                            // update dialog always has text.
                            if (TextUtils.isEmpty(description)) {
                                description = "已检测到新版本，是否立即下载升级到新版本";
                            }
                            isForceUpdate = response.isMandatory();
                            viewer.onCheckVersion(true, description, isForceUpdate);
                        } else {
                            description = "当前已是最新版本";
                            viewer.onCheckVersion(false, description, isForceUpdate);
                        }
                    }

                    @Override
                    public void onError(String e) {
                        viewer.onError(e, null);
                    }
                });
    }

    /**
     * 上传多个文件到服务器
     */
    public void uploadLogs(Map<String, File> files) {
        // Sends every file as a multipart part under the field name file.
        goRequest(OkHttpUtils.post()
                        .url("http://www.update-server.example/t-gj-tzy-mobile/mobile/uploadLog")
                        .files("file", files),
                new GsonCallback<HttpDataResponse<String>>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        viewer.showLoadingDialog("正在上传");
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        viewer.cancelLoadingDialog();
                    }

                    @Override
                    public void onGsonResponse(HttpDataResponse<String> stringHttpDataResponse) {
                        // The upload counts as successful only when the response type equals
                        // success; otherwise the server message and code go to onError.
                        if (stringHttpDataResponse.getType().equals("success")) {
                            viewer.onUploadLogs(true);
                        } else {
                            viewer.onError(stringHttpDataResponse.getMessage(), stringHttpDataResponse.getCode());
                        }
                    }

                    @Override
                    public void onError(String e) {
                        // Failures reported here carry no code, so null is passed.
                        viewer.onError(e, null);
                    }
                });
    }
}
