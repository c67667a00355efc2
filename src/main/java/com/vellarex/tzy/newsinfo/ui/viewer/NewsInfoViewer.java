/*
 * Every method has an empty default, so a screen overrides only what it uses; NewsInfoPresenter
 * calls the on- callbacks.
 */
package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy.newsinfo.pojo.NewsComment;

public interface NewsInfoViewer extends IBaseViewer {

    default void addComment(String infoId, String content,int userId) {}
    default void onAddComment() {}

    // NewsCommentActivity (newsv2): each screen overrides what it uses.
    default void getInfo(String id) {}
    default void onGetInfo(NewsComment comment) {}
    /**
     * The two-argument overload pairs with onAddComment(String) for the newsv2 flow.
     */
    default void addComment(String aid, String content) {}
    default void onAddComment(String message) {}
    default void addCollect(String aid) {}
    default void onAddCollect(String message) {}
    default void like(int replyId) {}
    default void onLike(int replyId, String message) {}
}
