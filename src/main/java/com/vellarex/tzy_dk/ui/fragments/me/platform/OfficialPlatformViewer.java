/*
 * Declares the four requests a view offers, each paired with the callback
 * OfficialPlatformPresenter calls with its result; failures arrive through the onError that
 * IBaseViewer supplies.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.OfficialPlatform;
import com.vellarex.tzy_dk.entity.PlatformInfo;

import java.util.List;

public interface OfficialPlatformViewer extends IBaseViewer {
    void onSubmitPlatform(String message);

    void submitPlatform(OfficialPlatform officialPlatform, int type);

    void onGetPlatform(PlatformInfo data);

    void getPlatform(String id);

    void onGetPlatformType(List<ConstantTypeBean> data);

    void getPlatformType();

    void onGetPlatformAreaType(List<ConstantTypeBean> data);

    void getPlatformAreaType();
}
