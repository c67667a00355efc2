/*
 * Declares the calls between FollowAddActivity and FollowAddPresenter: request methods the view
 * starts, and on-methods the presenter calls back with results.
 */
package com.vellarex.tzy_dk.ui.follow;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.CommandBean;

import java.util.List;

public interface FollowAddViewer extends IBaseViewer {
    void getCommandList(int follow);
    void onGetCommandList(List<CommandBean> data);
    void searchCommandList(String keyword, int pageNo);
    void onSearchCommandList(List<CommandBean> data);
    void followCommand(int id, int position);
    void onFollowCommand(String data, int position);
}
