/*
 * Shows a paged, pull-to-refresh list of task messages for one number id, grouped under sticky
 * headers. init wires the views and asks CommandListPresenter for page 1. The presenter answers
 * through onGetData or onError, and both read the shared pageNo field to tell whether they are
 * handling the first page. Each page that arrives is appended to mList, which the adapter reads
 * directly, and pageNo then advances so load-more asks for the next page. Tapping a header opens a
 * monthly statistics web page, and tapping a row opens the message detail.
 */
package com.vellarex.tzy_dk.ui.command.commandlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreStickyHeaderContainer;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.ui.adapter.CommandListStickyAdapter;
import com.vellarex.tzy_dk.ui.message.info.TaskMessageInfoActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 调度管辖列表
 */
public class CommandListActivity extends BaseActivity implements CommandListViewer {
    /**
     * Intent extra key shared by start and init for the number id whose messages are listed.
     */
    private static final String KEY_NUMBER_ID = "NUMBER_ID";

    MyPtrFrameLayout mPtrFrameLayout;
    LoadMoreStickyHeaderContainer mLoadMoreStickyHeaderContainer;
    StickyListHeadersListView mHeadersListView;
    MultipleStatusView mMultipleStatusView;

    /**
     * Next page to request: reset to 1 by the first load, by pull-to-refresh and by retry, and
     * advanced after every page that arrives. For example, pageNo 1 requests page 1, becomes 2
     * when it arrives, and load-more then asks for page 2.
     */
    public int pageNo;

    private CommandListPresenter mPresenter;
    private CommandListStickyAdapter mAdapter;
    /**
     * Backing list handed to the adapter; it is cleared only when page 1 arrives, and later pages
     * are appended to it.
     */
    private List<TaskMessage> mList;

    public int mNumberId;

    public static void start(Context context, int number_id) {
        Intent intent = new Intent(context, CommandListActivity.class);
        intent.putExtra(KEY_NUMBER_ID, number_id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_statistics_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar(R.string.text_commander_list);

        mPresenter = new CommandListPresenter();
        mPresenter.setViewer(this);

        // Falls back to 0 when the extra is missing.
        mNumberId = getIntent().getIntExtra(KEY_NUMBER_ID, 0);

        initPtr();
        mLoadMoreStickyHeaderContainer.useDefaultFooter();
        mLoadMoreStickyHeaderContainer.setAutoLoadMore(false);
        mList = new ArrayList<>();
        mAdapter = new CommandListStickyAdapter(context, mList);
        mHeadersListView.setAdapter(mAdapter);
        mHeadersListView.setOnHeaderClickListener(new StickyListHeadersListView.OnHeaderClickListener() {
            @Override
            public void onHeaderClick(StickyListHeadersListView l, View header, int itemPosition, long headerId, boolean currentlySticky) {
                // The month comes from the sendDate of the row at itemPosition, formatted as
                // year-month, so the statistics page opens for that month and this number id.
                String date = ABTimeUtil.millisToStringDate(mList.get(itemPosition).sendDate, "yyyy-MM");
                StringBuffer stringBuffer = new StringBuffer("https://www.app-server.example/t-gj-tzy-mobile/mobile/check/monStatisticsPage")
                        .append("?&date=")
                        .append(date)
                        .append("&numberId=")
                        .append(mNumberId);
                WebWithHeadActivity.start(context, stringBuffer.toString(), "按月统计");
            }
        });
        mHeadersListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskMessage taskMessage = mList.get(position);
                TaskMessageInfoActivity.start(context, taskMessage, 1, 1, taskMessage.numberName);
            }
        });
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry starts again from page 1 behind the loading view, whatever page the
                // counter had reached.
                loadFirstPage();
            }
        });
        mLoadMoreStickyHeaderContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Requests the page pageNo points at, which onGetData has already moved past the
                // last loaded page.
                getData(pageNo);
            }
        });

        loadFirstPage();
    }

    private void initPtr() {
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull-down refresh restarts paging; the old rows stay on screen until page 1
                // arrives and onGetData clears them.
                pageNo = 1;
                getData(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Checks the ListView wrapped inside the sticky-header view, so a pull starts a
                // refresh only when that inner list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mHeadersListView.getWrappedList(), header);
            }
        });
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void loadFirstPage() {
        // Unlike pull-to-refresh, the first load and retry cover the list with the loading state
        // until onGetData or onError replaces it.
        mMultipleStatusView.showLoading();
        pageNo = 1;
        getData(pageNo);
    }

    @Override
    public void onError(String message, String errorCode) {
        super.onError(message, errorCode);
        // Only a failed first page replaces the screen with the error view; a failed later page
        // leaves the loaded rows visible.
        if (pageNo == 1) {
            mMultipleStatusView.showError(message);
        }

        // Both the refresh and the load-more indicators are stopped, whichever request failed,
        // since nothing records which one was in flight.
        mPtrFrameLayout.refreshComplete();
        mLoadMoreStickyHeaderContainer.loadMoreFinish(true, false);
    }

    @Override
    public void getData(int pageNo) {
        mPresenter.getData(pageNo, mNumberId);
    }

    @Override
    public void onGetData(PageBean<TaskMessage> pageBean) {
        // A missing page or list counts as no data: on page 1 it shows the empty view, on later
        // pages it only ends the load-more state, and pageNo does not advance.
        if (pageBean == null || pageBean.getList() == null) {
            mPtrFrameLayout.refreshComplete();
            if (pageNo == 1) {
                mMultipleStatusView.showEmpty();
            } else {
                mLoadMoreStickyHeaderContainer.loadMoreFinish(true, false);
            }
            return;
        }
        boolean isEnd = pageBean.getEnd();
        List<TaskMessage> taskMessageList = pageBean.getList();

        // Clearing only for page 1 makes a refresh replace the list while load-more appends to it.
        if (pageNo == 1) {
            mList.clear();
        }

        mList.addAll(taskMessageList);
        mAdapter.notifyDataSetChanged();

        mPtrFrameLayout.refreshComplete();
        // The second argument is the negation of the server's end flag, so the last page reports
        // that no further pages remain.
        mLoadMoreStickyHeaderContainer.loadMoreFinish(false, !isEnd);
        mMultipleStatusView.showContent();
        // Advanced only after a page arrives, so a failed load-more requests the same page again.
        pageNo++;
    }
}
