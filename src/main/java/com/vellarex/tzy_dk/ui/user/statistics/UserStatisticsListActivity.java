/*
 * Shows a paged list of collected articles grouped under sticky month headers, with
 * pull-to-refresh and a load-more footer. The activity is the UserStatisticsViewer. Refresh,
 * load-more and retry all call getData, which forwards to UserStatisticsPresenter, and the
 * presenter answers through onGetData or onError. The pageNo field is shared by these paths: it is
 * reset to 1 for a fresh load and advanced only after a successful page. It therefore names the
 * next page to fetch and also tells the callbacks whether the first page is being handled. Tapping
 * a header opens that month's statistics page, and tapping an item opens the article's detail
 * page, both in a web screen.
 */
package com.vellarex.tzy_dk.ui.user.statistics;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreStickyHeaderContainer;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.ui.adapter.StatisticStickyAdapter;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class UserStatisticsListActivity extends BaseActivity implements UserStatisticsViewer {

    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleBarRightTv;
    @BindView(R.id.content_view)
    MyPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.sticky_header_loadmore_container)
    LoadMoreStickyHeaderContainer mLoadMoreStickyHeaderContainer;
    @BindView(R.id.sticky_header_listview)
    StickyListHeadersListView mHeadersListView;
    @BindView(R.id.sticky_multi_status_view)
    MultipleStatusView mStickyMultiStatusView;

    private UserStatisticsPresenter mPresenter;

    /**
     * Next page to request, starting at 1.
     */
    private int pageNo = 1;
    private StatisticStickyAdapter mStickyAdapter;
    /**
     * Owned by this activity and shared with the adapter; it is changed in place so that
     * notifyDataSetChanged shows the new rows.
     */
    private List<SpiderArticle> mSpiderArticleList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_statistics_list);
        ButterKnife.bind(this);

        init();
        loadFirstPage();
    }

    private void init() {
        showBackView();
        setTitleBar("我的统计");

        mPresenter = new UserStatisticsPresenter();
        mPresenter.setViewer(this);

        initPtr();
        mLoadMoreStickyHeaderContainer.useDefaultFooter();
        mLoadMoreStickyHeaderContainer.setAutoLoadMore(false);

        mStickyAdapter = new StatisticStickyAdapter(context, mSpiderArticleList);
        mHeadersListView.setAdapter(mStickyAdapter);
        mHeadersListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {

                // The header's month comes from the post time of the item at itemPosition,
                // formatted as "yyyy-MM", so every article in that month leads to the same
                // statistics page.
                String dateStr = ABTimeUtil.millisToStringDate(((SpiderArticle) mStickyAdapter.getItem(itemPosition)).tmPost, "yyyy-MM");

                StringBuffer sb = new StringBuffer("https://mobile.example/t-gj-tzy-mobile/mobile/spidArticle/monthStaPage");
                sb.append("?&date=").append(dateStr);
                WebWithHeadActivity.start(context, sb.toString(), "月统计");
            }
        });

        mHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SpiderArticle article = (SpiderArticle) mStickyAdapter.getItem(position);

                StringBuffer sb = new StringBuffer("https://mobile.example/t-gj-tzy-mobile/mobile/spidArticle/articleDetailPage");
                // For example, aid 42 and spidertype 3 give a URL ending in
                // "/articleDetailPage/42/3".
                sb.append("/").append(article.aid).append("/").append(article.spidertype);
                WebWithHeadActivity.start(context, sb.toString(), "采集详情");
            }
        });

        mLoadMoreStickyHeaderContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pageNo already points to the next page here because onGetData increments it
                // after each successful page.
                getData(pageNo);
            }
        });
        mStickyMultiStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 and shows the loading state again.
                loadFirstPage();
            }
        });
    }

    private void initPtr() {
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh resets to page 1 without showing the loading view, so the current
                // rows stay visible until onGetData clears and replaces them.
                pageNo = 1;
                getData(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the inner wrapped list can't scroll further up,
                // meaning it is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mHeadersListView.getWrappedList(), header);
            }
        });

        // Pull distance is damped by the 1.7 resistance, and refresh triggers on release once the
        // pull passes 1.2 times the header height. The header then stays visible while the request
        // runs.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void loadFirstPage() {
        // Only a first-page load shows the full-screen loading state.
        mStickyMultiStatusView.showLoading();
        pageNo = 1;
        getData(pageNo);
    }

    @Override
    public void getData(int pageNo) {
        mPresenter.getData(pageNo);
    }

    @Override
    public void onGetData(PageInfoBean<SpiderArticle> pageInfo) {
        if (pageInfo == null || pageInfo.getData() == null) {
            // With no data on page 1 the empty view is shown; on later pages the footer is closed
            // with the same arguments used by the error path.
            if (pageNo == 1) {
                mStickyMultiStatusView.showEmpty();
            } else {
                mLoadMoreStickyHeaderContainer.loadMoreFinish(true, false);
            }
            // Refresh is completed in both branches so the pull header always closes after a
            // response.
            mPtrFrameLayout.refreshComplete();
        } else {
            boolean isEnd = pageInfo.getIsEnd();
            List<SpiderArticle> data = pageInfo.getData();
            // Page 1 replaces the list and later pages append to it. For example, after pages 1
            // and 2 of 10 items each the list holds 20 rows, and a refresh then clears them before
            // adding the new first page.
            if (pageNo == 1) {
                mSpiderArticleList.clear();
            }
            mSpiderArticleList.addAll(data);
            mStickyAdapter.notifyDataSetChanged();

            mPtrFrameLayout.refreshComplete();
            // The second argument is !isEnd, so the footer offers more only while the server says
            // the list hasn't ended.
            mLoadMoreStickyHeaderContainer.loadMoreFinish(false, !isEnd);
            mStickyMultiStatusView.showContent();
            // pageNo advances only on success, so a failed load-more asks for the same page next
            // time.
            pageNo++;
        }
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        // An error while pageNo is 1, including during a pull refresh, replaces the list with the
        // error view and its retry button. Errors on later pages keep the rows already shown.
        if (pageNo == 1) {
            mStickyMultiStatusView.showError(msg);
        }
        mPtrFrameLayout.refreshComplete();
        mLoadMoreStickyHeaderContainer.loadMoreFinish(true, false);
    }

    @OnClick({R.id.include_title_bar_right_tv})
    public void onClick() {
    }
}
