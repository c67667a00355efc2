/*
 * Shows a paged list of news items of one news type in a RecyclerView. The first page loads the
 * first time the fragment becomes visible, and later pages come from pull-to-refresh and
 * load-more. initView looks up the views and sets the listeners, and onActivityCreated creates the
 * presenter and reads the type. Every load goes through getList to the presenter, and results come
 * back in onGetList or onError. pageNo is the shared paging cursor: refresh and retry reset it to
 * 1, and it advances only after a non-empty page is added.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.CommonNewsAdapter;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.ui.presenter.CommonNewsListPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.CommonNewsListViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wangjie.androidbucket.utils.ABAppUtil;

public class CommonNewsFragment extends LazyFragment implements CommonNewsListViewer{
    /**
     * Bundle key under which newInstance stores the news type and initPresenter reads it back.
     */
    private static final String NEWS_TYPE = "NEWS_TYPE";
    /**
     * Makes the visibility-triggered first load run only once; later loads come from refresh,
     * load-more or retry.
     */
    private boolean isFirst = true;
    private MultipleStatusView newsMsv;
    private SmartRefreshLayout refreshLayout;
    private TextView toastTv;
    private RecyclerView newsRv;
    /**
     * Screen width in pixels, read once in init; it sets both ends of the note bar's width
     * animation.
     */
    private int deviceWidth;
    private CommonNewsAdapter adapter;
    private CommonNewsListPresenter presenter;
    /**
     * Note text of the most recent page-1 result, shown in the bar when the refresh header
     * finishes.
     */
    private String note;
    /**
     * Stays 0 until initPresenter reads the argument, which defaults to 1 when the key is absent.
     */
    private int type = 0;
    /**
     * Next page to request, starting at 1; the empty-result branch of onGetList leaves it
     * unchanged.
     */
    private int pageNo = 1;
    public CommonNewsFragment() {
    }

    public static CommonNewsFragment newInstance(int type){
        Bundle args = new Bundle();
        args.putInt(NEWS_TYPE,type);
        CommonNewsFragment fragment = new CommonNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_news);
        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // The first visible moment shows the loading view and requests the current page, which is
        // 1 unless a load already ran.
        if (isVisibleToUser && isFirst){
            isFirst = false;
            newsMsv.showLoading();
            getList(pageNo,type);

        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
        // Retry from the status view restarts paging from page 1 with the stored type.
        newsMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                getList(pageNo,type);
            }
        });
    }

    /**
     * Reads views from mContentView, so it must run after setContentView in initView.
     */
    private void init(){
        deviceWidth = ABAppUtil.getDeviceWidth(context);
        newsMsv = mContentView.findViewById(R.id.common_news_msv);
        refreshLayout = mContentView.findViewById(R.id.common_news_refresh_layout);
        toastTv = mContentView.findViewById(R.id.common_news_toast_tv);
        newsRv = mContentView.findViewById(R.id.common_news_rv);
        adapter = new CommonNewsAdapter(context);
        newsRv.setLayoutManager(new LinearLayoutManager(context));
        newsRv.setAdapter(adapter);
        newsRv.addItemDecoration(new ItemDivider());
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                // Clears an earlier no-more-data state so load-more works again after the list
                // restarts at page 1.
                refreshLayout.resetNoMoreData();
                getList(pageNo,type);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
                // Uses the note saved by the last page-1 result, which may be null if none has
                // arrived yet.
                showToastTv();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // pageNo already points past the last page added, e.g. 3 after pages 1 and 2
                // loaded.
                getList(pageNo,type);
            }
        });
        adapter.setListener(new ListenerInfoImpl(){
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the adapter's data list directly, so the item passed
                // matches the row clicked.
                NewsInfoActivity.start(context,adapter.getData().get(position));
            }
        });

    }

    private void initPresenter(){
        presenter = new CommonNewsListPresenter();
        presenter.setViewer(this);
        // The type is read here, after the presenter exists, rather than in newInstance's caller.
        type = getArguments().getInt(NEWS_TYPE,1);
    }
    @Override
    public void getList(int index, int type) {
        presenter.getList(index,type);
    }

    @Override
    public void onGetList(PageInfoBean<NewsBean> obj) {
        if (obj != null){
            // An empty or missing page shows the empty view on page 1, and past page 1 it marks
            // the end of the list. On that path pageNo stays the same.
            if (obj.getData() == null || obj.getData().size() <= 0){
                refreshLayout.finishRefresh();
                if (pageNo > 1){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    newsMsv.showEmpty();
                }
            }else{
                newsMsv.showContent();
                refreshLayout.finishRefresh();
                // A non-empty page can still be the last one; getIsEnd decides whether load-more
                // stays open.
                if (obj.getIsEnd()){
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }else{
                    refreshLayout.finishLoadMore();
                }
                // Page 1 replaces the list: after pages 1–3, a refresh clears them, adds page 1
                // and leaves pageNo at 2.
                if (pageNo == 1){
                    note = obj.getNote();
                    adapter.getData().clear();
                }
                adapter.getData().addAll(obj.getData());
                adapter.notifyDataSetChanged();
                pageNo++;
            }
        }else{
            // A null result shows the empty view no matter which page was asked for.
            newsMsv.showEmpty();
        }

    }

    // Shows the note bar, widening it from 80% to full width, then hides it again
    private void showToastTv(){
        toastTv.setText(note);
        int[] inInts = new int[2];
        // With a width of 1080 the bar animates from 864 to 1080 px.
        inInts[0] = (int) (deviceWidth * 0.8);
        inInts[1] = deviceWidth;;
        ValueAnimator animator = ValueAnimator.ofInt(inInts);
        animator.setDuration(500);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                Integer endValueForMargin = (Integer) animation.getAnimatedValue();
                toastTv.getLayoutParams().width = endValueForMargin;
                toastTv.requestLayout();
            }
        });
        // Timeline from the call: shown and widening at 500 ms, full width by about 1000 ms,
        // hidden at 1500 ms.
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
    public void onError(String errorCode, String errorDescription) {
        super.onError(errorCode, errorDescription);
        // The null checks cover an error arriving before init has looked up the views.
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // The error view appears only when nothing is loaded, so a failed page past the first
        // keeps the list on screen.
        if (newsMsv != null && adapter.getData().isEmpty())
            newsMsv.showError();
    }
}
