/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.login;

/** Login state of an IM account. */
public enum YWLoginState {
    idle,
    logining,
    success,
    fail
}
