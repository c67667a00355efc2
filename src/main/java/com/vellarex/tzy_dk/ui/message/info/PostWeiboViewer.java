/*
 * Contract between the post screen and its presenter: two requests that the screen forwards, and
 * two success callbacks that the presenter calls.
 */
package com.vellarex.tzy_dk.ui.message.info;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.PostWeiboBean;

public interface PostWeiboViewer extends IBaseViewer {
    void sendWeibo(int taskId, String content, String imgUrls);

    void onSendWeibo(PostWeiboBean postWeiboBean,String message);

    void updateWeiboToken(String uid, String token, String expiresIn);

    void onUpdateWeibo(String message);
}
