package com.vellarex.tzy_dk.ui.fragments.userextra.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.util.List;

/**
 * 个人中心统一接口类
 */
public interface UserInfoViewer extends IBaseViewer {
    /**
     * 获取个人信息
     */
    void getUserInfo(int userId);

    /**
     * 获取个人信息结果回调
     *
     * @param bean
     */
    void onGetUserInfo(UserInfoBean bean);

    /**
     * 获取相册列表
     */
    void getPhotoList(int pageSize);

    /**
     * 获取相册列表结果回调
     *
     * @param data
     */
    void onGetPhotoList(List<AttachmentBean> data);
}
