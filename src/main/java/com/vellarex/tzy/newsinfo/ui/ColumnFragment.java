/*
 * Shows a two-column grid of ColumnBean items inside a lazily loaded fragment. initView builds the
 * views and adapter, and onActivityCreated creates ColumnPresenter. The first time the fragment
 * becomes visible, it shows the loading view and requests the list; the presenter answers through
 * onGetList or onError. Each result is appended to the adapter, and tapping an item opens
 * NewsInfoActivity with that item's URL. Pull-to-refresh and load-more are both switched off in
 * init, so the list is requested once per fragment instance.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.ColumnAdapter;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy.newsinfo.pojo.ColumnBean;
import com.vellarex.tzy.newsinfo.ui.presenter.ColumnPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.ColumnViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.util.List;

public class ColumnFragment extends LazyFragment implements ColumnViewer {

    /**
     * Cleared on the first visible callback, so the list is requested only once however often
     * visibility changes afterwards.
     */
    private boolean isFirst = true;

    //进度view
    private MultipleStatusView newsMsv;
    //刷新布局
    private SmartRefreshLayout refreshLayout;
    //新闻
    private RecyclerView newsRv;

    private int pageNo;
    private ColumnAdapter adapter;

    private ColumnPresenter presenter;

    private TextView toastTv;

    private int deviceWidth;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_news);
        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean visibleToUser, boolean firstVisibleToUser) {
        if (visibleToUser){
            if (isFirst){
                isFirst = false;
                newsMsv.showLoading();
                getList();
            }
        }
    }

    /**
     * The presenter is created here rather than in init. getList calls presenter.getList, so this
     * must have run before the first visible callback.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();

    }




    private void init() {

        deviceWidth = ABAppUtil.getDeviceWidth(context);

        newsMsv = mContentView.findViewById(R.id.common_news_msv);
        refreshLayout = mContentView.findViewById(R.id.common_news_refresh_layout);
        toastTv = mContentView.findViewById(R.id.common_news_toast_tv);
        newsRv = mContentView.findViewById(R.id.common_news_rv);
        adapter = new ColumnAdapter(context);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,2);

        // The RecyclerView gets a fixed height equal to the screen height instead of the height
        // from its layout.
        int height = ABAppUtil.getDeviceHeight(context);
        ViewGroup.LayoutParams layoutParams = newsRv.getLayoutParams();
        layoutParams.height = height;
        newsRv.setLayoutParams(layoutParams);
        newsRv.setBackgroundColor(Color.WHITE);
        newsRv.setLayoutManager(gridLayoutManager);
        newsRv.setAdapter(adapter);

        // onRefresh reloads through getList, but it can only fire if refresh is enabled again,
        // since setEnableRefresh(false) below turns pull-down off.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener(){
            //下拉刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList();
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }

        });

        //阻尼效果
        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);


        adapter.setListener(new ListenerInfoImpl() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen by the item's URL string rather than by passing the
                // bean; the false argument is passed through unchanged.
                NewsInfoActivity.start(context,adapter.getData().get(position).getUrl(),false);
            }
        });
    }

    private void initPresenter() {
        presenter = new ColumnPresenter();
        presenter.setViewer(this);
    }



    @Override
    public void getList() {
        presenter.getList();
    }

    @Override
    public void onGetList(List<ColumnBean> result) {
        // Any non-null result, even an empty one, shows content and ends both the refresh and
        // load-more animations. Items are appended to what the adapter already holds rather than
        // replacing it.
        if (result != null){
            newsMsv.showContent();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            adapter.getData().addAll(result);
            adapter.notifyDataSetChanged();
            pageNo++;

        }else{
            // A null result shows the empty view and leaves any items already in the adapter as
            // they are.
            newsMsv.showEmpty();
        }

    }

    /**
     * 显示资讯更新提示条，宽度由 80% 拉伸到全屏后隐藏
     */
    private void showToastTv() {
        toastTv.setText("资讯更新!!!!!!!!!!!!!!");

        ValueAnimator valueAnimator = ValueAnimator.ofInt((int)(deviceWidth*0.8),deviceWidth);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();

                //修改宽度
                toastTv.getLayoutParams().width = value;
                toastTv.requestLayout();
            }
        });

        //开启
        toastTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTv.setVisibility(View.VISIBLE);
                valueAnimator.start();
            }
        },500);

        //关闭
        toastTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTv.setVisibility(View.GONE);
            }
        },1500);

    }

    @Override
    public void onError(String errorCode, String errorDes) {
        super.onError(errorCode, errorDes);
        // newsMsv is assigned only in init, so this check keeps an error that arrives before the
        // views exist from touching a null view. The base onError still runs either way.
        if (newsMsv != null){
            newsMsv.showError();
        }
    }
}
