/*
 * Presenter for the authorisation status screen, typed to AuthorityStatusViewer and using
 * ABNoneInteractorImpl, so it has no interactor.
 */
package com.vellarex.tzy_dk.ui.command.auth.presenter;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.tzy_dk.ui.command.auth.viewer.AuthorityStatusViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

/**
 * 授权状态
 */

public class AuthorityStatusPresenter<V extends AuthorityStatusViewer> extends BasePresenter<AuthorityStatusViewer, ABNoneInteractorImpl> {


    public void changeStatus(boolean status) {
        // 尚未实现
    }

}
