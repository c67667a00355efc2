/*
 * getWebsiteAccount starts the account load; onGetWebsiteAccount receives the resulting list.
 */
package com.vellarex.tzy_dk.ui.setting.websiteaccount;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.WebsiteAccount;

import java.util.List;

public interface WebsiteAccountViewer extends IBaseViewer {
    void getWebsiteAccount();
    void onGetWebsiteAccount(List<WebsiteAccount> list);
}
