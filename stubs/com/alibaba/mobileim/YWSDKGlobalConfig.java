/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim;

/** Global SDK switches the project reads. */
public class YWSDKGlobalConfig {

    /** The tribe "@" feature needs the IM service; off here. */
    public boolean enableTheTribeAtRelatedCharacteristic() {
        return false;
    }
}
