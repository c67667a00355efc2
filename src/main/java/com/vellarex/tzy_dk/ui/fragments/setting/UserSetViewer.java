/*
 * Contract for the setting screen: request methods matching UserSetPresenter's, plus the success
 * callbacks that presenter calls. Failures arrive through the inherited onError.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;

import java.io.File;
import java.util.List;

public interface UserSetViewer extends IBaseViewer {
    void uploadFile(File file);

    void getUserInfo();

    void updateUserInfo(UserInfoBean info);

    void onUpdateUser(boolean upateSuccess, UserInfoBean info, String code);

    void onGetUserInfo(UserInfoBean data);

    void onUploadFile(List<AttachmentBean> data);
}
