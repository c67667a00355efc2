package com.vellarex.tzy_dk.ui.fragments.userextra.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.WebsiteAccount;

import java.util.List;

/**
 * 账号认证统一接口
 */
public interface UserAccountAuthViewer extends IBaseViewer {
    /**
     * 获取账号资源列表
     */
    void getWebsiteAccount();

    /**
     * 获取账号资源列表结果回调
     *
     * @param result
     */
    void onGetWebsiteAccount(List<WebsiteAccount> result);

    /**
     * 添加认证账号
     *
     * @param account  账号资源
     * @param username 用户名
     * @param password 密码
     */
    void addAccount(WebsiteAccount account, String username, String password);

    /**
     * 添加认证账号结果回调
     */
    void onAddAccount(WebsiteAccount item);

    /**
     * 添加认证账号错误返回
     */
    void onAddAccountError(String msg);

    /**
     * 解绑专属账号
     *
     * @param projectprivilegeid 权限ID
     */
    void deleteAccount(String projectprivilegeid);

    /**
     * 解绑专属账号结果回调
     */
    void onDeleteAccount();

    /**
     * 解绑个人微信
     */
    void deletePersonWechat();
}
