package com.vellarex.tzy.newsinfo.ui.viewer;

import com.vellarex.framework.base.IBaseViewer;

public interface NewsInfoViewer extends IBaseViewer {

    void addComment(String infoId, String content,int userId);
    void onAddComment();
}
