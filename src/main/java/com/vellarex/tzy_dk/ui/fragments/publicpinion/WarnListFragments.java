/*
 * Shows one level of warnings as a paged list with pull-to-refresh, load-more and status views for
 * loading, empty, error and no network. Requests go out through WarnListPresenter, and results
 * come back through the WarnListViewer callbacks onGetPageData and onError. The pageNo field is
 * the shared paging cursor: refresh and retry set it to 1, load-more reuses its current value, and
 * each page that arrives with data advances it by one. The first load waits until the page is
 * first visible, and tapping an item marks it read and opens its details.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.WarnPageBean;
import com.vellarex.tzy_dk.entity.Warning;
import com.vellarex.tzy_dk.ui.fragments.publicpinion.adapter.WarnListAdapter;
import com.vellarex.tzy_dk.ui.fragments.publicpinion.warninfo.WarnInfoActivity;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WarnListFragments extends LazyFragment implements WarnListViewer, AdapterView.OnItemClickListener {

    private PtrClassicFrameLayout mFrameLayout;
    private ListView mListView;
    private LoadMoreListViewContainer mLoadMoreListViewContainer;
    private MultipleStatusView mMultipleStatusView;

    /**
     * Next page to request. For example, after pages 1 and 2 have loaded it holds 3, so load-more
     * asks for page 3.
     */
    int pageNo;
    /**
     * Guards the one-time setup in onVisibleToUserChanged, so pull-to-refresh is configured and
     * page 1 is fetched only on the first visible change.
     */
    boolean isFirstLoad = true;
    /**
     * Set by the owning tab before the fragment is shown, and sent unchanged with every request.
     */
    private int level;//预警等级

    private WarnListPresenter mPresenter;
    private WarnListAdapter mAdapter;
    private boolean isPush;//是否是被推送

    private List<Warning> tempList = new ArrayList<>();

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_warn_content);
        // Registered here and unregistered in onDestroy, so the registration spans the fragment's
        // whole life.
        EventBus.getDefault().register(this);

        mFrameLayout = (PtrClassicFrameLayout) mContentView.findViewById(R.id.warn_content_ptr_layout);
        mListView = (ListView) mContentView.findViewById(R.id.warn_content_lv);
        mLoadMoreListViewContainer = (LoadMoreListViewContainer) mContentView.findViewById(R.id.warn_content_loadmore_container);
        mMultipleStatusView = (MultipleStatusView) mContentView.findViewById(R.id.warn_loadmore_mulsv);

        mPresenter = new WarnListPresenter();
        mPresenter.setViewer(this);
        registerPresenter(mPresenter);

        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setAutoLoadMore(false);


        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleStatusView.showLoading();
                // Retry restarts from page 1, so a successful response replaces the list instead
                // of appending to it.
                pageNo = 1;
                getPageData(pageNo, level);
            }
        });

        mAdapter = new WarnListAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Uses the current pageNo without changing it; onGetPageData advances it once the
                // page arrives.
                getPageData(pageNo, level);
            }
        });
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeAndPause) {
        // Runs once, because isFirstLoad is cleared before the first request is sent.
        if (isVisibleToUser && isFirstLoad) {
            initPtr();
            mMultipleStatusView.showLoading();
            isFirstLoad = false;
            pageNo = 1;
            getPageData(pageNo, level);
        }

        if (isVisibleToUser && isPush) {
            mFrameLayout.autoRefresh();
        }
    }

    /**
     * The refresh check is given mListView, so a pull starts only when the list is scrolled to its
     * top. Refresh triggers on release after a pull of 1.2 times the header height, and the header
     * stays shown until a response callback calls refreshComplete.
     */
    private void initPtr() {
        mFrameLayout.setLastUpdateTimeRelateObject(this);
        mFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getPageData(pageNo, level);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        mFrameLayout.setResistance(3.6f);
        mFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);//比率，移动底部指定距离比率后，释放刷新
        mFrameLayout.setDurationToClose(200);//头部回头部的时间
        mFrameLayout.setDurationToCloseHeader(1000);
        mFrameLayout.setPullToRefresh(false);
        mFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onError(String message, String attach) {
        super.onError(message, attach);

        // The no-network view is chosen only when the presenter passed the network result code as
        // attach and nothing is listed yet. When items are already shown, they stay as they are
        // and only the indicators below are closed.
        if (!TextUtils.isEmpty(attach) && attach.equals(Constants.RESULT_CODE_NETWORK) && mAdapter.getList().size() == 0)
            mMultipleStatusView.showNoNetwork();
        else if (mAdapter.getList().size() == 0)
            mMultipleStatusView.showError();
        // Both indicators are closed on every error, whether the failed request came from a
        // refresh or from load-more.
        mFrameLayout.refreshComplete();
        mLoadMoreListViewContainer.loadMoreFinish(false, true);
    }


    @Override
    public void getPageData(int pageNo, int level) {
        mPresenter.getPageData(pageNo, level);
    }

    @Override
    public void onGetPageData(WarnPageBean warnPageBean) {
        List<Warning> pageList = warnPageBean.data;
        // A null data list shows the empty view and leaves pageNo unchanged, so the next load-more
        // asks for the same page again.
        if (pageList == null) {
            mMultipleStatusView.showEmpty();
            mFrameLayout.refreshComplete();
            mLoadMoreListViewContainer.loadMoreFinish(false, !warnPageBean.isEnd);
        } else {
            mMultipleStatusView.showContent();
            List<Warning> list = mAdapter.getList();

            // The field decides here, not a parameter: page 1 replaces the list and later pages
            // append to it. For example, a refresh sets pageNo to 1, so the old items are cleared
            // before the new page is added.
            if (this.pageNo == 1) {
                list.clear();
            }

            list.addAll(pageList);
            mAdapter.setList(list);
            mAdapter.notifyDataSetChanged();
            mFrameLayout.refreshComplete();
            mLoadMoreListViewContainer.loadMoreFinish(false, !warnPageBean.isEnd);
            // Advanced only after the page is applied, so the check above still sees the number of
            // the page that just loaded.
            this.pageNo++;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ((List<Warning>) mAdapter.getList()).get(position).read = true;
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent(context, WarnInfoActivity.class);
        // The details screen gets only the warning's aid, under the key WARN_ID.
        intent.putExtra("WARN_ID", ((Warning) mAdapter.getItem(position)).aid);
        startActivity(intent);
    }

    public int getLevel() {
        return level;
    }

    /**
     * Must be called before the first load, as TabWarnFragment does, because every request sends
     * the level held here.
     */
    public void setLevel(int level) {
        this.level = level;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object event) {

    }


}
