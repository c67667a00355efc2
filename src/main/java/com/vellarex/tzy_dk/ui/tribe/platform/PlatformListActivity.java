/*
 * Shows a paged list of public platforms for an id from the intent, loading further pages through
 * a tap-to-load footer. Pull-to-refresh is blocked by a handler that never allows it. loadData
 * starts at page 1 and shows the loading view. The presenter answers with onGetPlatformList or
 * onError, pageNo advances after each non-empty page, and results are only ever appended.
 */
package com.vellarex.tzy_dk.ui.tribe.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.OfficialPlatform;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 部落  公众平台  列表
 */
public class PlatformListActivity extends BaseActivity implements PlatformListViewer {

    @BindView(R.id.multi_ptr_listview)
    ListView platformListview;
    @BindView(R.id.multi_ptr_loadmore_container)
    LoadMoreListViewContainer loadmoreContainer;
    @BindView(R.id.content_view)
    MyPtrFrameLayout ptrLayout;
    @BindView(R.id.multi_ptr_mulsv)
    MultipleStatusView ptrMulsv;

    /**
     * Intent extra key written by starter and read in init.
     */
    private static String KEY_TASK_ID = "TASK_ID";

    /**
     * Next page to request. loadData sets it to 1, and it grows by one per non-empty page, so the
     * footer asks for the following page.
     */
    private int pageNo;

    private PlatformListPresenter presenter;
    private PlatformListAdapter adapter;

    private String id;

    public static void starter(Context context, String id) {
        Intent intent = new Intent(context, PlatformListActivity.class);
        intent.putExtra(KEY_TASK_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_ptr_listview);
        ButterKnife.bind(this);
        init();
        // Runs after init so the presenter, adapter and id exist before the first request.
        loadData();
    }

    private void init() {
        showBackView();
        setTitleBar(R.string.text_platform);
        id = getIntent().getStringExtra(KEY_TASK_ID);
        presenter = new PlatformListPresenter();
        presenter.setViewer(this);

        ptrLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Always false, so the header never pulls down and the empty onRefreshBegin is
                // never reached.
                return false;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
            }
        });

        initLoadMoreContainer();

        adapter = new PlatformListAdapter(context);
        platformListview.setAdapter(adapter);

        ptrMulsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
    }

    private void initLoadMoreContainer() {
        loadmoreContainer.useDefaultFooter();
        loadmoreContainer.setAutoLoadMore(false);
        loadmoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getPlatformList(id, pageNo);
            }
        });
    }

    private void loadData() {
        pageNo = 1;
        ptrMulsv.showLoading();
        getPlatformList(id, pageNo);
    }

    @Override
    public void getPlatformList(String id, int pageNo) {
        presenter.getPlatformList(id, pageNo);
    }

    @Override
    public void onGetPlatformList(List<OfficialPlatform> platformList) {
        // Null and empty lists take the same branch.
        if (platformList != null && platformList.size() != 0) {
            ptrMulsv.showContent();
            adapter.getList().addAll(platformList);
            adapter.notifyDataSetChanged();
            // A full page of 20 items keeps the footer active; a shorter page tells it nothing
            // more follows. Example: 20 items on page 1 keep the footer active and set pageNo to
            // 2; 7 items on page 2 finish it.
            loadmoreContainer.loadMoreFinish(false, platformList.size() == 20);
            pageNo++;
        } else {
            // An empty page after the first ends paging.
            if (pageNo == 1) {
                ptrMulsv.showEmpty();
            } else {
                loadmoreContainer.loadMoreFinish(false, false);
            }
        }
    }

    @Override
    public void onError(String error, String code) {
        super.onError(error, code);
        // The view is chosen by whether any rows are shown, not by page number. With no rows, the
        // full error view and its retry appear. Otherwise the footer stays able to load, so a tap
        // asks for the same page again.
        if (adapter.getList().size() == 0) {
            ptrMulsv.showError(error);
        } else {
            loadmoreContainer.loadMoreFinish(false, true);
        }
    }

}
