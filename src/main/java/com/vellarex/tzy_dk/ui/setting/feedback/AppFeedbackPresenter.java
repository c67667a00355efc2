/*
 * Ties the feedback screen's viewer type to BasePresenter with no interactor and adds no members.
 */
package com.vellarex.tzy_dk.ui.setting.feedback;

import com.vellarex.framework.base.BasePresenter;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;

public class AppFeedbackPresenter extends BasePresenter<AppFeedbackViewer, ABNoneInteractorImpl> {
}
