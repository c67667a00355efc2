/*
 * Shows one non-paged list of news items of a single type in a pull-to-refresh recycler view, and
 * loads it lazily the first time the fragment becomes visible. newInstance stores the type and a
 * title flag in the arguments. initView inflates the layout and wires the views, adapter and
 * listeners, and onActivityCreated builds the presenter. Each load goes through getList to
 * CommonNewsListPresenter, which answers through onGetList or onError; these switch the status
 * view between content, empty and error and stop the refresh animation. Every load started in this
 * class asks for page 1 and replaces the adapter's list, so refresh and retry both reload from
 * scratch.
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
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.ActivityAdapter;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.ui.presenter.CommonNewsListPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.CommonNewsListViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wangjie.androidbucket.utils.ABAppUtil;

/**
 * 活动
 */
public class TabActivityFragment extends LazyFragment implements CommonNewsListViewer {

    /**
     * Argument keys written by newInstance and read back in init.
     */
    private static final String NEWS_TYPE = "NEWS_TYPE";
    private static final String NEWS_SHOW = "NEWS_SHOW";
    private CommonNewsListPresenter presenter;
    private MultipleStatusView newsMsv;
    private TextView titleTv;
    private TextView toastTv;
    private RecyclerView newsRv;
    private boolean isShow;
    private SmartRefreshLayout refreshLayout;
    private ActivityAdapter adapter;
    private int type;
    /**
     * Guards the lazy first load so it runs once per fragment instance; later visibility changes
     * do not reload, only refresh and retry do.
     */
    private boolean isFirst = true;
    private int deviceWidth;

    /**
     * Values go into the arguments bundle, which Android keeps when it recreates the fragment.
     * init reads them back with the defaults false and 4 when a key is missing.
     */
    public static TabActivityFragment newInstance(int type,boolean isShow){
        Bundle args = new Bundle();
        args.putInt(NEWS_TYPE,type);
        args.putBoolean(NEWS_SHOW,isShow);
        TabActivityFragment fragment = new TabActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // init looks up every view through mContentView, so the layout has to be set before it
        // runs.
        setContentView(R.layout.fragment_common_news);
        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean firstVisible) {
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
                getList(1,type);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    private void init(){
        isShow = getArguments().getBoolean(NEWS_SHOW,false);
        // If the argument is missing, type 4 is requested.
        type = getArguments().getInt(NEWS_TYPE,4);
        deviceWidth = ABAppUtil.getDeviceWidth(context);
        newsMsv = (MultipleStatusView) mContentView.findViewById(R.id.common_news_msv);
        titleTv = (TextView) mContentView.findViewById(R.id.common_news_title_tv);
        // The title is only ever made visible here and is never hidden, so without the flag it
        // keeps the visibility from the layout.
        if (isShow) {
            titleTv.setVisibility(View.VISIBLE);
        }
        refreshLayout = (SmartRefreshLayout) mContentView.findViewById(R.id.common_news_refresh_layout);
        toastTv = (TextView) mContentView.findViewById(R.id.common_news_toast_tv);
        newsRv = (RecyclerView) mContentView.findViewById(R.id.common_news_rv);
        adapter = new ActivityAdapter(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        newsRv.setLayoutManager(manager);
        newsRv.setAdapter(adapter);
        // A pull-down reloads page 1 of the same type; the result arrives in onGetList, which ends
        // the refresh.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(1,type);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }
        });
        refreshLayout.setEnableRefresh(true);
        // Load-more stays off because only page 1 is ever requested from here.
        refreshLayout.setEnableLoadMore(false);
        // A click opens NewsInfoActivity with the item at that position in the adapter's current
        // list, so the position must index the data replaced by the last onGetList.
        adapter.setListener(new ListenerInfoImpl(){
            @Override
            public void onItemClick(View view, int position) {
                NewsInfoActivity.start(context,adapter.getData().get(position),false);
            }
        });
        // The retry button on the status view reloads page 1.
        newsMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getList(1,type);
            }
        });
    }

    /**
     * The fragment registers itself as the viewer, so presenter results come back to onGetList and
     * onError.
     */
    private void initPresenter(){
        presenter = new CommonNewsListPresenter();
        presenter.setViewer(this);
    }

    @Override
    public void getList(int pageNo, int type) {
        presenter.getList(pageNo,type);
    }

    @Override
    public void onGetList(PageInfoBean<NewsBean> bean) {
        if (bean != null){
            newsMsv.showContent();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.getData().clear();
            adapter.getData().addAll(bean.getData());
            adapter.notifyDataSetChanged();
        }else {
            newsMsv.showEmpty();
        }
    }

    private void showToastTv(){
        toastTv.setText("资讯更新!!!!!!!!!!!!!!");
        final ValueAnimator valueAnimator = ValueAnimator.ofInt((int)(deviceWidth*0.8),deviceWidth)
                .setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                toastTv.getLayoutParams().width = value;
                toastTv.requestLayout();
            }
        });
        toastTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTv.setVisibility(View.VISIBLE);
                valueAnimator.start();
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
    public void onError(String message, String code) {
        super.onError(message,code);
        if (newsMsv != null){
            newsMsv.showError();
        }
        if (refreshLayout != null){
            refreshLayout.finishRefresh();
        }
    }
}
