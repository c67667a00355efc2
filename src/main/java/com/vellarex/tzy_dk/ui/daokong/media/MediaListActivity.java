/*
 * Lists new-media tasks with pull-to-refresh, load-more paging and a multi-state view for loading,
 * empty, error and no network. Each load goes through getMediaTaskList to MediaListPresenter,
 * which calls back onGetMediaTaskList or one of the onError methods. All loads share the pageNo
 * field. A pull resets it to 1 and replaces the list. A load-more or retry requests the current
 * pageNo and appends. Only a non-empty page advances it. Tapping a row opens
 * TaskReceiveInfoActivity.
 */
package com.vellarex.tzy_dk.ui.daokong.media;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.ui.adapter.TaskcentAdapter;
import com.vellarex.tzy_dk.ui.daokong.taskreceive.info.TaskReceiveInfoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MediaListActivity extends BaseActivity implements MediaListViewer, AdapterView.OnItemClickListener, View.OnClickListener, LoadMoreListView.ILoadListener {
    private LoadMoreListView mListView;
    private MyPtrFrameLayout mPtrFrameLayout;
    private MultipleStatusView mMultipleStatusView;

    private MediaListPresenter mPresenter;
    private TaskcentAdapter mAdapter;
    /**
     * Next page to request. It starts at 1, grows by one after each non-empty page and resets to 1
     * on pull-to-refresh.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_loadmore);
        init();
        // Must follow init(), which finds the views these steps use. initData creates the
        // presenter before the first request.
        initPtr();
        initData();

    }

    private void init() {
        showBackView();
        setTitleBar("新媒体");
        mListView = (LoadMoreListView) findViewById(R.id.ptr_loadmore_lv);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.ptr_loadmore_ptrLY);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.comm_loadmore_mulsv);

        mAdapter = new TaskcentAdapter(context);
        mListView.setAdapter(mAdapter);
        mMultipleStatusView.setOnRetryClickListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);
    }

    private void initData() {
        mPresenter = new MediaListPresenter();
        mPresenter.setViewer(this);
        mMultipleStatusView.showLoading();
        getMediaTaskList(pageNo);
    }

    private void initPtr() {
        // 在水平方向禁用
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Last-update time is tracked per this activity instance.
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getMediaTaskList(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // With pullToRefresh false, refresh starts on release once the pull passes 1.2 times the
        // header height. The header stays visible while loading.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);

    }

    @Override
    public void getMediaTaskList(int pageNo) {
        mPresenter.getMediaTaskList(pageNo);
    }

    @Override
    public void onGetMediaTaskList(List<Taskcent> list) {
        mMultipleStatusView.showContent();
        if (list != null && list.size() != 0) {
            if (pageNo == 1) {
                // Clearing only on a non-empty first page means an empty refresh keeps the old
                // rows.
                mAdapter.getList().clear();
                mAdapter.getList().addAll(0, list);
                mListView.onReload();
            } else {
                mAdapter.getList().addAll(list);
            }
            mAdapter.notifyDataSetChanged();
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
            pageNo++;

        } else {
            getString(R.string.text_not_new_data);
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
            // An empty later page means no more pages, so load-more is ended. An empty first page
            // shows the empty state only if no rows are held.
            if (pageNo != 1) {
                mListView.onFinish();
            }
            if (mAdapter.getList().size() == 0) {
                mMultipleStatusView.showEmpty();
            }
        }
    }

    @Override
    public void onNetworkError(String error) {
        mMultipleStatusView.showNoNetwork();
    }

    @Override
    public void onError(String error) {
        mMultipleStatusView.showError(error);
    }

    @Override
    public void onError(String message, String codeStr) {
        super.onError(message, codeStr);
        if (!TextUtils.isEmpty(codeStr) && codeStr.equals(Constants.RESULT_CODE_NETWORK)) {
            mMultipleStatusView.showNoNetwork();
        } else {
            mMultipleStatusView.showError(message);
        }
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        if (pageNo != 1) {
            mListView.onFinish();
        }
    }

    @Override
    public void onClick(View v) {
        // Retry from the status view; it reloads the current pageNo, not page 1.
        mMultipleStatusView.showLoading();
        getMediaTaskList(pageNo);
    }

    @Override
    public void onLoad() {
        getMediaTaskList(pageNo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Subtracts list headers so position maps onto the adapter's list index.
        Taskcent taskcent = mAdapter.getList().get(position - mListView.getHeaderViewsCount());
        TaskReceiveInfoActivity.start(context, taskcent, 2);
    }
}
