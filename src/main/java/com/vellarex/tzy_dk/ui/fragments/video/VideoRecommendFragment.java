/*
 * Shows a list of recommended videos that loads its first page the first time the fragment becomes
 * visible, and reloads page one on pull-to-refresh or retry. initView binds the views, creates the
 * presenter with this fragment as its viewer, and wires the adapter and the listeners. getList
 * hands each request to the presenter, which answers through onGetList or onError. Tapping an
 * item's play control bumps its shown read count and opens the player, and tapping its column
 * opens the column page. Every request in this file is for page one.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoRecommendAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.TabVideoPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.TabVideoViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wangjie.androidbucket.utils.ABAppUtil;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.List;

/**
 *
 * 类描述：推荐视频页面
 */
public class VideoRecommendFragment extends LazyFragment implements TabVideoViewer{

    TextView toastTv;
    RecyclerView videoRv;
    SmartRefreshLayout refreshLayout;
    MultipleStatusView videoMsv;

    private VideoRecommendAdapter adapter;

    private TabVideoPresenter presenter;
    Unbinder unbinder;

    /**
     * Guards the first load so that showing the fragment again does not refetch; it is set to
     * false right after the first request.
     */
    private boolean isFirst=true;
    private int deviceWidth;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_news);
        unbinder = ButterKnife.bind(this, mContentView);
        // The presenter must exist before init wires the listeners and before any visibility
        // callback can call getList.
        initPresenter();
        init();
        deviceWidth = ABAppUtil.getDeviceWidth(context);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeResumeMethod) {
        //可见
        if(isVisibleToUser && isFirst){
            getList(1);
            videoMsv.showLoading();
            isFirst=false;
        }
    }

    @Override
    public void getList(int pageNo) {
        presenter.getList(pageNo);
    }

    /**
     * A null list shows the empty state; either way the refresh is finished.
     */
    @Override
    public void onGetList(List<PageVideo> videos) {
        if(videoMsv==null || refreshLayout==null) return;
        if(videos!=null){
            videoMsv.showContent();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // The new list replaces the adapter's data as a whole, which matches every request
            // being for page one.
            adapter.setData(videos);
            adapter.notifyDataSetChanged();
        }else{
            videoMsv.showEmpty();
            refreshLayout.finishRefresh();
        }
    }

    private void init(){
        adapter = new VideoRecommendAdapter(context);
        videoRv.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        videoRv.setLayoutManager(layoutManager);
        // Divider color 0 is fully transparent, so the 10 dp divider acts only as a gap between
        // items.
        videoRv.addItemDecoration(new ItemDivider().setDividerColor(0).setDividerWith(ABTextUtil.dip2px(context,10)));
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh asks for page one again, and the answer replaces the list in
                // onGetList.
                getList(1);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }
        });
        // With load-more off, refresh and retry are the only ways to fetch again.
        refreshLayout.setEnableLoadMore(false);
        adapter.setListener(new VideoRecommendAdapter.MultiListener() {
            @Override
            public void onPlayClick(View v, int position) {
                // Only the first video of the tapped entry is played; the entry's list must hold
                // at least one item, or get(0) throws.
                VideoBean videoBean = adapter.getData().get(position).getList().get(0);
                // The read count is a decimal string that is parsed, incremented and written back
                // so the row shows the new count at once. For example, "41" becomes "42".
                // Integer.valueOf throws if the string is not a number.
                videoBean.setReadCount(""+(Integer.valueOf(videoBean.getReadCount())+1));
                adapter.notifyItemChanged(position);
                VideoPlayActivity.startActivity(context,videoBean.getId());
            }

            @Override
            public void onColumnClick(View v, int position) {
                PageVideo pageVideo = adapter.getData().get(position);
                // An id of -1 marks an entry with no column to open, so the tap does nothing.
                if(pageVideo.getId()!=-1){
                    VideoIndexColumnActivity.starter(context,pageVideo.getId(),pageVideo.getName());
                }
            }
        });
        videoMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList(1);
            }
        });
    }

    private void initPresenter(){
        presenter = new TabVideoPresenter();
        presenter.setViewer(this);
    }

    /**
     * Unbinding in onDestroy nulls the bound views. A presenter callback that arrives later would
     * then meet null views, so onGetList and onError check for that.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(unbinder!=null){
            unbinder.unbind();
        }
    }

    private void showToastTv(){
        toastTv.setText("资讯更新!!!!!!!!!!!!!!");
        // Animates the banner width from 80% of the screen width to the full width. On a 1080 px
        // wide screen that is 864 to 1080 px over 500 ms.
        final ValueAnimator animator = ValueAnimator.ofInt((int)(deviceWidth*0.8),deviceWidth);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                toastTv.getLayoutParams().width = animatedValue;
                toastTv.requestLayout();
            }
        });
        // The banner is shown and animated after 500 ms and hidden at 1500 ms, so it stays up
        // about one second, the last half at full width.
        toastTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTv.setVisibility(View.VISIBLE);
                animator.start();
            }
        },500);
        toastTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTv.setVisibility(View.GONE);
            }
        },1500);
    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // The null checks cover an error that arrives after onDestroy has unbound the views.
        if(videoMsv!=null){
            videoMsv.showError();
        }
        if(refreshLayout!=null) refreshLayout.finishRefresh();
    }
}
