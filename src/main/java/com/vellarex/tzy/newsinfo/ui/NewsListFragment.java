/*
 * Shows one news category as a paged list with an optional carousel banner above it, and loads the
 * first page the first time the fragment becomes visible, on pull-to-refresh and on retry.
 * Requests go through a NewsListPresenter, which answers through onGetList, onGetBanner or
 * onError. onGetList empties the list when pageNo is 1 and raises pageNo after each page, so
 * loading more at the list's end asks for the next page. The banner header is attached only once
 * banner data arrives, and its dots are rebuilt from bannerList each time. Tapping a banner or a
 * row records the read through the presenter and opens NewsInfoActivity.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.BannerImageHolder;
import com.vellarex.tzy.newsinfo.adapter.NewsListAdapter;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy.newsinfo.ui.interactor.NewsListInteractor;
import com.vellarex.tzy.newsinfo.ui.presenter.NewsListPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.NewsListViewer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻列表页
 */
public class NewsListFragment extends LazyFragment implements AdapterView.OnItemClickListener
        , NewsListViewer, NewsListInteractor, View.OnClickListener, LoadMoreListView.ILoadListener {
    private LoadMoreListView mListView;
    private NewsListAdapter mListAdapter;
    private ConvenientBanner mBanner;
    private TextView mBannerTitleTv;
    private MultipleStatusView mMultipleStatusView;
    private MyPtrFrameLayout ptrFrameLayout;
    private int category;
    /**
     * Next page to request; reset to 1 by getFirstPage and raised by one after each page that
     * arrives.
     */
    private int pageNo = 1;

    private NewsListPresenter mPresenter;
    private View mHeaderView;
    private LinearLayout mBannerPointView;

    /**
     * Lets onVisibleToUserChanged trigger the automatic load only once.
     */
    private boolean isFirstLoad = true;
    private int[] mIndicator; //资源图ID数组-默认和选中
    private List<NewsArticle> bannerList = new ArrayList<>();
    /**
     * One dot per banner entry, in bannerList order, so a banner position is also a dot index.
     */
    private ArrayList<ImageView> mPointViews = new ArrayList<ImageView>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        // init must run before initBanner, because initBanner uses the banner views that init
        // looks up.
        setContentView(R.layout.fragment_news_content);
        init();
        initBanner();
        initPtr();
        initPresenter();
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter();
        mPresenter.setViewer(this);
    }

    /**
     * 视图可见时
     *
     * @param isVisibleToUser
     * @param invokeInResumeOrPause
     */
    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        // Later visibility changes do not reload; after the first load, refresh comes from
        // pull-to-refresh, retry or loading more.
        if (isVisibleToUser && isFirstLoad) {
            getFirstPage();
            isFirstLoad = false;
        }
    }

    private void init() {
        mMultipleStatusView = (MultipleStatusView) mContentView.findViewById(R.id.fragment_news_multi_views);
        mListView = (LoadMoreListView) mContentView.findViewById(R.id.ptr_loadmore_lv);
        ptrFrameLayout = (MyPtrFrameLayout) mContentView.findViewById(R.id.ptr_loadmore_ptrLY);
        mListView.setDivider(getResources().getDrawable(R.color.color_divider_line));
        mListView.setDividerHeight(1);
        mListView.setPadding(0, 0, 0, 0);


        // The banner header is inflated once and kept, so onGetBanner can detach and reattach the
        // same view on every refresh.
        mHeaderView = LayoutInflater.from(context).inflate(R.layout.header_banner, null);
        mListView.addHeaderView(mHeaderView);
        mBanner = (ConvenientBanner) mHeaderView.findViewById(R.id.header_banner_cbanner);
        mBannerTitleTv = (TextView) mHeaderView.findViewById(R.id.banner_sumbury_tv);
        mBannerPointView = (LinearLayout) mHeaderView.findViewById(R.id.banner_indicator_point_layout);

        // Adding the header and removing it again before setAdapter makes the list wrap its
        // adapter for headers, so onGetBanner can add the header later; older platform versions
        // reject a header added after setAdapter otherwise.
        mListView.removeHeaderView(mHeaderView);

        mListAdapter = new NewsListAdapter(context);
        mListView.setAdapter(mListAdapter);
        mListView.setOnItemClickListener(this);
        // The retry button of the status view is handled by onClick, which reloads from page 1.
        mMultipleStatusView.setOnRetryClickListener(this);
        mListView.setOnLoadListener(this);
    }

    /**
     * 设置无限轮播循环
     */
    private void initBanner() {
        mIndicator = new int[]{R.drawable.shape_indicator_gray, R.drawable.shape_indicator_red};


        // bannerList is handed to the banner as its data; it is later changed in place and
        // followed by notifyDataSetChanged, never replaced.
        mBanner.setPages(new CBViewHolderCreator<BannerImageHolder>() {
            @Override
            public BannerImageHolder createHolder() {
                return new BannerImageHolder();
            }
        }, bannerList);
        //设置指示器的方向
        mBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
        //设置点击监听事件
        mBanner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position is used directly as an index into bannerList.
                NewsArticle temp = bannerList.get(position);
                if (temp != null) {
                    insertDb(temp, category);
                    NewsInfoActivity.start(context, temp);
                }
            }
        });
        setPageIndicator(mIndicator);
        mBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the caption to the selected banner, marks its dot with the selected
                // image and resets every other dot.
                NewsArticle temp = bannerList.get(position);
                mBannerTitleTv.setText(temp.title);
                for (int i = 0; i < mPointViews.size(); i++) {
                    mPointViews.get(position).setImageResource(mIndicator[1]);
                    if (position != i) {
                        mPointViews.get(i).setImageResource(mIndicator[0]);
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setPageIndicator(int[] pageIndicator) {
        // Clearing both the list and the layout keeps the dots matched to bannerList after
        // repeated refreshes.
        mPointViews.clear();
        mBannerPointView.removeAllViews();
        if (bannerList != null && bannerList.size() >= 0) {
            for (int count = 0; count < bannerList.size(); count++) {
                // 翻页指示的点
                ImageView pointView = new ImageView(getContext());
                pointView.setPadding(5, 0, 5, 0);
                // Only the first dot created gets the selected image (index 1); each later one
                // gets the default image (index 0).
                if (mPointViews.isEmpty()) {
                    pointView.setImageResource(pageIndicator[1]);
                } else {
                    pointView.setImageResource(pageIndicator[0]);
                }
                mPointViews.add(pointView);
                // 将圆点图片添加到linearLayout中
                mBannerPointView.addView(pointView);
            }
        }
    }

    private void initPtr() {
        // Keeps sideways swipes on the banner from starting a pull-to-refresh.
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getFirstPage();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        ptrFrameLayout.setResistance(3.6f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // Refresh starts on release after pulling past 1.2 times the header height, not as soon as
        // the pull reaches it, and the header stays shown while loading.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position counts header rows, so the header count is subtracted; with the banner
        // attached, tapping the first article gives 1 - 1 = 0.
        NewsArticle temp = mListAdapter.getList().get(position - mListView.getHeaderViewsCount());
        NewsInfoActivity.start(context, temp);
        insertDb(temp, category);
        // Redraws the rows after the read has been recorded.
        mListAdapter.notifyDataSetChanged();
    }

    public int getCategory() {
        return category;
    }

    /**
     * Returns this so a category can be set while the fragment is created; it must be set before
     * the first load, which sends it with every request.
     */
    public NewsListFragment setCategory(int category) {
        this.category = category;
        return this;
    }

    @Override
    public void getBanner(int category) {
        mPresenter.getBanners(category);
    }

    @Override
    public void onGetBanner(List<NewsArticle> list) {
        bannerList.clear();
        // The header is always detached first, so at most one copy is ever attached and a null
        // list leaves the list without a banner.
        mListView.removeHeaderView(mHeaderView);
        if (list != null) {
            mListView.addHeaderView(mHeaderView);
            mHeaderView.setVisibility(View.VISIBLE);
            bannerList.addAll(list);
            setPageIndicator(mIndicator);
            mBanner.notifyDataSetChanged();
            // Goes back to the first banner, whose dot setPageIndicator has just marked as
            // selected.
            mBanner.setcurrentitem(0);
        }

    }


    @Override
    public void getList(int pageNo, int category) {
        mPresenter.getList(pageNo, category);
    }

    @Override
    public void onGetList(PageInfoBean<NewsArticle> pageInfoBean) {
        mMultipleStatusView.showContent();
        List<NewsArticle> list = mListAdapter.getList();
        // pageNo is checked when the response arrives, so a refresh (pageNo 1) replaces the rows
        // while any later page is appended.
        if (pageNo == 1) {
            list.clear();
            mListView.onReload();
        }
        List<NewsArticle> listTemp = pageInfoBean.getData();
        if (listTemp != null) {
            list.addAll(listTemp);
        }
        // Both the pull-to-refresh header and the load-more footer are closed, whichever of them
        // started the request.
        ptrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        // Once the server marks the last page, the list stops asking for more.
        if (pageInfoBean.getIsEnd()) {
            mListView.onFinish();
        }
        if (list.size() < 1) {
            mMultipleStatusView.showEmpty();
        }
        mListAdapter.notifyDataSetChanged();
        // After page 1 arrives, pageNo becomes 2, so the next onLoad requests page 2.
        pageNo++;
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        // Closes both loading indicators so neither is left spinning after a failed request.
        ptrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        // isEmpty guards against a null code; only the network result code shows the no-network
        // view, and every other code shows msg.
        if (!TextUtils.isEmpty(code) && code.equals(Constants.RESULT_CODE_NETWORK)) {
            mMultipleStatusView.showNoNetwork();
        } else {
            mMultipleStatusView.showError(msg);
        }
    }

    @Override
    public void onClick(View view) {
        getFirstPage();
    }

    private void getFirstPage() {
        pageNo = 1;
        mMultipleStatusView.showLoading();
        // pageNo and category are read when the delayed task runs, 100 ms later, and list and
        // banner are then requested together.
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getList(pageNo, category);
                getBanner(category);
            }
        }, 100);
    }

    @Override
    public void insertDb(NewsArticle data, int category) {
        mPresenter.insertReadCord(data, category);
    }

    @Override
    public void onLoad() {
        // Requests the page held in pageNo, which onGetList has already moved past the last page
        // received.
        getList(pageNo, category);
    }
}
