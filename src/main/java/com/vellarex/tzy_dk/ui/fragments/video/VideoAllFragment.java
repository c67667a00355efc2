/*
 * Shows a two-column grid of videos grouped under section headers. It loads the list through a
 * presenter the first time the fragment becomes visible, and again on pull-to-refresh. initView
 * binds the views, creates the presenter, and wires the adapter, grid and refresh listener; the
 * presenter answers through onGetList or onError. onGetList flattens each section into a header
 * entry followed by its videos, so the adapter, span lookup and divider all read one flat list.
 * Tapping a video bumps its read count and opens playback, while tapping a header opens that
 * section's full list.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.GridSpanSize;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoAllAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.divider.VideoAllDivider;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.TabVideoPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.TabVideoViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.util.ArrayList;
import java.util.List;

public class VideoAllFragment extends LazyFragment implements TabVideoViewer {

    /**
     * ButterKnife.bind fills these four fields, and unbind in onDestroy sets them back to null, so
     * presenter callbacks that arrive later must check them before use.
     */
    TextView toastTv;
    RecyclerView videoRv;
    SmartRefreshLayout refreshLayout;
    MultipleStatusView videoMsv;

    Unbinder unbinder;
    private VideoAllAdapter adapter;
    private TabVideoPresenter presenter;
    /**
     * Guards the first load so that becoming visible again does not reload; after it is cleared,
     * only pull-to-refresh fetches the list.
     */
    private boolean isFirst = true;
    private int deviceWidth;

    @Override protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_news);
        // Binding must come before init, which dereferences videoRv and refreshLayout, and the
        // presenter is created first so any getList call finds it.
        unbinder = ButterKnife.bind(this, mContentView);
        initPresenter();
        init();

        deviceWidth = ABAppUtil.getDeviceWidth(context);
    }

    @Override public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeByParent) {
        // Only a change to visible matters: the loading state is shown and id 2 is requested once,
        // then isFirst is cleared so later changes do nothing.
        if (isVisibleToUser){
            if (isFirst){
                videoMsv.showLoading();
                getList(2);
                isFirst = false;
            }
        }
    }

    @Override public void getList(int cid) {
        // The presenter reports back through onGetList on success or onError on failure.
        presenter.getList(cid);
    }

    /**
     * A null list is treated as empty; on both paths the refresh and load-more indicators are
     * finished.
     */
    @Override public void onGetList(List<PageVideo> pageVideos) {
        // Both views are nulled by unbind after onDestroy, so a response that arrives late is
        // dropped here.
        if (videoMsv == null || refreshLayout == null) return;
        if (pageVideos != null){
            videoMsv.showContent();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // Replaces the whole adapter list rather than appending, because each load returns
            // every section.
            adapter.setData(transform(pageVideos));
            adapter.notifyDataSetChanged();
        } else {
            videoMsv.showEmpty();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
    }

    /**
     * Flattens sections into one list: for each PageVideo, a header VideoBean built from its name,
     * 0 and its id, followed by its own videos. For example, sections with 3 and 2 videos give 7
     * entries, with headers at index 0 and 4. A section whose list is null still adds its header.
     */
    private List<VideoBean> transform(List<PageVideo> pageVideos){
        List<VideoBean> videoBeans = new ArrayList<>();
        for (PageVideo pv : pageVideos) {
            videoBeans.add(new VideoBean(pv.getName(), 0, pv.getId()));
            if (pv.getList() != null) videoBeans.addAll(pv.getList());
        }
        return videoBeans;
    }

    private void init(){

        adapter = new VideoAllAdapter(context);
        videoRv.setAdapter(adapter);
        // Two spans per row; GridSpanSize reads the same adapter to pick each item's span, and
        // VideoAllDivider reads it to space items.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(new GridSpanSize(adapter, layoutManager));

        videoRv.setLayoutManager(layoutManager);
        videoRv.addItemDecoration(new VideoAllDivider(context, adapter));

        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }

            @Override public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the same id as the first load; load-more is disabled
                // below.
                getList(2);
            }
        });

        refreshLayout.setEnableLoadMore(false);

        adapter.setListener(new ListenerInfoImpl(){
            @Override public void onItemClick(View view, int position) {
                // The position indexes the flat list directly. The read count string is parsed,
                // incremented and stored back (for example "41" becomes "42"), and only that row
                // is redrawn before playback opens. A non-numeric count throws
                // NumberFormatException.
                VideoBean info = (VideoBean) adapter.getData().get(position);
                info.setReadCount((Integer.valueOf(info.getReadCount())+1) + "");
                adapter.notifyItemChanged(position);
                VideoPlayActivity.startActivity(context, info.getId());
            }

            @Override public void onHeaderClick(View view, int position) {
                // A header's id is the section id set in transform, and the column list uses it to
                // load that section.
                VideoColumnListActivity.start(context, ((VideoBean) adapter.getData().get(position)).getId());
            }
        });
    }

    private void initPresenter(){
        presenter = new TabVideoPresenter();
        presenter.setViewer(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields, so late presenter callbacks see null and return early.
        if (unbinder != null) unbinder.unbind();
    }

    private void showToastTv() {

        toastTv.setText("资讯更新!!!!!!!!!!!!!!");
        final ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (deviceWidth*0.8), deviceWidth);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int v = (int) animation.getAnimatedValue();
                toastTv.getLayoutParams().width = v;
                toastTv.requestLayout();
            }
        });
        toastTv.postDelayed(new Runnable() {
            @Override public void run() {
                toastTv.setVisibility(View.VISIBLE);
                valueAnimator.start();
            }
        }, 500);
        toastTv.postDelayed(new Runnable() {
            @Override public void run() {
                toastTv.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override public void onError(String errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // Shows the error state and stops the refresh indicator; each view is checked because the
        // error may arrive after unbind.
        if (videoMsv != null) videoMsv.showError();
        if (refreshLayout != null) refreshLayout.finishRefresh();
    }
}
