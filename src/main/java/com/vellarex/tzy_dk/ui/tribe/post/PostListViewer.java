/*
 * Contract between the job-title picker activity and its presenter: a request to load, and a
 * callback that delivers the loaded list.
 */
package com.vellarex.tzy_dk.ui.tribe.post;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;

import java.util.List;

public interface PostListViewer extends IBaseViewer {

    void getPostList();

    void onGetPostList(List<ConstantTypeBean> data);
}
