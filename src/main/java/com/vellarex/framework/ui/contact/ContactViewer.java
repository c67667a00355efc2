/*
 * Contract between the contact presenter and its screen: a load request, then the groups, then the
 * deduplicated users.
 */
package com.vellarex.framework.ui.contact;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.entity.ContactGroup;

import java.util.List;

public interface ContactViewer extends IBaseViewer {

    void getData(String receiveIds,String selectIds);

    void onGetData(List<ContactGroup> list);

    void onGetUsers(List<ContactGroup.User> users);
}
