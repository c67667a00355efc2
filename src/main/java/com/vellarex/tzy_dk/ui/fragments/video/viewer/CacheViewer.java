/*
 * Callbacks for the cache screen: watched videos arrive as database rows, and downloads arrive as
 * the download library's Progress records.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.framework.generate.greendao.pojo.DBVideo;
import com.lzy.okgo.model.Progress;

import java.util.List;

public interface CacheViewer extends IBaseViewer {

    void onGetWatchedVideo(List<DBVideo> videos);

    void onGetDownloadVideo(List<Progress> videos);

}
