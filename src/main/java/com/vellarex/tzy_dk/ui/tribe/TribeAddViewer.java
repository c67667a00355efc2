/*
 * Declares what the tribe-add screen offers: actions such as getAreaIds, search, getPlatformType
 * and addTribe, paired with on-methods that TribeAddPresenter calls with server results. Failures
 * arrive through the inherited onError, which receives a null code on transport errors.
 */
package com.vellarex.tzy_dk.ui.tribe;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.TribeAddParams;
import com.vellarex.tzy_dk.entity.TribeArea;

import java.util.List;

public interface TribeAddViewer extends IBaseViewer {
    /**
     * 获取对应的区域Id
     */
    void getAreaIds();

    /**
     * 获取Id成功
     */
    void onGetAreaIds(TribeArea area);

    /**
     * 搜索
     */
    void search(String word, int page);

    /**
     * 获取平台类型
     */
    void getPlatformType();

    /**
     * 获取平台类型成功
     */
    void onGetPlatformType(List<ConstantTypeBean> sources);

    /**
     * 添加群组
     */
    void addTribe(TribeAddParams params);

    /**
     * 添加群组成功
     */
    void onAddTribe();

}
