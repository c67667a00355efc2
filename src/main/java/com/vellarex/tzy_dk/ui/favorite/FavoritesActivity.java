/*
 * Shows the user's saved news items as a paged list with pull-to-refresh and load-more. onCreate
 * builds the presenter, finds and configures the views, attaches the adapter and sets up the
 * refresh frame, which starts a refresh shortly after creation. Page requests go to
 * FavoritesActivityPresenter and return through onLoadData or onError. Tapping a row opens that
 * item's URL in WebWithHeadActivity.
 */
package com.vellarex.tzy_dk.ui.favorite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.adapter.FavoriteAdapter;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class FavoritesActivity extends BaseActivity implements FavoritesActivityViewer, LoadMoreListView.ILoadListener {
    private static final String TAG = FavoritesActivity.class.getSimpleName();
    /**
     * Next page to request: refresh and retry reset it to 1, and onLoadData compares it with 1 to
     * decide whether the list is being rebuilt.
     */
    private int pageNo = 1;

    private FavoritesActivityPresenter presenter;
    private FavoriteAdapter adapter;
    private MultipleStatusView mMultipleStatusView;
    private MyPtrFrameLayout ptrFrameLayout;
    private LoadMoreListView loadMoreListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites_list);
        setTitleBarColorAndWindowTintColor(R.color.color_e24942);
        initPresenter();
        // Must run before initAdapter and initPtr, which use the list view and refresh frame it
        // looks up.
        init();
        initAdapter();
        initPtr();

    }

    public static void start(Context context){
        Intent intent = new Intent(context, FavoritesActivity.class);
        context.startActivity(intent);
    }

    private void initPresenter() {
        presenter = new FavoritesActivityPresenter();
        presenter.setViewer(this);
    }

    private void initAdapter() {
        adapter = new FavoriteAdapter(this);
        loadMoreListView.setAdapter(adapter);
    }

    private void init() {
        setTitleBar("收藏夹");
        showBackView();

        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.fragment_favorites_multi_views);
        ptrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.ptr_loadmore_ptrLY);
        loadMoreListView = (LoadMoreListView) findViewById(R.id.ptr_loadmore_lv);

        loadMoreListView.setDivider(getResources().getDrawable(R.color.color_divider_line));
        loadMoreListView.setDividerHeight(1);
        loadMoreListView.setPadding(0,0,0,0);
        loadMoreListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NewsBean bean = adapter.getList().get(position);
                WebWithHeadActivity.start(context, bean.getUrl(),"", R.color.white);
            }
        });
        loadMoreListView.setOnLoadListener(this);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Retry starts over from page 1, so a successful reply clears whatever was listed
                // before.
                mMultipleStatusView.showLoading();
                pageNo = 1;
                loadData(pageNo);
            }
        });
    }

    private void initPtr () {
        ptrFrameLayout.disableWhenHorizontalMove(true);
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                loadData(pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, loadMoreListView, header);
            }
        });
        ptrFrameLayout.setResistance(3.6f);
        ptrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        ptrFrameLayout.setDurationToClose(200);
        ptrFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh fires when the user releases past the threshold
        // rather than while still pulling.
        ptrFrameLayout.setPullToRefresh(false);
        ptrFrameLayout.setKeepHeaderWhenRefresh(true);
        // autoRefresh after 100 ms triggers onRefreshBegin, which requests page 1; this is the
        // screen's first load.
        ptrFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                ptrFrameLayout.autoRefresh();
            }
        }, 100);
    }

    @Override
    public void onLoad() {
        // Uses the field, so load-more asks for the page after the last one merged.
        loadData(pageNo);
    }

    @Override
    public void loadData(int pageNo) {
        presenter.loadData(pageNo);
    }


    @Override
    public void onLoadData(PageInfoBean<NewsBean> pageInfoBean) {
        if (pageInfoBean != null) {
            List<NewsBean> itemBeans = adapter.getList();
            // On page 1 old rows are dropped and the list's load-more state is reset through
            // onReload before new rows are added.
            if(pageNo == 1){
                itemBeans.clear();
                loadMoreListView.onReload();
            }
            ptrFrameLayout.refreshComplete();
            List<NewsBean> newData = pageInfoBean.getData();
            // An empty page shows the empty view only when no earlier items are on screen; returning
            // here leaves pageNo unchanged.
            if (newData == null || newData.size() <= 0) {
                loadMoreListView.onFinish();
                if (itemBeans.isEmpty()) {
                    mMultipleStatusView.showEmpty();
                }
                return;
            } else {
                itemBeans.addAll(newData);
                loadMoreListView.onReload();
                // The end flag stops further load-more once the rows of the final page are added.
                if (pageInfoBean.getIsEnd()) {
                    loadMoreListView.onFinish();
                }
            }
            adapter.notifyDataSetChanged();
            // Advanced only here, so an empty page or an error leaves the next request asking for
            // the same page.
            pageNo = pageNo + 1;
            mMultipleStatusView.showContent();
        } else {
            // A null page body shows the empty view even if rows are already listed.
            mMultipleStatusView.showEmpty();
        }
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        ptrFrameLayout.refreshComplete();
        // Errors replace the list with a status view only when nothing is listed; otherwise rows
        // stay and only the refresh indicator closes. A null code, as the presenter sends for
        // request failures, shows the message-based error view.
        if(adapter.getList().size()==0){
            if(!TextUtils.isEmpty(code) && code.equals(Constants.RESULT_CODE_NETWORK)){
                mMultipleStatusView.showNoNetwork();
            }else{
                mMultipleStatusView.showError(msg);
            }
        }
    }

}
