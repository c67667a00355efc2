/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim;

import android.app.Application;

import com.alibaba.wxlib.util.SysUtil;

import java.util.HashMap;
import java.util.Map;

/** Entry point: init, log switch, global config, and one YWIMKit per (user id, app key). */
public final class YWAPI {

    private static final Map<String, YWIMKit> KITS = new HashMap<String, YWIMKit>();
    private static final YWSDKGlobalConfig GLOBAL_CONFIG = new YWSDKGlobalConfig();
    private static volatile boolean logOutput;
    private static volatile String appKey;

    private YWAPI() {
    }

    /** Remembers the application (see SysUtil) and the default app key. */
    public static void init(Application application, String appKey) {
        SysUtil.setApplication(application);
        YWAPI.appKey = appKey;
    }

    /** The app key given to init, or null. */
    public static String getAppKey() {
        return appKey;
    }

    /** The same kit for the same user id and app key, so its black list and caches are kept. */
    public static YWIMKit getIMKitInstance(String userId, String appKey) {
        synchronized (KITS) {
            String key = userId + "\u0001" + appKey;
            YWIMKit kit = KITS.get(key);
            if (kit == null) {
                kit = new YWIMKit(userId, appKey);
                KITS.put(key, kit);
            }
            return kit;
        }
    }

    public static void enableSDKLogOutput(boolean enable) {
        logOutput = enable;
    }

    public static boolean isSDKLogOutputEnabled() {
        return logOutput;
    }

    public static YWSDKGlobalConfig getYWSDKGlobalConfig() {
        return GLOBAL_CONFIG;
    }
}
