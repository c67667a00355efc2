package com.vellarex.tzy_dk.ui.fragments.userextra.viewer;

import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.ui.user.viewer.UploadFileViewer;

import java.util.List;

/**
 * 我的相册统一接口
 */
public interface UserAlbumViewer extends UploadFileViewer {
    /**
     * 获取相册列表
     */
    void getPhotoList();

    /**
     * 获取相册列表结果回调
     *
     * @param data
     */
    void onGetPhotoList(List<AttachmentBean> data);

    /**
     * 添加照片
     */
    void addToPhoto(String path);

    /**
     * 添加照片结果回调
     */
    void onAddPhoto();

    /**
     * 删除照片
     *
     * @param id 照片ID
     */
    void deletePhoto(String id);

    /**
     * 删除照片结果回调
     *
     * @param id 照片ID
     */
    void onDeletePhoto(String id);

}
