/*
 * Pairs each request the account switch screen makes with the callback that returns its result;
 * failures come back through onError from IBaseViewer.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.UserPermissionBean;

import java.util.List;

public interface CommandChangeViewer extends IBaseViewer {

    void getCommandList();

    void onGetCommandList(List<UserPermissionBean> list);

    void changeCommand(String numberId, String id);

    void onChangeCommand(String msg);
}
