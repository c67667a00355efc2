/*
 * Backs the settings tab: each network call goes through goRequest with a GsonCallback and reports
 * to the attached viewer, either through a typed result callback or through onError. The version
 * check and the log upload also open and close a loading dialog around the request. Log upload is
 * a two-step flow that shares state in fields. uploadLog(Context) fills the three log arrays and
 * shows a picker, and only its send button calls the private uploadLog(), which reads those arrays
 * and hands the checked files to uploadLogs.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.CheckBean;
import com.vellarex.tzy_dk.net.HttpVersionResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class TabMePresenter extends BasePresenter<TabMeViewer, ABNoneInteractorImpl> {

    /**
     * Parallel arrays for the log picker: one index names the same file in logFilenames and
     * logFiles, and its flag here is written by dialog clicks and read when sending.
     */
    private boolean[] logFileCheckedState;
    private String[] logFilenames;
    private File[] logFiles;
    private int index;

    public void checkUserInfo(){
        // Only a response whose type equals "success" delivers the CheckBean. Any other type
        // passes the server message and code to onError, while transport failures report a null
        // code.
        goRequest(OkHttpUtils.get().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/checkUserInfo"), new GsonCallback<HttpDataResponse<CheckBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<CheckBean> response) {
                if (response.getType().equals("success")){
                    viewer.onCheckUserInfo(response.getData());
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }
            @Override
            public void onError(String message) {
                viewer.onError(message,null);
            }
        });
    }

    /**
     * If the log directory is missing, or holds no .log files, the method only shows a toast.
     */
    void uploadLog(Context context) {
        File files = new File(Variables.APP_LOG_SDPATH);
        if (!files.exists()){
            viewer.showToastMessage("暂无日志");
            return;
        }
        //读取log类型文件列表
        logFiles = files.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                return name.endsWith(".log");
            }
        });
        if (logFiles != null && logFiles.length > 0) {
            //根据文件名特性按字母倒序排序
            Arrays.sort(logFiles, new Comparator<File>() {
                @Override
                public int compare(File o1, File o2) {
                    return o2.getName().compareTo(o1.getName());
                }
            });
            //取最新5个log文件显示
            if (logFiles.length > 5) {
                File[] newFiles = new File[5];
                for (int i = 0; i < logFiles.length; i++) {
                    File file = logFiles[i];
                    if (i <= 4) {
                        newFiles[i] = file;
                    } else {
                        //删除过老的log文件
                        file.delete();
                    }
                }
                logFiles = newFiles;
            }

            //显示日志文件列表选择窗口
            initFilenamesAndCheckState(logFiles);
            new AlertDialog.Builder(context).setTitle("选择日志")
                    .setMultiChoiceItems(logFilenames, logFileCheckedState, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            // Mirrors each toggle into the field so the send handler sees the
                            // user's final choices.
                            logFileCheckedState[which] = isChecked;
                        }
                    }).setPositiveButton("发送", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    uploadLog();
                }
            }).setNegativeButton("取消", null).show();
        } else {
            viewer.showToastMessage("暂无日志");
        }
    }

    private void initFilenamesAndCheckState(File[] logFiles) {
        int length = logFiles.length;
        logFilenames = new String[length];
        logFileCheckedState = new boolean[length];

        for (int i = 0; i < length; i++) {
            logFilenames[i] = logFiles[i].getName();
            // Only index 0, the first file after the descending sort, starts checked.
            logFileCheckedState[i] = i == 0 ? true : false;//最新的默认选中
        }
    }

    /**
     * Collects the checked files into a map keyed by file name and uploads them. With nothing
     * checked, the empty map is still passed on, and any exception is only printed.
     */
    private void uploadLog() {
        try {
            Map<String, File> fileMap = new HashMap<>();
            File logFile;
            for (int i = 0; i < logFiles.length; i++) {
                if (logFileCheckedState[i]) {
                    logFile = logFiles[i];
                    fileMap.put(logFile.getName(),logFile);
                }
            }
            //上传文件
            uploadLogs(fileMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the given version with a fixed device parameter; the loading dialog opens in onBefore
     * and closes in onAfter.
     */
    void checkVersion(String version) {
        Map<String, String> map = new ArrayMap<>();
        map.put("version",version);
        map.put("device","atzy");
        goRequest(OkHttpUtils.post().url("https://www.app-server.example/mobiledownload/mobile/ClientVersionCheck").params(map), new GsonCallback<HttpVersionResponse>() {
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
                // Only a result of exactly 10 reports an update, and an empty or null description
                // falls back to a default prompt. Any other result reports the app as current,
                // never as mandatory.
                if (10 == response.getResult()) {
                    String msg = response.getDescription();
                    if (TextUtils.isEmpty(msg)) {
                        msg = "已检测到新版本，是否立即下载升级到新版本";
                    }
                    //是否强制升级
                    boolean mandatory = response.isMandatory();
                    viewer.onCheckVersion(true, msg, mandatory);
                } else {
                    viewer.onCheckVersion(false, "当前已是最新版本",false);
                }
            }

            @Override
            public void onError(String message) {
                viewer.onError(message,null);
            }
        });
    }

    public void uploadLogs(Map<String, File> fileMap){
        // Sends each map entry as a multipart file under the form field "file". Success is
        // reported only as onUploadLogs(true).
        goRequest(OkHttpUtils.post().url("https://www.app-server.example/t-gj-tzy-mobile/mobile/uploadLog").files("file", fileMap), new GsonCallback<HttpDataResponse<String>>() {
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
                if (response.getType().equals("success")){
                    viewer.onUploadLogs(true);
                }else {
                    viewer.onError(response.getMessage(),response.getCode());
                }
            }
            @Override
            public void onError(String message) {
                viewer.onError(message,null);
            }
        });
    }
}
