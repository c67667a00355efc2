/*
 * Shows a paged list of tribe organizations for an id taken from the launching intent. It has
 * pull-to-refresh at the top and a tap-to-load footer at the bottom. Every fetch goes through
 * getOrgList to the presenter, which calls back onGetOrgList or onError; those callbacks fill the
 * adapter and settle the status view, the refresh header and the footer. pageNo is the shared
 * cursor: loadData and a pull reset it to 1, each non-null page advances it, and the footer asks
 * for whatever page it currently holds. A page-1 result replaces the list; later pages append to
 * it.
 */
package com.vellarex.tzy_dk.ui.tribe.organization;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.OrgDetailBean;
import com.vellarex.tzy_dk.ui.adapter.OrganizationDetailAdapter;
import com.wangjie.androidbucket.utils.ABTextUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 部落  组织  列表
 */

public class TribeOrgListActivity extends BaseActivity implements TribeOrgListViewer{
    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleBarRightTv;
    @BindView(R.id.content_view)
    MyPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.multi_ptr_listview)
    ListView mListView;
    @BindView(R.id.multi_ptr_mulsv)
    MultipleStatusView mMultipleStatusView;
    @BindView(R.id.multi_ptr_loadmore_container)
    LoadMoreListViewContainer mMoreListViewContainer;

    /**
     * Intent extra keys written by start and read back in init, so the screen should be opened
     * through start.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_ID = "id";

    private TribeOrgListPresenter mPresenter;
    /**
     * Next page to request. A value of 1 means the next result replaces the list. It grows only
     * after a non-null page arrives, so a failed load-more asks for the same page again.
     */
    private int pageNo = 1;
    private OrganizationDetailAdapter mAdapter;
    private String mId;

    /**
     * Puts the title and the id into the intent; the id later becomes part of every page request.
     */
    public static void start(Context context, String title, String id) {
        Intent intent = new Intent(context, TribeOrgListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_ptr_listview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        mPresenter = new TribeOrgListPresenter();
        mPresenter.setViewer(this);
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        mId = intent.getStringExtra(KEY_ID);
        setTitleBar("组织");

        initLoadMoreContainer();
        initPtr();

        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // Gives a 5 dp transparent gap between rows, converted to pixels for the screen density.
        mListView.setDividerHeight(ABTextUtil.dip2px(context, 5));
        mAdapter = new OrganizationDetailAdapter(context);
        mListView.setAdapter(mAdapter);

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        loadData();

    }

    private void initPtr() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getOrgList(pageNo, mId);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when the list is at its top, so a downward drag in the
                // middle of the list scrolls it instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires on release after dragging past 1.2 times the
        // header height. The header stays visible until refreshComplete is called.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    private void initLoadMoreContainer() {
        mMoreListViewContainer.useDefaultFooter();
        // The footer loads only when tapped. It reuses pageNo, which onGetOrgList has already
        // advanced, so after page 1 it requests page 2.
        mMoreListViewContainer.setAutoLoadMore(false);
        mMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getOrgList(pageNo, mId);
            }
        });
    }

    private void loadData() {
        pageNo = 1;
        mMultipleStatusView.showLoading();
        // The first request runs 100 ms after the loading view is shown, posted through the status
        // view. A retry click also takes this path and restarts at page 1.
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOrgList(pageNo, mId);
            }
        }, 100);
    }

    @Override
    public void getOrgList(int pageNo, String id) {
        mPresenter.getOrgList(pageNo,id);
    }

    @Override
    public void onGetOrgList(PageInfoBean<OrgDetailBean> response) {
        // A null response or null data counts as empty. On page 1 the empty view shows and the
        // header closes. On later pages the footer is finished with no more pages.
        if (null != response && null != response.getData()) {
            boolean isEnd = response.getIsEnd();
            List<OrgDetailBean> list = response.getData();
            // Example: a pull sets pageNo to 1, so the list is cleared, 10 items are added and
            // pageNo becomes 2. A footer tap then requests page 2 and appends it.
            if (pageNo == 1) {
                mAdapter.getList().clear();
            }
            mAdapter.getList().addAll(list);
            mMultipleStatusView.showContent();
            mAdapter.notifyDataSetChanged();
            mPtrFrameLayout.refreshComplete();
            // hasMore is the inverse of the server's isEnd flag, so the footer stays active until
            // the last page arrives.
            mMoreListViewContainer.loadMoreFinish(false, !isEnd);
            pageNo++;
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
    public void onError(String error, String code) {
        super.onError(error,code);
        // On page 1 the full error view and its retry button appear. On later pages the footer
        // keeps hasMore true, so tapping again requests the same page.
        if (pageNo == 1){
            mMultipleStatusView.showError(error);
            mPtrFrameLayout.refreshComplete();
        } else {
            mMoreListViewContainer.loadMoreFinish(false, true);
        }
    }
}
