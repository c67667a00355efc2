/*
 * Lists collected matching results page by page, with pull-to-refresh, load-more at the end of the
 * list, and a status view for the loading, empty and error states. The activity is the viewer of a
 * SpiderListPresenter: it asks for a page through getList, and the presenter answers with
 * onGetList or onError. pageNo is the shared cursor. Refresh or retry resets it to 1, each reply
 * advances it, and load-more reuses it. Tapping a row opens the detail screen for that item.
 */
package com.vellarex.tzy_dk.ui.setting.spider;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderTaskScore;
import com.vellarex.tzy_dk.ui.adapter.SpiderListAdapter;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 采集匹配主页面
 */
public class SpiderListActivity extends BaseActivity implements View.OnClickListener
        , LoadMoreListView.ILoadListener, AdapterView.OnItemClickListener, SpiderListViewer {

    private MultipleStatusView mMultipleStatusView;
    private LoadMoreListView mListView;
    private MyPtrFrameLayout mPtrFrameLayout;

    private SpiderListAdapter mAdapter;
    private SpiderListPresenter mPresenter;
    /**
     * Holds the next page to request; a reply while this is 1 replaces the list instead of
     * appending to it.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_loadmore);

        init();
        initPtr();
        initData();
    }

    private void init() {
        showBackView();
        setTitleBar("采集匹配");

        mListView = (LoadMoreListView) findViewById(R.id.ptr_loadmore_lv);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.ptr_loadmore_ptrLY);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.comm_loadmore_mulsv);

        mListView.setDivider(getResources().getDrawable(R.color.color_divider_line));
        mListView.setDividerHeight(1);
        mListView.setPadding(0, 0, 0, 0);

        mAdapter = new SpiderListAdapter(context);
        mListView.setAdapter(mAdapter);

        mMultipleStatusView.setOnRetryClickListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initPtr() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-down resets paging so the reply clears and reloads the list, without the
                // full-screen loading state that loadAndRefresh shows.
                pageNo = 1;
                getList(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the list view itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initData() {
        // The presenter is created after init, so the adapter, list and status view already exist
        // when the first reply arrives.
        mPresenter = new SpiderListPresenter();
        mPresenter.setViewer(this);
        loadAndRefresh();
    }

    private void loadAndRefresh() {
        pageNo = 1;
        // This path serves the first load and the retry button, so the status view shows loading
        // until a reply or an error replaces it.
        mMultipleStatusView.showLoading();
        getList(pageNo);
    }

    @Override
    public void onClick(View v) {
        // onClick is registered only as the retry listener of the status view, so a click here
        // restarts from page 1.
        loadAndRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions map straight to adapter items because no header view is added to this list.
        SpiderTaskScore item = (SpiderTaskScore) mAdapter.getItem(position);
        SpiderInfoActivity.start(context, item);
    }

    @Override
    public void onLoad() {
        getList(pageNo);
    }

    @Override
    public void getList(int pageNo) {
        mPresenter.getList(pageNo);
    }

    @Override
    public void onGetList(PageInfoBean<SpiderTaskScore> data) {
        List<SpiderTaskScore> list = data.getData();
        if (null != list && list.size() > 0) {
            // Example: after a refresh pageNo is 1, so the old rows are cleared and the load-more
            // footer is reset. The page is then appended, and pageNo becomes 2 for the next
            // onLoad.
            if (pageNo == 1) {
                mAdapter.getList().clear();
                mListView.onReload();
            }

            // When the server marks the last page, the list stops offering load-more.
            if (data.getIsEnd()) {
                mListView.onFinish();
            }

            mAdapter.getList().addAll(list);
            mMultipleStatusView.showContent();
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
            mAdapter.notifyDataSetChanged();
        } else {
            // A null or empty page switches to the empty state and ends both the refresh and the
            // load-more indicators.
            mMultipleStatusView.showEmpty();
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
        }

        // pageNo goes up on every delivered reply, empty or not, so the next load-more asks for
        // the following page number.
        pageNo++;
    }

    @Override
    public void onError(String message, String codeStr) {
        // Errors leave pageNo unchanged, so a later load-more asks for the same page again. The
        // full error state is shown only when the failed page was page 1, so rows already loaded
        // stay visible otherwise.
        super.onError(message, codeStr);
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        if (pageNo == 1) {
            mMultipleStatusView.showError(message);
        }
    }
}
