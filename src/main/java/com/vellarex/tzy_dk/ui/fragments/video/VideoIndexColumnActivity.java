/*
 * Lists the videos of one column, whose id and title come from starter, one page at a time,
 * loading more only when the user pulls up. pageNo starts at 1, and each non-null list returned
 * through onGetList is appended and moves it forward, so the next load-more asks for the following
 * page. The retry button clears the rows and starts again at page 1. An error stops the loading
 * animation and shows the error view only while no rows are on screen.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.IndexColumnAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.VideoColumnListPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoColumnListViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

public class VideoIndexColumnActivity extends BaseActivity implements VideoColumnListViewer {

    private static final String VIDEO_CID = "VIDEO_CID";
    private static final String VIDEO_TITLE = "VIDEO_TITLE";

    public static void starter(Context context, int cid, String title) {
        Intent intent = new Intent(context, VideoIndexColumnActivity.class);
        intent.putExtra(VIDEO_CID, cid);
        intent.putExtra(VIDEO_TITLE, title);
        context.startActivity(intent);
    }

    @BindView(R.id.activity_common_rv)
    RecyclerView videoRv;
    @BindView(R.id.activity_common_refresh_layout)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.activity_common_msv)
    MultipleStatusView videoMsv;

    private Unbinder unbinder;
    private IndexColumnAdapter adapter;

    private int pageNo = 1;
    private int cid;

    private VideoColumnListPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_smart_refresh);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init() {
        presenter = new VideoColumnListPresenter();
        presenter.setViewer(this);

        // If the extra is missing, the column id is 0.
        cid = getIntent().getIntExtra(VIDEO_CID, 0);
        setTitleBar(getIntent().getStringExtra(VIDEO_TITLE));
        showBackView();
        adapter = new IndexColumnAdapter(context);
        adapter.setListener(new ListenerInfoImpl() {
            @Override
            public void onItemClick(View view, int position) {
                VideoBean bean = adapter.getData().get(position);
                // The read count shown is raised locally before the player opens, so the row
                // reflects the visit at once. The count is parsed as an integer, so 12 becomes 13.
                bean.setReadCount("" + (Integer.valueOf(bean.getReadCount()) + 1));
                adapter.notifyItemChanged(position);
                VideoPlayActivity.startActivity(context, bean.getId());
            }
        });
        videoRv.setLayoutManager(new LinearLayoutManager(context));
        videoRv.setAdapter(adapter);
        videoRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context, 0.68f)));
        pageNo = 1;
        // Pull-down refresh is off, so only load-more drives the paging.
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(cid, pageNo);
            }
        });

        videoMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry restarts from page 1 and drops rows already in the adapter.
                pageNo = 1;
                adapter.getData().clear();
                adapter.notifyDataSetChanged();
                getList(cid, pageNo);
            }
        });
        // The first request shows the loading view and asks for page 1.
        videoMsv.showLoading();
        getList(cid, pageNo);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void getList(int cid, int page) {
        presenter.getList(cid, page);
    }

    @Override
    public void onGetList(PageVideo page) {
        // The load-more animation is stopped for every response, including null ones.
        smartRefresh.finishLoadMore();
        if (page != null) {
            if (page.getList() != null) {
                // An empty list switches the whole view to empty only when no earlier pages are
                // on screen.
                if (page.getList().size() == 0 && adapter.getData().size() == 0) {
                    videoMsv.showEmpty();
                } else {
                    videoMsv.showContent();
                    adapter.getData().addAll(page.getList());
                    adapter.notifyDataSetChanged();
                }
                // a short page means the last one
                if (page.getList().size() < 20) {
                    smartRefresh.finishLoadMoreWithNoMoreData();
                }
                // pageNo moves forward even after an empty page: once page 3 has arrived, the next
                // load asks for page 4.
                pageNo++;
            } else if (pageNo == 1) {
                videoMsv.showEmpty();
            }
        } else {
            videoMsv.showEmpty();
        }

    }

    @Override
    public void onError(String code, String msg) {
        super.onError(code, msg);
        // unbinder is null only after onDestroy, so an error that arrives late skips the released
        // views.
        if (unbinder == null) {
            return;
        }
        smartRefresh.finishLoadMore();
        // The error view replaces the list only when nothing has loaded yet; otherwise the rows
        // stay on screen.
        if (adapter.getData().size() == 0) {
            videoMsv.showError(code);
        }
    }
}
