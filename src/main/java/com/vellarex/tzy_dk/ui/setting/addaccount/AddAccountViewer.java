/*
 * Contract between the add-account screen and its presenter: request methods that the screen
 * calls, and on-callbacks that the presenter invokes with results.
 */
package com.vellarex.tzy_dk.ui.setting.addaccount;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AccountBean;
import com.vellarex.tzy_dk.entity.Website;

import java.util.List;

public interface AddAccountViewer extends IBaseViewer{

    void getWebsites();

    void onGetWebsites(List<Website> list);

    void addAccount(AccountBean accountBean);

    void onAddAccount();
}
