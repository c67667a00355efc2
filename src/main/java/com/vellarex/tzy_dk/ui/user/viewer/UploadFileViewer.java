package com.vellarex.tzy_dk.ui.user.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AttachmentBean;

import java.io.File;
import java.util.List;

/**
 * 上传附件统一接口
 */
public interface UploadFileViewer extends IBaseViewer {
    /**
     * 上传文件
     *
     * @param file 要上传的文件
     */
    void upload(File file);

    /**
     * 上传结果回调
     *
     * @param list 服务器保存的附件
     */
    void onUpload(List<AttachmentBean> list);
}
