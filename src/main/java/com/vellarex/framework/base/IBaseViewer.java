/*
 * View contract that presenters use to report failed requests as a message plus an optional code.
 */
package com.vellarex.framework.base;

import com.wangjie.androidbucket.mvp.ABActivityViewer;

public interface IBaseViewer extends ABActivityViewer {

    /**
     * 请求失败弹框
     *
     * @param message 错误信息
     * @param code    服务器阐明的错误原因
     */
    void onError(String message, String code);

}
