/*
 * Shows the user's favorited warnings as a paged list with pull-to-refresh and load-more. The
 * activity builds a presenter that fetches one page at a time and calls back onLoadData or
 * onError. pageNo holds the next page to request: it is reset to 1 on refresh and advanced after
 * each successful page. Tapping a row opens the warning detail marked as a favorite, and a
 * favorite-state event for warnings triggers an automatic refresh so the list reloads. EventBus
 * registration in onCreate is paired with unregistration in onDestroy.
 */
package com.vellarex.tzy_dk.ui.setting.favoritewarnlist;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.event.FavoriteStateEvent;
import com.vellarex.framework.event.FavoriteType;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.adapter.WarnListAdapter;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoritesWarnList extends BaseActivity implements View.OnClickListener, FavoritesWarnListViewer, LoadMoreListView.ILoadListener {

    private MultipleStatusView mMultipleStatusView;
    private MyPtrFrameLayout favorite_warn_ptr;
    private LoadMoreListView favorite_warn_list;
    private WarnListAdapter adapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh and is incremented
     * only after a page arrives, so a failed request is retried with the same number.
     */
    private int pageNo = 1;

    FavoritesWarnListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_loadmore);
        initViews();
        initPtr();
        setAdapter();
        initEvent();
    }

    private void initViews() {
        showBackView();
        setTitleBar("预警收藏");
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.comm_loadmore_mulsv);
        favorite_warn_ptr = (MyPtrFrameLayout) findViewById(R.id.ptr_loadmore_ptrLY);
        favorite_warn_list = (LoadMoreListView) findViewById(R.id.ptr_loadmore_lv);
        favorite_warn_list.setOnItemClickListener(mItemClick);
        favorite_warn_list.setOnLoadListener(this);
    }

    private void setAdapter() {
        adapter = new WarnListAdapter(favorite_warn_list, this);
        adapter.setFavorite(true);
        favorite_warn_list.setAdapter(adapter);
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
    }

    private void initPtr() {
        // The presenter is created and bound before the first loadData call below, because
        // loadData only forwards to it.
        presenter = new FavoritesWarnListPresenter();
        presenter.setViewer(this);
        registerPresenter(presenter);
        mMultipleStatusView.showLoading();
        loadData(pageNo);
        favorite_warn_ptr.setLastUpdateTimeRelateObject(this);
        favorite_warn_ptr.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                loadData(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        favorite_warn_ptr.setResistance(1.7f);
        favorite_warn_ptr.setRatioOfHeaderHeightToRefresh(1.2f);
        favorite_warn_ptr.setDurationToClose(200);
        favorite_warn_ptr.setDurationToCloseHeader(1000);
        // Refresh starts when the user releases the pull past the 1.2x header-height threshold,
        // not while still pulling, and the header stays visible until refreshComplete is called.
        favorite_warn_ptr.setPullToRefresh(false);
        favorite_warn_ptr.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_bar_right_ibtn:
                break;
        }
    }

    @Override
    public void loadData(int pageNo) {
        presenter.loadData(pageNo);
    }

    @Override
    public void onLoadData(PageBean<Warn> pageList) {
        final List<Warn> pageListList = pageList.getList();
        boolean pageListEnd = pageList.getEnd();
        mMultipleStatusView.showContent();
        // The empty state is shown only for an empty first page; an empty later page leaves the
        // existing rows visible.
        if ((pageListList == null || pageListList.size() == 0) && pageNo == 1) {
            mMultipleStatusView.showEmpty();
        }
        // A first page replaces the rows instead of appending, so a refresh, which resets pageNo
        // to 1, does not duplicate items.
        if (pageNo == 1) {
            adapter.getList().clear();
        }
        if (pageListList != null) {
            adapter.getList().addAll(pageListList);
        }
        favorite_warn_list.onReload();
        adapter.notifyDataSetChanged();
        favorite_warn_ptr.refreshComplete();
        favorite_warn_list.onLoadComplete();
        if (pageListEnd) {
            favorite_warn_list.onFinish();
        }
        // Example: after page 1 loads, pageNo becomes 2, so the next load-more request asks for
        // page 2.
        pageNo++;
    }

    @Override
    public void onLoad() {
        loadData(pageNo);
    }

    public AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            Intent intent = new Intent(context, WarnArticleInfoActivity.class);
            // Position i indexes the adapter's list directly. The guid and level go out as the
            // WARN_ID and WarnLeveL extras, and IS_FAVORITE tells the detail screen that the item
            // is already a favorite.
            intent.putExtra("WARN_ID", adapter.getList().get(i).getGuid());
            intent.putExtra("WarnLeveL", adapter.getList().get(i).getLevel());
            intent.putExtra("IS_FAVORITE", true);
            startActivity(intent);
        }
    };

    /**
     * 收藏状态变化时,刷新页面
     *
     * @param event
     */
    @Subscribe
    public void onEvent(FavoriteStateEvent event) {
        // Only warning favorites whose state actually changed trigger autoRefresh, which runs
        // onRefreshBegin and reloads from page 1.
        if (event.getType() == FavoriteType.WARN && event.isStateChange()) {
            favorite_warn_ptr.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onError(String errorInfo, String statusCode) {
        super.onError(errorInfo, statusCode);
        cancelLoadingDialog();
        favorite_warn_ptr.refreshComplete();
        favorite_warn_list.onLoadComplete();
        // The error view replaces the content only when nothing is loaded yet; a failed load-more
        // keeps the current rows.
        if (pageNo == 1 && adapter.getList().isEmpty()) {
            mMultipleStatusView.showError();
        }
    }
}
