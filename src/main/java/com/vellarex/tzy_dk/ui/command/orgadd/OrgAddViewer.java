/*
 * View contract for adding a work unit: request and receive unit types, and upload an image and
 * receive its attachment record.
 */
package com.vellarex.tzy_dk.ui.command.orgadd;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.AttachmentBean;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;

import java.io.File;
import java.util.List;

public interface OrgAddViewer extends IBaseViewer {

    void getUnitTypeList();

    void onGetUnitTypeList(List<ConstantTypeBean> data);

    void onUploadImage(AttachmentBean data);

    void uploadImage(File file);
}
