package com.vellarex.tzy_dk.ui.fragments.userextra.viewer;

import com.vellarex.tzy_dk.entity.AreaSelectEvent;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.util.List;

/**
 * 个人中心更新统一接口
 */
public interface UserUpdateViewer extends UserInfoViewer {
    /**
     * 更新用户信息
     *
     * @param bean
     * @param orgId
     */
    void upDateUserInfo(UserInfoBean bean, String orgId);

    /**
     * 更新用户信息结果回调
     *
     * @param success
     */
    void onUpdateUser(boolean success, UserInfoBean bean, String msg);

    /**
     * 获取民族相关类型列表
     */
    void getConstantTypeList(int type);

    /**
     * 获取民族相关类型列表结果回调
     *
     * @param result
     * @param type
     */
    void onGetConstantTypeList(List<ConstantTypeBean> result, int type);

    /**
     * 更新所属地区
     *
     * @param event
     */
    void updateArea(AreaSelectEvent event);

    /**
     * 更新所属地区结果回调
     */
    void onUpdateArea(AreaSelectEvent event);
}
