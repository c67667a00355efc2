/*
 * Contract for a comment-list screen; CommentListPresenter calls onGetList, onAddComment and the
 * inherited onError on it.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy.newsinfo.pojo.Comment;

import java.util.List;

public interface CommentListViewer extends IBaseViewer {
    void getList(String aid);
    void onGetList(List<Comment> data);
    void addComment(String infoId, String content,int userId);
    void onAddComment();
}
