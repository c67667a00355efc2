/*
 * Shows two three-column grids, one of download progress entries and one of watched videos, and
 * refreshes both from a presenter each time the fragment becomes visible. The presenter answers
 * through onGetDownloadVideo and onGetWatchedVideo, each of which replaces one adapter's list.
 * Tapping any item in a grid, or its matching title view, opens the full download list or the
 * watched list.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.generate.greendao.pojo.DBVideo;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoCacheAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoHistoryAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.divider.VideoCacheDivider;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.CachePresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.CacheViewer;
import com.lzy.okgo.model.Progress;

import java.util.List;

public class VideoCachedFragment extends LazyFragment implements CacheViewer {

    RecyclerView videoCachedRv;
    RecyclerView videoHistoryRv;
    private CachePresenter presenter;
    private VideoCacheAdapter cacheAdapter;
    private VideoHistoryAdapter historyAdapter;
    Unbinder unbinder;

    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_video_cache);
        // Binding must precede init, which sets adapters and layout managers on both
        // RecyclerViews.
        unbinder = ButterKnife.bind(this, mContentView);
        init();
    }

    private void init() {

        presenter = new CachePresenter();
        presenter.setViewer(this);

        historyAdapter = new VideoHistoryAdapter(context);
        cacheAdapter = new VideoCacheAdapter(context);

        cacheAdapter.setListener(new ListenerInfoImpl(){
            // The clicked position is ignored: any item opens the whole list.
            @Override public void onItemClick(View view, int position) {
                startActivity(new Intent(context, VideoAllDownloadActivity.class));
            }
        });
        historyAdapter.setListener(new ListenerInfoImpl(){
            @Override public void onItemClick(View view, int position) {
                startActivity(new Intent(context, VideoWatchedActivity.class));
            }
        });

        // Each grid gets its own layout manager and divider, because a RecyclerView layout manager
        // cannot be attached to two lists at once.
        GridLayoutManager cacheLayoutManager = new GridLayoutManager(context, 3);
        GridLayoutManager historyLayoutManager = new GridLayoutManager(context, 3);

        videoCachedRv.setAdapter(cacheAdapter);
        videoHistoryRv.setAdapter(historyAdapter);

        videoCachedRv.setLayoutManager(cacheLayoutManager);
        videoHistoryRv.setLayoutManager(historyLayoutManager);
        videoCachedRv.addItemDecoration(new VideoCacheDivider(context));
        videoHistoryRv.addItemDecoration(new VideoCacheDivider(context));
    }

    @Override public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeByParent) {
        // Unlike VideoAllFragment, this reloads on every change to visible, so returning to the
        // tab shows fresh cache and history.
        if (isVisibleToUser){
            presenter.getCacheVideo();
            presenter.getDownloadVideo();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The unbinder is nulled after use because unbind throws when called a second time.
        if (unbinder != null){
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * The view binding calls this for clicks on the two title views; any other id falls through
     * and does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.video_cached_tv:
                startActivity(new Intent(context, VideoAllDownloadActivity.class));
                break;
            case R.id.video_history_tv:
                startActivity(new Intent(context, VideoWatchedActivity.class));
                break;
        }
    }

    @Override public void onGetDownloadVideo(List<Progress> progresses) {
        // Clears and then replaces the list, redrawing every cell, so each visibility change shows
        // only the newest entries.
        cacheAdapter.getList().clear();
        cacheAdapter.setList(progresses);
        cacheAdapter.notifyDataSetChanged();
    }

    @Override public void onGetWatchedVideo(List<DBVideo> dbVideoList) {
        historyAdapter.getList().clear();
        historyAdapter.setList(dbVideoList);
        historyAdapter.notifyDataSetChanged();
    }
}
