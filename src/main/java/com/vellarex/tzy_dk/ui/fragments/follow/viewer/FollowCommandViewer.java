/*
 * Screen contract for followed numbers: two request methods plus callbacks that receive the
 * fetched list and the removal message.
 */
package com.vellarex.tzy_dk.ui.fragments.follow.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.CommandBean;

import java.util.List;

public interface FollowCommandViewer extends IBaseViewer {
    void getCommandList();
    void followCommand(int numberId);
    void onFollowCommand(String data);

    void onGetCommandList(List<CommandBean> data);
}
