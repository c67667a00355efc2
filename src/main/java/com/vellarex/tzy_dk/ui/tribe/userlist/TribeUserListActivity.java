/*
 * Shows a paged list of users for the id passed in the launch intent, with pull-to-refresh, a
 * load-more footer and a status view for loading, empty and error states. The activity asks
 * UserListPresenter for a page, and the presenter answers through onGetUserList or onError. pageNo
 * decides whether an answer replaces the list (page 1) or appends to it, and it advances after
 * each page that arrives. Follow changes go through the presenter's dialog: the tapped row is
 * remembered in mPosition so that onFollowStatusChange can flip that row's flag.
 */
package com.vellarex.tzy_dk.ui.tribe.userlist;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.alibaba.mobileim.YWIMKit;
import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.ui.adapter.UserListAdapter;
import com.vellarex.tzy_dk.ui.fragments.search.SearchUserInfoActivity;
import com.vellarex.tzy_dk.utils.AppUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class TribeUserListActivity extends BaseActivity implements UserListViewer,
        UserListAdapter.OnUserFollowChangeListener {

    /**
     * Intent extra keys written by start and read back in init.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ID = "id";

    /**
     * These views are assigned by the view binding and stay null until ButterKnife.bind runs in
     * onCreate.
     */
    ListView mListView;
    MyPtrFrameLayout mPtrFrameLayout;
    MultipleStatusView mMultipleStatusView;
    LoadMoreListViewContainer mMoreListViewContainer;

    private UserListAdapter mAdapter;
    private String mId;
    private UserListPresenter mPresenter;
    /**
     * The 1-based next page to request. It is reset to 1 by refresh and reload, advanced only
     * after a non-null page arrives, and compared with 1 to pick between replace and append and to
     * choose which failure UI to show.
     */
    private int pageNo = 1;
    /**
     * The row whose follow state is being changed. followChange sets it, and onFollowStatusChange
     * reads it when the presenter confirms.
     */
    private int mPosition;

    /**
     * The id is passed on to the presenter, which puts it into the request path.
     */
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent(context, TribeUserListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_ptr_listview);
        ButterKnife.bind(this);
        // init touches the bound views, so it must run after bind.
        init();
    }

    private void init() {
        showBackView();
        mPresenter = new UserListPresenter();
        // The presenter calls back into this viewer, so it is registered before the first
        // loadData.
        mPresenter.setViewer(this);
        Intent intent = getIntent();
        intent.getStringExtra(KEY_TITLE);
        mId = intent.getStringExtra(KEY_ID);
        setTitleBar("人员");
        initLoadMoreContainer();
        initPtr();
        mAdapter = new UserListAdapter(context);
        mListView.setAdapter(mAdapter);
        // A transparent divider with a height of 10dp acts as spacing between rows.
        mListView.setDivider(getResources().getDrawable(R.color.transparent));
        mListView.setDividerHeight(AppUtil.dp2Px(context, 10.0f));
        mAdapter.setOnUserFollowChangeListener(this);
        // Retry from the error state restarts at page 1.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadData();
            }
        });

        loadData();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                UserInfoBean userInfoBean = (UserInfoBean) mAdapter.getItem(position);
                SearchUserInfoActivity.start(context, userInfoBean);
            }
        });
    }

    private void initPtr() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Restarting at page 1 makes onGetUserList clear the old rows before adding new
                // ones.
                pageNo = 1;
                getUserList(pageNo, mId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The pull is only allowed when the list cannot scroll further up.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts on release rather than as soon as the
        // threshold is crossed, and the header stays shown while it runs.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initLoadMoreContainer() {
        mMoreListViewContainer.useDefaultFooter();
        mMoreListViewContainer.setAutoLoadMore(false);
        mMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // No reset happens here, so this requests the page that pageNo was already
                // advanced to. For example, after pages 1 and 2 have loaded it asks for page 3.
                getUserList(pageNo, mId);
            }
        });
    }

    /**
     * Resets to page 1, shows the loading view, then posts the request on the status view with a
     * 100 ms delay.
     */
    private void loadData() {
        pageNo = 1;
        mMultipleStatusView.showLoading();
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserList(pageNo, mId);
            }
        }, 100);
    }

    @Override
    public void getUserList(int page, String id) {
        mPresenter.getUserList(page, id);
    }

    @Override
    public void onGetUserList(PageInfoBean<UserInfoBean> pageBean) {
        // A null page or null data shows the empty view on page 1. On later pages only the
        // load-more container is finished, and pageNo is not advanced, so the next load-more asks
        // for the same page again.
        if (pageBean != null && pageBean.getData() != null) {
            boolean isEnd = pageBean.getIsEnd();
            List<UserInfoBean> list = pageBean.getData();
            if (pageNo == 1) {
                mAdapter.getList().clear();
            }
            mAdapter.getList().addAll(list);
            mMultipleStatusView.showContent();
            mAdapter.notifyDataSetChanged();
            mPtrFrameLayout.refreshComplete();
            // The second argument is the negation of the server's end flag, so more pages are
            // offered until the server marks the end.
            mMoreListViewContainer.loadMoreFinish(false, !isEnd);
            ++pageNo;
        } else {
            if (pageNo == 1) {
                mMultipleStatusView.showEmpty();
                mPtrFrameLayout.refreshComplete();
            } else {
                mMoreListViewContainer.loadMoreFinish(true, false);
            }
        }
    }

    @Override
    public void onError(String msg, String tag) {
        super.onError(msg, tag);
        // A first-page error replaces the content with the error view. A later-page error keeps
        // the loaded rows and only finishes the footer. The refresh header is closed in both
        // cases.
        if (pageNo == 1) {
            mMultipleStatusView.showError(msg);
        } else {
            mMoreListViewContainer.loadMoreFinish(false, true);
        }
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void followStatusChange(boolean isFollow, int position) {
        mPresenter.followChange(isFollow, position);
    }

    @Override
    public void onFollowStatusChange() {
        // Uses the position saved by followChange and flips iFollow locally instead of reloading
        // the list.
        UserInfoBean item = (UserInfoBean) mAdapter.getItem(mPosition);
        item.iFollow = !item.iFollow;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void followChange(int position, boolean isFollow) {
        // Stored before the dialog is shown so that the later confirmation updates this same row.
        mPosition = position;
        UserInfoBean item = (UserInfoBean) mAdapter.getItem(position);
        mPresenter.showFollowDialog(item.id, item.iFollow, context);
    }

    @Override
    public void goChat(int position) {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        int id = ((UserInfoBean) mAdapter.getItem(position)).id;
        // A chat opens only when the IM kit is present and the user id is non-zero. The id is
        // converted to a string to identify the chat target.
        if (imKit != null && id != 0) {
            Intent intent = imKit.getChattingActivityIntent("" + id,
                    LoginSampleHelper.APP_KEY);
            startActivity(intent);
        }
    }
}
