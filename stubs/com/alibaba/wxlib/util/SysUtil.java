/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.wxlib.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import java.util.List;

/** The application the IM code works for, and which of its processes is running. */
public final class SysUtil {

    private static volatile Application application;

    private SysUtil() {
    }

    public static void setApplication(Application app) {
        application = app;
    }

    /** The application set here, else the running process's application (null if none can be found). */
    public static Application getApplication() {
        Application app = application;
        if (app == null) {
            try {
                Object current = Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (current instanceof Application) {
                    app = (Application) current;
                    application = app;
                }
            } catch (Exception ignored) {
                // not on Android: no application
            }
        }
        return app;
    }

    /** True when this process is the app's main process (its name is the package name). */
    public static boolean isMainProcess() {
        Application app = getApplication();
        if (app == null) {
            return false;
        }
        String name = currentProcessName(app);
        return name != null && name.equals(app.getPackageName());
    }

    /** True when this process is the IM push-service process ("<package>:TcmsService"). */
    public static boolean isTCMSServiceProcess(Context context) {
        if (context == null) {
            return false;
        }
        String name = currentProcessName(context);
        return name != null && name.equals(context.getPackageName() + ":TcmsService");
    }

    private static String currentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return Application.getProcessName();
        }
        return null;
    }
}
