/*
 * Backs a video detail screen. It fetches a video's details, stores a DBVideo row locally, starts
 * a file download through OkDownload, likes the video or a comment, and posts comments. The four
 * HTTP methods share one routing rule: a response type of "success" calls the matching viewer
 * method, anything else calls onError with the server's message and code, and a failed request
 * calls onError with a null code. The database write and the download start happen inside the
 * calling method; only the download reports back, with a fixed status text.
 */
package com.vellarex.tzy_dk.ui.fragments.video.presenter;

import android.os.Environment;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.generate.greendao.dao.DBVideoDao;
import com.vellarex.framework.generate.greendao.pojo.DBVideo;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoInfoViewer;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.File;

import okhttp3.Request;

public class VideoInfoPresenter extends BasePresenter<VideoInfoViewer, ABNoneInteractorImpl> {


    /**
     * The id goes out as a query parameter, and the returned VideoBean is handed to onGetInfo.
     */
    public void getInfo(int id) {
        goRequest(OkHttpUtils.get()
                        .url("https://api.example/t-gj-tzy-mobile/mobile/video/videoInfo")
                        .addParams("id", "" + id)
                , new GsonCallback<HttpDataResponse<VideoBean>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<VideoBean> response) {
                        if (response.getType().equals("success")) {
                            viewer.onGetInfo(response.getData());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }

    /**
     * insertOrReplace overwrites a row that has the same key instead of failing, so saving the
     * same video again updates its stored row.
     */
    public void insertDBVideo(DBVideo video) {
        DBVideoDao dao = DatabaseFactory.getInstance().getDaoSession().getDBVideoDao();
        // When no DAO is available the write is skipped without telling the viewer.
        if(dao != null) {
            dao.insertOrReplace(video);
        }
    }

    public void downloadVideo(VideoBean bean) {
        // The saved progress record is looked up by the video path, the same string used as the
        // task tag in OkDownload.request below. A second call for the same path therefore finds
        // the record the first call saved.
        Progress task = DownloadManager.getInstance().get(bean.getVideoPath());
        // A download starts when no record exists for the path or when the path is empty.
        // Otherwise nothing is restarted and the viewer gets the second status text.
        if(task == null || bean.getVideoPath().isEmpty()) {
            GetRequest request = OkGo.get(bean.getVideoPath());
            // The folder is the external storage root plus the current time in milliseconds, so
            // each download gets its own new folder. extra1 to extra3 store the video id, image
            // path and name in the progress record. save() runs before start() so the record
            // exists for the lookup above.
            OkDownload.request(bean.getVideoPath(), request)
                    .folder(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + System.currentTimeMillis())
                    .extra1(bean.getId())
                    .extra2(bean.getImagePath())
                    .extra3(bean.getName())
                    .save()
                    .start();
            // This status text is sent as soon as the download has been started, not when it
            // completes.
            viewer.onDownload("正在下载");
        }else {
            viewer.onDownload("已下载");
        }
    }

    /**
     * Likes the video itself; onLike receives only the server message, whereas commentLike also
     * returns the id.
     */
    public void like(final int id) {
        goRequest(OkHttpUtils.get()
                        .url("https://api.example/t-gj-tzy-mobile/mobile/tv/vidLike")
                        .addParams("id", "" + id)
                , new GsonCallback<HttpDataResponse>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse response) {
                        if (response.getType().equals("success")) {
                            viewer.onLike(response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }

    /**
     * Calls the same comment-like path as VideoCommentPresenter.like and echoes the id back
     * through onCommentLike.
     */
    public void commentLike(final int id) {
        goRequest(OkHttpUtils.get()
                        .url("https://api.example/t-gj-tzy-mobile/mobile/tv/vidReplyLike")
                        .addParams("id", "" + id)
                , new GsonCallback<HttpDataResponse>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse response) {
                        if (response.getType().equals("success")) {
                            viewer.onCommentLike(id, response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }

    /**
     * Follows the same request, dialog handling and routing as VideoCommentPresenter.addComment,
     * but reports to VideoInfoViewer.
     */
    public void addComment(String videoId, String content) {
        goRequest(OkHttpUtils.post()
                        .url("https://api.example/t-gj-tzy-mobile/mobile/tv/vidReply")
                        .addParams("content", content)
                        .addParams("id", "" + videoId)
                , new GsonCallback<HttpDataResponse<String>>() {
                    // Shows the loading dialog before the POST is sent; onAfter closes it when the
                    // request finishes.
                    @Override
                    public void onBefore(Request request, int id) {
                        viewer.showLoadingDialog("");
                    }

                    @Override
                    public void onAfter(int id) {
                        viewer.cancelLoadingDialog();
                    }

                    @Override
                    public void onGsonResponse(HttpDataResponse<String> response) {
                        if (response.getType().equals("success")) {
                            viewer.onAddComment(response.getMessage());
                        } else {
                            viewer.onError(response.getMessage(), response.getCode());
                        }
                    }

                    @Override
                    public void onError(String errorMsg) {
                        viewer.onError(errorMsg, null);
                    }
                });
    }
}
