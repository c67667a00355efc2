/*
 * Fragment that loads a type of recommended news into a two-column grid the first time it becomes
 * visible. The type comes from the arguments, defaulting to 2. Views are bound in initView, and
 * the presenter is created in onActivityCreated. The first visibility, a pull to refresh and the
 * retry button all request page 1, and load-more is turned off. onGetList flattens each group into
 * one entry built from the group's own fields followed by its news items, then replaces the
 * adapter's data. Item taps open NewsInfoActivity, and header taps open BiliNewsActivity.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ninegrid.GlideLoader;
import com.vellarex.framework.customviews.ninegrid.NineGridLayout;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy.newsinfo.adapter.RecommendNewsAdapter;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.pojo.RecommendNews;
import com.vellarex.tzy.newsinfo.ui.presenter.RecommendNewsListPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.RecommendNewsListViewer;
import com.vellarex.tzy.newsinfo.widget.GridSpanSize;
import com.vellarex.tzy.newsinfo.widget.NewsDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;
import com.wangjie.androidbucket.utils.ABAppUtil;

import java.util.ArrayList;
import java.util.List;

public class RecommendNewsFragment extends LazyFragment implements RecommendNewsListViewer {

    /**
     * Argument key for the news type read in init.
     */
    private static final String NEWS_TYPE = "NEWS_TYPE";

    private MultipleStatusView newsMsv;

    private SmartRefreshLayout refreshLayout;

    private TextView toastTv;

    private RecyclerView newsRv;

    private RecommendNewsListPresenter presenter;

    private RecommendNewsAdapter adapter;

    /**
     * Screen width in pixels, used as the end value of the banner's width animation.
     */
    private int deviceWidth;

    private int type;

    /**
     * Limits the automatic load to the first time the fragment is visible. Later visits keep the
     * list already shown.
     */
    private boolean isFirst = true;

    public static RecommendNewsFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(NEWS_TYPE, type);
        RecommendNewsFragment fragment = new RecommendNewsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_news);
        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        if (isVisibleToUser) {
            if (isFirst) {
                isFirst = false;
                newsMsv.showLoading();
                // getList calls the presenter, which is created in onActivityCreated.
                getList(1, type);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initPresenter();
    }

    private void init() {
        // Falls back to type 2 when the argument is missing.
        type = getArguments().getInt(NEWS_TYPE, 2);
        deviceWidth = ABAppUtil.getDeviceWidth(context);
        newsMsv = mContentView.findViewById(R.id.common_news_msv);
        refreshLayout = mContentView.findViewById(R.id.common_news_refresh_layout);
        toastTv = mContentView.findViewById(R.id.common_news_toast_tv);
        newsRv = mContentView.findViewById(R.id.common_news_rv);
        adapter = new RecommendNewsAdapter(context);
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        // Span sizes are chosen per position by GridSpanSize from the adapter's data.
        manager.setSpanSizeLookup(new GridSpanSize(adapter, manager));
        newsRv.setLayoutManager(manager);
        newsRv.setAdapter(adapter);
        newsRv.addItemDecoration(new NewsDivider(context, adapter));
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList(1, type);
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }
        });
        // Load-more is disabled, so the list only ever shows page 1.
        refreshLayout.setEnableLoadMore(false);
        adapter.setListener(new ListenerInfoImpl() {
            @Override
            public void onItemClick(View view, int position) {
                NewsInfoActivity.start(context, adapter.getData().get(position));
            }

            @Override
            public void onHeaderClick(View view, int position) {
                NewsBean newsBean = adapter.getData().get(position);
                // Header clicks pass the tapped bean's fid and title to the next screen.
                BiliNewsActivity.starter(context, newsBean.getFid(), newsBean.getTitle());
            }
        });
        newsMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry reloads from page 1.
                getList(1, type);
            }
        });
    }

    private void initPresenter() {
        presenter = new RecommendNewsListPresenter();
        presenter.setViewer(this);
        // The image loader is set through NineGridLayout's class instead of through an instance.
        NineGridLayout.setImageLoader(new GlideLoader());
    }

    @Override
    public void getList(int pageNo, int newsType) {
        presenter.getList(pageNo, newsType);
    }

    @Override
    public void onGetList(List<RecommendNews> list) {
        // A null list shows the empty view. Refresh is finished in both cases.
        if (list != null) {
            newsMsv.showContent();
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            // setData replaces the whole list with the flattened result on every load or refresh.
            adapter.setData(transform(list));
            adapter.notifyDataSetChanged();
        } else {
            newsMsv.showEmpty();
            refreshLayout.finishRefresh();
        }
    }

    private List<NewsBean> transform(List<RecommendNews> list) {
        // Example: two groups, the first with three items and the second with a null list, give 1
        // + 3 + 1 = 5 entries.
        List<NewsBean> list1 = new ArrayList<>();
        for (RecommendNews recommendNews : list) {
            list1.add(new NewsBean(recommendNews.getSiteName(), -1, recommendNews.getIcon(), recommendNews.getFid()));
            // Only for these two fid values are the children's fids overwritten with the group's
            // fid. Children of other groups keep their own fid.
            if (recommendNews.getFid() == 459590) {
                if (recommendNews.getList() != null) {
                    for (NewsBean newsBean : recommendNews.getList()) {
                        newsBean.setFid(459590);
                    }
                }
            } else if (recommendNews.getFid() == 52163) {
                if (recommendNews.getList() != null) {
                    for (NewsBean newsBean : recommendNews.getList()) {
                        newsBean.setFid(52163);
                    }
                }
            }
            // A group with a null list contributes only its own entry.
            if (recommendNews.getList() != null) {
                list1.addAll(recommendNews.getList());
            }
        }
        return list1;
    }

    private void showToastTv() {
        toastTv.setText("资讯更新!!!!!!!!!!!!!!");
        // The banner's width grows from 80% to 100% of the screen, for example from 864 to 1080
        // pixels on a 1080-pixel-wide device.
        final ValueAnimator valueAnimator = ValueAnimator.ofInt((int) (deviceWidth * 0.8), deviceWidth);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int width = (int) animation.getAnimatedValue();
                toastTv.getLayoutParams().width = width;
                toastTv.requestLayout();
            }
        });
        // The banner appears and starts animating 500 ms after the call.
        toastTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTv.setVisibility(View.VISIBLE);
                valueAnimator.start();
            }
        }, 500);

        // The banner is hidden 1500 ms after the call, about 500 ms after the 500 ms animation
        // ends.
        toastTv.postDelayed(new Runnable() {
            @Override
            public void run() {
                toastTv.setVisibility(View.GONE);
            }
        }, 1500);
    }

    @Override
    public void onError(String errCode, String msg) {
        super.onError(errCode, msg);
        // newsMsv stays null until init runs, so an error arriving earlier only reaches the base
        // class.
        if (newsMsv != null) {
            newsMsv.showError();
            refreshLayout.finishRefresh();
        }
    }
}
