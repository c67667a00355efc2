/*
 * Shows a paged list of tasks with pull-to-refresh and load-more. pageNo holds the next page to
 * request: the first load, a retry and a load-more all ask for it, while pull-to-refresh and a
 * new-task event reset it to 1. Requests go through TaskcentpListPresenter, which answers through
 * onGetTaskData or one of the two onError methods. Page 1 replaces the rows and later pages
 * append, and each non-empty page advances pageNo. Tapping a row opens its details, and the
 * title-bar button opens the task editor.
 */
package com.vellarex.tzy_dk.ui.daokong.taskcent;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.entity.TaskcentEditEvent;
import com.vellarex.tzy_dk.ui.adapter.TaskcentAdapter;
import com.vellarex.tzy_dk.ui.daokong.taskcent.info.TaskcentInfoActivity;
import com.vellarex.tzy_dk.ui.daokong.taskedit.TaskcentEditActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 处置任务任务中心列表
 */
public class TaskcentListActivity extends BaseActivity implements TaskcentListViewer,
        View.OnClickListener, LoadMoreListView.ILoadListener, AdapterView.OnItemClickListener {

    private MultipleStatusView mMultipleStatusView;
    private MyPtrFrameLayout mPtrFrameLayout;
    private LoadMoreListView mListView;

    private TaskcentpListPresenter mPresenter;
    private TaskcentAdapter mAdapter;
    /**
     * Next page to fetch, starting at 1: a first load that returns rows moves it to 2, a load-more
     * then asks for page 2 and moves it to 3, and a pull-to-refresh sets it back to 1.
     */
    private int pageNo = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_loadmore);
        init();
        initPtr();
        initData();
        // The @Subscribe method receives TaskcentEditEvent only while registered; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
    }

    private void init() {
        showBackView();
        setTitleBar("任务下达");
        ImageButton newTaskIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        newTaskIbtn.setImageResource(R.mipmap.bar_icon_write);
        newTaskIbtn.setVisibility(View.VISIBLE);

        mListView = (LoadMoreListView) findViewById(R.id.ptr_loadmore_lv);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.ptr_loadmore_ptrLY);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.comm_loadmore_mulsv);
        mAdapter = new TaskcentAdapter(context);

        mListView.setAdapter(mAdapter);
        // The retry button reaches onClick, where every view except the title-bar button reloads
        // the current page.
        mMultipleStatusView.setOnRetryClickListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);
        newTaskIbtn.setOnClickListener(this);
    }

    private void initData() {
        mPresenter = new TaskcentpListPresenter();
        mPresenter.setViewer(this);
        mMultipleStatusView.showLoading();
        getTaskData(pageNo);
    }

    private void initPtr() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // The header's "last updated" time is tracked per this activity.
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refresh always starts again from page 1, and onGetTaskData replaces the rows
                // when pageNo is 1.
                pageNo = 1;
                getTaskData(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // Higher resistance makes the pull feel heavier, and a refresh triggers once the pull
        // reaches 1.2 times the header height.
        mPtrFrameLayout.setResistance(1.7F);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the finger is released rather than as
        // soon as the threshold is crossed, and the header stays visible while it runs.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void getTaskData(int pageNo) {
        mPresenter.getTaskData(pageNo);
    }

    @Override
    public void onGetTaskData(List<Taskcent> data) {
        mMultipleStatusView.showContent();
        // An empty page stops both indicators. Only a later page marks the list finished and shows
        // a toast, and the empty view appears when no rows are shown at all.
        if (data == null || data.size() == 0) {
            String toastText = getString(R.string.text_not_new_data);
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
            if (pageNo != 1) {
                mListView.onFinish();
                showToastMessage(toastText);
            }
            if (mAdapter.getList().size() == 0) {
                mMultipleStatusView.showEmpty();
            }
        } else {
            // Page 1 clears the current rows and puts the new ones in their place, so a refresh
            // never keeps duplicates.
            if (pageNo == 1) {
                // 下拉刷新的数据
                mAdapter.getList().clear();
                mAdapter.getList().addAll(0, data);
                mListView.onReload();
            } else {
                // 上拉加载更多的数据
                mAdapter.getList().addAll(data);
            }
            mAdapter.notifyDataSetChanged();
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
            // pageNo advances only after rows arrive, so an empty or failed page asks for the same
            // page next time.
            pageNo++;
        }
    }

    /**
     * 网络错误
     */
    @Override
    public void onNetworkError(String error) {
        mMultipleStatusView.showNoNetwork();
    }

    /**
     * 错误
     */
    @Override
    public void onError(String error) {
        mMultipleStatusView.showError(error);
    }

    @Override
    public void onError(String error, String code) {
        super.onError(error, code);
        // Both indicators are stopped because the failed request may have come from a refresh or
        // from a load-more.
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        // Code "-2" switches to the no-network view; other codes show the error view when no rows
        // are shown, and keep the rows visible otherwise.
        if (!TextUtils.isEmpty(code) && code.equals(Constants.RESULT_CODE_NETWORK)) {
            mMultipleStatusView.showNoNetwork();
        } else if (mAdapter.getList().size() == 0) {
            mMultipleStatusView.showError(error);
        } else {
            mMultipleStatusView.showContent();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.include_title_bar_right_ibtn) {
            startActivity(new Intent(context, TaskcentEditActivity.class));
        } else {
            // Retry asks for pageNo as it stands, which is the page that failed.
            mMultipleStatusView.showLoading();
            getTaskData(pageNo);
        }
    }

    @Override
    public void onLoad() {
        getTaskData(pageNo);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<Taskcent> data = mAdapter.getList();
        // Header rows shift positions: with one header, position 1 maps to index 0.
        Taskcent taskcent = data.get(position - mListView.getHeaderViewsCount());
        TaskcentInfoActivity.start(context, taskcent);
    }

    @Subscribe
    public void onEvent(TaskcentEditEvent event) {
        // Only events for a new task reload from page 1; other edits leave the list as it is.
        if (event.isNewTask) {
            pageNo = 1;
            getTaskData(pageNo);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
