package com.vellarex.tzy_dk.ui.user.viewer;

/**
 * 个人资料接口：上传头像后更新用户头像
 */
public interface UserInfoViewer extends UploadFileViewer {
    /**
     * 更新用户头像
     *
     * @param imgUrl 上传后得到的图片地址
     */
    void updateUserAvatar(String imgUrl);

    /**
     * 更新头像结果回调
     */
    void onUpdateUserAvatar();
}
