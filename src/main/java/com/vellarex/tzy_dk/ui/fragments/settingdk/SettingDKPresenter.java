/*
 * Lets the settings screen pick recent log files and upload them, and check the server for a newer
 * app version, reporting every result to SettingDKViewer. uploadLog(Context) lists the ".log"
 * files and deletes all but the five that sort first. It then fills logFiles, logFilenames and
 * logFileCheckedState and shows a multi-choice dialog. The dialog's listener edits the checked
 * array, and its send button calls the private uploadLog(), which reads those same arrays. That is
 * why the private method must only run after the public one has built them. Both network calls go
 * through goRequest and show a loading dialog for the length of the request.
 */
package com.vellarex.tzy_dk.ui.fragments.settingdk;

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
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class SettingDKPresenter extends BasePresenter<SettingDKViewer, ABNoneInteractorImpl> {
    private static final String TAG = "SettingPresenter";

    private int index;
    /**
     * Filled by uploadLog(Context); after pruning it holds at most five files, and its indices
     * line up with logFilenames and logFileCheckedState.
     */
    private File[] logFiles;
    private String[] logFilenames;
    /**
     * One flag per row of the dialog. The multi-choice listener writes it, and the private
     * uploadLog() reads it to decide which files to send.
     */
    private boolean[] logFileCheckedState;

    /**
     * Shows a toast and stops when the log directory is missing or holds no ".log" files;
     * otherwise it prunes the files and opens the selection dialog.
     */
    void uploadLog(Context mContext) {
        File logDir = new File(Variables.APP_LOG_SDPATH);
        if (!logDir.exists()) {
            viewer.showToastMessage("暂无日志");
            return;
        }

        logFiles = logDir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                return filename.endsWith(".log");
            }
        });

        if (logFiles.length <= 0) {
            viewer.showToastMessage("暂无日志");
            return;
        }

        // 按文件名由新到旧
        Arrays.sort(logFiles, new Comparator<File>() {
            @Override
            public int compare(File f1, File f2) {
                // The arguments are swapped, so names sort in descending order: "b.log" comes
                // before "a.log".
                return f2.getName().compareTo(f1.getName());
            }
        });

        // Keeps indices 0 to 4 and deletes the rest from disk before the dialog appears, so they
        // are gone even if the user cancels. With seven files, indices 5 and 6 are deleted and
        // temps has length 5.
        if (logFiles.length > 5) {
            File[] temps = new File[5];
            for (int i = 0; i < logFiles.length; i++) {
                File f = logFiles[i];
                if (i <= 4) {
                    temps[i] = f;
                } else {
                    f.delete(); // 清除旧的日志
                }
            }
            logFiles = temps;
        }

        // The arrays must exist before the builder call, because setMultiChoiceItems receives the
        // checked array that the listener below keeps updating.
        initFilenamesAndCheckState(logFiles);
        new AlertDialog.Builder(mContext)
                .setTitle("选择日志")
                .setMultiChoiceItems(logFilenames, logFileCheckedState, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int index, boolean isChecked) {
                        // Here index is the clicked row passed by the dialog, not the field.
                        logFileCheckedState[index] = isChecked;
                    }
                })
                .setPositiveButton("发送", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        uploadLog();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Gives one name and one flag per file, and only row 0 (the first after sorting) starts
     * checked.
     */
    private void initFilenamesAndCheckState(File[] files) {
        int size = files.length;
        logFilenames = new String[size];
        logFileCheckedState = new boolean[size];
        for (int i = 0; i < size; i++) {
            logFilenames[i] = files[i].getName();
            logFileCheckedState[i] = 0 == i; // 默认选中最近的一条日志
        }
    }

    /**
     * Collects the checked files into a map keyed by file name and posts it. If nothing is
     * checked, an empty map is still sent. Exceptions are only printed, so the viewer is not told
     * of them.
     */
    private void uploadLog() {
        try {
            Map<String, File> logs = new HashMap<>();
            for (int i = 0; i < logFiles.length; i++) {
                if (logFileCheckedState[i]) {
                    File f = logFiles[i];
                    logs.put(f.getName(), f);
                }
            }

            uploadLogs(logs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Posts the version name and a fixed device tag. The loading dialog opens in onBefore and
     * closes in onAfter, whatever the outcome.
     */
    void checkVersion(String versionName) {
        Map<String, String> params = new ArrayMap<>();
        params.put("version", versionName);
        params.put("device", "atzy"); // 客户端标识

        goRequest(OkHttpUtils.post()
                        .url("http://www.app-server.example/mobiledownload/mobile/ClientVersionCheck").params(params),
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
                        // result 为 10 表示已检测到新版本
                        String desc = "";
                        boolean forceUpdate = false;

                        // 如果需要升级
                        if (10 == response.getResult()) {
                            // An empty description falls back to the default prompt, and the
                            // mandatory flag from the response decides whether the update is
                            // forced.
                            desc = response.getDescription();
                            if (TextUtils.isEmpty(desc)) {
                                desc = "已检测到新版本，是否立即下载升级到新版本";
                            }
                            forceUpdate = response.isMandatory();
                            viewer.onCheckVersion(true, desc, forceUpdate);
                        } else {
                            // Any result other than 10 is reported as "no update" with forceUpdate
                            // left false.
                            desc = "当前已是最新版本";
                            viewer.onCheckVersion(false, desc, forceUpdate);
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // Transport or parse failures carry no server code, so null is passed.
                        viewer.onError(errorMsg, null);
                    }
                });
    }




    /**
     * Sends every entry of logs as a multipart form under the field name "file", and uses each map
     * key as the uploaded file name.
     */
    public void uploadLogs(Map<String, File> logs) {
        goRequest(OkHttpUtils.post()
                        .url("http://www.app-server.example/t-gj-tzy-mobile/mobile/uploadLog")
                        .files("file", logs),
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
                    public void onGsonResponse(HttpDataResponse<String> response) {
                        // Only a type of "success" counts as uploaded; otherwise the server's
                        // message and code are forwarded to the viewer.
                        if (response.getType().equals("success")) {
                            viewer.onUploadLogs(true);
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }
}
