/*
 * Comment screen contract. Each request, adding a comment to a target id or liking a comment, has
 * a matching result callback.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;

public interface VideoCommentViewer extends IBaseViewer {
    void addComment(String content, String targetId);

    void onAddComment(String message);

    void like(int commentId);

    void onLike(int position, String type);
}
