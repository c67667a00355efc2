/* Stand-in for the Alibaba IM SDK (OpenIM / YWIMKit: com.alibaba.mobileim, com.alibaba.wxlib), not served here: a plain stand-in; the service can't be had here. Written from this project's callers. */
package com.alibaba.mobileim.login;

import com.alibaba.mobileim.YWLoginParam;
import com.alibaba.mobileim.channel.event.IWxCallback;

/**
 * Login with no IM service to reach: every login answers onError (at once, on the calling thread)
 * and leaves the state "fail"; logout only resets the local state and answers onSuccess.
 */
public class StandInLoginService implements IYWLoginService {

    /** Code given to onError: the IM service is not available here. */
    public static final int ERROR_SERVICE_UNAVAILABLE = -1;
    /** Code given to onError: no login param or no user id. */
    public static final int ERROR_INVALID_PARAM = 2;

    private volatile YWLoginState state = YWLoginState.idle;

    @Override
    public void login(YWLoginParam param, IWxCallback callback) {
        state = YWLoginState.fail;
        if (callback == null) {
            return;
        }
        if (param == null || param.getUserId() == null || param.getUserId().length() == 0) {
            callback.onError(ERROR_INVALID_PARAM, "登录参数为空");
        } else {
            callback.onError(ERROR_SERVICE_UNAVAILABLE, "IM服务在此不可用 (the IM service is not available here)");
        }
    }

    @Override
    public void logout(IWxCallback callback) {
        state = YWLoginState.idle;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public YWLoginState getLoginState() {
        return state;
    }
}
