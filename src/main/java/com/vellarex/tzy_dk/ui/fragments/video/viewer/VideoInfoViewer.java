/*
 * Contract for the video detail screen, pairing requests with result callbacks: loading a video by
 * id, liking it, commenting and liking a comment, plus a download result message. Comment likes
 * report back a position and a type.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;

public interface VideoInfoViewer extends IBaseViewer {

    void getInfo(int id);

    void onGetInfo(VideoBean video);

    void like(int videoId);

    void onLike(String message);

    void addComment(String content, String targetId);

    void onAddComment(String message);

    void onDownload(String message);

    void commentLike(int commentId);

    void onCommentLike(int position, String type);

}
