/*
 * Shows one news column as a paged list that loads further pages when the user scrolls to the end.
 * starter passes the column id and title through the Intent. init reads them, picks a layout and
 * divider by column id, wires load-more and retry, and asks RecommendColumnPresenter for page 1.
 * The presenter answers through onGetList or onError, which append results, advance pageNo and
 * switch MultipleStatusView between loading, content, empty and error states. Tapping an item
 * opens NewsInfoActivity with that NewsBean.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy.newsinfo.adapter.RecommendNewsAdapter;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.pojo.NewsPageBean;
import com.vellarex.tzy.newsinfo.ui.presenter.RecommendColumnPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.RecommendColumnViewer;
import com.vellarex.tzy.newsinfo.widget.BiliDivider;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

public class BiliNewsActivity extends BaseActivity implements RecommendColumnViewer {
    private static final String NEWS_FID = "NEWS_FID";
    private static final String NEWS_TITLE = "NEWS_TITLE";

    /**
     * Column id read from the NEWS_FID extra. It is 0 when the extra is missing, which falls into
     * the default linear layout.
     */
    private int cid;

    RecyclerView videoRv;
    SmartRefreshLayout smartRefresh;
    MultipleStatusView videoMsv;

    private RecommendColumnPresenter presenter;

    //适配器
    private RecommendNewsAdapter adapter;
    /**
     * Next page to request. It is advanced only in onGetList after a non-null list arrives, so a
     * failed load-more asks for the same page again.
     */
    private int pageNo = 1;

    public static void starter(Context context, int fid, String text) {
        Intent intent = new Intent(context, BiliNewsActivity.class);
        intent.putExtra(NEWS_FID,fid);
        intent.putExtra(NEWS_TITLE,text);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_smart_refresh);
        init();
    }

    private void init() {
        presenter = new RecommendColumnPresenter();
        presenter.setViewer(this);
        cid = getIntent().getIntExtra(NEWS_FID,0);
        setTitleBar(getIntent().getStringExtra(NEWS_TITLE));
        showBackView();

        videoRv = findViewById(R.id.activity_common_rv);
        smartRefresh = findViewById(R.id.activity_common_refresh_layout);
        videoMsv = findViewById(R.id.activity_common_msv);

        adapter = new RecommendNewsAdapter(context);
        adapter.setListener(new ListenerInfoImpl() {
            @Override
            public void onItemClick(View view, int position) {
                NewsInfoActivity.start(context,adapter.getData().get(position));
            }
        });
        videoRv.setAdapter(adapter);

        //459590 为两列网格的栏目，52163 使用较宽的分割线
        if (cid == 459590){
            videoRv.setLayoutManager(new GridLayoutManager(context,2));
            videoRv.addItemDecoration(new BiliDivider(context));
        }else if (cid == 52163){
            videoRv.setLayoutManager(new LinearLayoutManager(context));
            videoRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context, 5.0f)));
        }else {
            videoRv.setLayoutManager(new LinearLayoutManager(context));
            videoRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context,0.68f)));
        }
        pageNo =1;
        // Pull-to-refresh is off, so the list grows only through load-more, which requests the
        // current pageNo.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(cid,pageNo);
            }
        });
        videoMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry restarts from page 1. The error view it sits on is shown only when no
                // items are listed (see onError).
                pageNo = 1;
                getList(cid,pageNo);
            }
        });
        // The loading view stays up until onGetList or onError replaces it.
        videoMsv.showLoading();
        getList(cid,pageNo);

    }



    @Override
    public void getList(int fid, int pageNo) {
        presenter.getList(fid,pageNo);
    }

    @Override
    public void onGetList(NewsPageBean<NewsBean> result) {
        smartRefresh.finishLoadMore();
        if (result != null){
            if (result.getList() != null){
                // The empty view appears only when this page is empty and nothing is listed yet.
                // An empty later page falls to the else branch, appends nothing and keeps the
                // existing content.
                if (result.getList().size() == 0 && adapter.getData().size() == 0){
                    videoMsv.showEmpty();
                }else{
                    // For this column every item is stamped with fid 459590 before it is added, so
                    // the beans handed to NewsInfoActivity on click carry that value.
                    if (cid == 459590){
                        for (NewsBean subBean : result.getList()){
                            subBean.setFid(459590);
                        }
                    }
                    videoMsv.showContent();
                    adapter.getData().addAll(result.getList());
                    adapter.notifyDataSetChanged();
                }
                // A page shorter than 20 items is treated as the last one. With 20 items, pageNo
                // goes from 1 to 2 and load-more stays on. With 7 items, pageNo still advances,
                // but load-more is closed with no more data.
                if (result.getList().size() < 20){
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                pageNo++;
            }else if (pageNo == 1){
                videoMsv.showEmpty();
            }
        }else {
            videoMsv.showEmpty();
        }
    }

    @Override
    public void onError(String errorCode, String errorDes) {
        super.onError(errorCode, errorDes);
        smartRefresh.finishLoadMore();
        // When items are already listed, the error goes only to the base class and the current
        // content stays visible.
        if (adapter.getData().size() == 0){
            videoMsv.showError(errorCode);
        }
    }
}
