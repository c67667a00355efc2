/*
 * Callbacks a settings screen implements so SettingPresenter can deliver read history:
 * getReadHistory requests it and onGetReadHistory receives the result.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;

import java.util.List;

public interface SettingViewer extends IBaseViewer {

    // 获取阅读記录
    public void getReadHistory();
    // 获取阅读记录回调
    public void onGetReadHistory(List<DBNewsInfo> readHistory);

    /** 获取用户信息 */
    public void getUserInfo(String openId);
}
