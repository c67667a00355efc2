/*
 * Shows a paged list of one user's articles for one list type and opens a tapped article in a web
 * page. Loading is lazy: the first time the fragment becomes visible it asks
 * SearchUserSpiderPresenter for page 1, and later pages are requested when a scroll stops at the
 * bottom. The presenter reports back through onGetSpiderArticleList or onError, which update the
 * adapter, the status view and the progress bar. The pageNo and mIsLoading fields are shared
 * across these paths. The views must be bound before init runs.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.SimpleDividerItemDecoration;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.ui.fragments.search.adapter.SearchUserPublishAdapter;
import com.vellarex.tzy_dk.ui.fragments.search.presenter.SearchUserSpiderPresenter;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.SearchUserSpiderViewer;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import java.util.List;

/**
 * 搜索 用户的舆情情况 界面
 *
 */
public class SearchUserPublishFragment extends LazyFragment implements SearchUserSpiderViewer  {

    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_TYPE = "type";

    /**
     * 发布
     */
    public static final int TYPE_PUBLISH = 1;

    /**
     * 评论
     */
    public static final int TYPE_COMMENT = 2;
    /**
     * 微信
     */
    public static final int TYPE_WECHAT = 3;
    /**
     * 微博
     */
    public static final int TYPE_WEIBO = 4;

    /**
     * mType selects the list kind and is also put into the detail URL path; both values come from
     * the arguments set in newInstance.
     */
    private int mType ;
    private int mUserId;
    /**
     * Page to request next: reset to 1 by loadFirstData and advanced only after a non-empty page
     * arrives, so after page 1 loads it is 2 and the next scroll to the bottom requests page 2.
     */
    private int pageNo = 1;
    /**
     * Becomes true once the first load has been started, so later visibility changes do not
     * refetch.
     */
    private boolean isFirstLoad;
    MultipleStatusView mMultipleStatusView;
    RecyclerView mRecyclerView;
    ProgressBar mLoadmorePb;

    private SearchUserPublishAdapter mAdapter;
    private Unbinder unbinder;
    /**
     * Blocks further load-more requests while one is pending; only loadMoreData sets it, and both
     * result callbacks clear it.
     */
    private boolean mIsLoading;
    private SearchUserSpiderPresenter mPresenter;

    /**
     * A missing type falls back to TYPE_PUBLISH and a missing user id to 0 when init reads these
     * arguments.
     */
    public static SearchUserPublishFragment newInstance(int type, int userId) {
        Bundle args = new Bundle();
        args.putInt(KEY_TYPE, type);
        args.putInt(KEY_USER_ID, userId);
        SearchUserPublishFragment fragment = new SearchUserPublishFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_search_publish);
        // Must run before init, which uses the three view fields that the binding fills.
        unbinder = ButterKnife.bind(this,mContentView);
        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean forced) {
        super.onVisibleToUserChanged(isVisibleToUser, forced);
        if (isVisibleToUser && !isFirstLoad){
            //首次可见时加载数据
            loadFirstData();
            isFirstLoad = true;
        }
    }

    private void init() {
        // Requires arguments set through newInstance, otherwise getArguments returns null here.
        Bundle arguments = getArguments();
        mType = arguments.getInt(KEY_TYPE,TYPE_PUBLISH);
        mUserId = arguments.getInt(KEY_USER_ID,0);
        mPresenter = new SearchUserSpiderPresenter();
        mPresenter.setViewer(this);
        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.addItemDecoration(new SimpleDividerItemDecoration(context));
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new SearchUserPublishAdapter(context);
        mAdapter.setType(mType);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Acts only when scrolling has stopped and no load is pending; away from the
                // bottom it just hides the load-more bar.
                if (!mIsLoading&&newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (isRecyclerViewToBottom(recyclerView)) {
                        loadMoreData();
                    }else {
                        if (!mIsLoading){
                            mLoadmorePb.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstData();
            }
        });
        mAdapter.setOnSpiderArticleItemClickListener(new SearchUserPublishAdapter.OnSpiderArticleItemClickListener() {
            @Override
            public void onItemClick(int itemType, Object model) {
                SpiderArticle item = (SpiderArticle) model;
                StringBuffer sb = new StringBuffer("https://www.app.example/t-gj-tzy-mobile/mobile/spidArticle/articleDetailPage");
                sb.append("/");
                // Publish items are opened by aid and other types by rid, and the path ends with
                // id then type, so rid 57 with type 2 ends in /57/2.
                long articleId = mType ==TYPE_PUBLISH ? item.aid : item.rid;
                sb.append(articleId);
                sb.append("/");
                sb.append(mType);
                WebWithHeadActivity.start(context,sb.toString(),"文章详情");
            }
        });
    }

    private void loadFirstData(){
        // Resetting to page 1 makes the result replace the list instead of appending to it.
        pageNo = 1 ;
        mMultipleStatusView.showLoading();
        getSpiderArticleList(mUserId,mType);
    }

    private void loadMoreData(){
        mIsLoading = true;
        mLoadmorePb.setVisibility(View.VISIBLE);
        getSpiderArticleList(mUserId,mType);
    }

    /**
     * 判断加载更多是否能展示
     */
    public boolean isRecyclerViewToBottom(RecyclerView rv) {

        // If the last child is at least as tall as the list, the bottom is reached when the list
        // cannot scroll further down; otherwise the last fully visible position must equal the
        // last adapter position. With no children getChildAt(-1) gives null, and both sides of
        // that comparison are -1, so an empty list counts as being at the bottom.
        if (null != rv) {
            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            View lastChild = rv.getChildAt(rv.getChildCount() - 1);
            if (null != lastChild && lastChild.getMeasuredHeight() >= rv.getMeasuredHeight()) {
                if (Build.VERSION.SDK_INT < 14) {
                    return (!ViewCompat.canScrollVertically(rv, 1) && rv.getScrollY() >= 0);
                } else {
                    return !ViewCompat.canScrollVertically(rv, 1);
                }
            } else {
                // The cast holds because init installs a LinearLayoutManager.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                return linearLayoutManager.findLastCompletelyVisibleItemPosition() == linearLayoutManager.getItemCount() - 1;
            }
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the view fields set by the binding.
        unbinder.unbind();
    }

    @Override
    public void getSpiderArticleList(int userId,int type) {
        // Sends the current pageNo, so whether the result replaces or appends the list depends on
        // that field.
        mPresenter.getSpiderArticleList(pageNo,userId,type);
    }

    @Override
    public void onGetSpiderArticleList(List<SpiderArticle> list) {
        // Null or empty results show the empty view only for page 1; on later pages the shown list
        // stays and pageNo is not advanced, so the next scroll to the bottom requests the same
        // page again.
        if (list != null && list.size() > 0 ){
            List<SpiderArticle> adapterList = mAdapter.getList();
            if (pageNo == 1){
                adapterList.clear();
            }
            adapterList.addAll(list);
            mAdapter.notifyDataSetChanged();
            mMultipleStatusView.showContent();
            pageNo++;
        }else {
            if (pageNo == 1){
                mMultipleStatusView.showEmpty();
            }
        }
        mIsLoading = false;
        if (mLoadmorePb != null){
            mLoadmorePb.setVisibility(View.GONE);
        }

    }

    @Override
    public void onError(String error, String exception) {
        super.onError(error, exception);
        // A failure on a later page keeps the loaded content and only stops the load-more state.
        if (pageNo == 1){
            mMultipleStatusView.showError(error);
        }
        mIsLoading = false;
        if (null != mLoadmorePb) {
            mLoadmorePb.setVisibility(View.GONE);
        }

    }
}
