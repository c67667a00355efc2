/*
 * Builds the video home tab as a two-column grid that loads the first time it becomes visible.
 * Loading has two stages: a type-0 request fills the top rows, and when its result arrives the
 * paged type-1 feed is requested from pageNo. Pull-down refresh and retry restart both stages from
 * page 1, and pull-up loads the next type-1 page. A tap on a header row opens the column list for
 * its id, and a tap on any other row opens the player.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.GridSpanSize;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoIndexAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.divider.VideoDivider;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.VideoIndexPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoIndexViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

import java.util.ArrayList;
import java.util.List;

public class VideoIndexFragment extends LazyFragment implements VideoIndexViewer {

    @BindView(R.id.common_news_toast_tv)
    TextView toastTv;
    @BindView(R.id.common_news_rv)
    RecyclerView videoRv;
    @BindView(R.id.common_news_refresh_layout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.common_news_msv)
    MultipleStatusView videoMsv;

    Unbinder unbinder;
    private VideoIndexPresenter presenter;
    private VideoIndexAdapter adapter;

    /**
     * Makes only the first visible moment start a load; later changes in visibility do nothing.
     */
    private boolean isFirst = true;
    /**
     * The next feed page to request; only type-1 results move it forward.
     */
    private int pageNo = 1;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_common_news);
        unbinder = ButterKnife.bind(this, mContentView);
        initPresenter();
        init();
    }

    @Override
    public void onVisibleToUserChanged(boolean visible, boolean firstVisible) {
        if (visible && isFirst) {
            videoMsv.showLoading();
            // Type 0 fills the top block and takes no page; the paged type-1 feed follows once it
            // has arrived.
            getList(0, 0);
            isFirst = false;
        }
    }

    @Override
    public void getList(int type, int index) {
        presenter.getList(type, index);
    }

    @Override
    public void onGetList(PageVideo video, int type) {
        if (video != null) {
            videoMsv.showContent();
            if (type == 0) {
                refreshLayout.finishRefresh();
                // A type-0 result replaces all rows; the feed's first page is asked for after it.
                adapter.getData().clear();
                adapter.getData().addAll(0, transform(video));
                adapter.notifyDataSetChanged();
                getList(1, pageNo);
            } else {
                adapter.getData().addAll(transform(video));
                adapter.notifyDataSetChanged();
                pageNo++;
                // isEnd switches load-more off; otherwise load-more only finishes and stays open
                // for the next page.
                if (video.isEnd()) {
                    refreshLayout.setNoMoreData(true);
                } else {
                    refreshLayout.finishLoadMore();
                }
            }
        } else {
            // A null result shows the empty view, whatever rows are already on screen.
            videoMsv.showEmpty();
        }
    }

    /**
     * Turns a page into rows. When pageNo is 1 and the page asks for a title, a title row built
     * from the page name and id goes first, followed by the page's videos. Since pageNo only moves
     * after a type-1 result, the type-0 block and the first feed page can each get a title, and
     * later feed pages cannot.
     */
    private List<VideoBean> transform(PageVideo video) {
        List<VideoBean> list = new ArrayList<>();
        if (video.getId() == -1) {
            if (video.isShow() && pageNo == 1) {
                list.add(new VideoBean(video.getName(), 0, video.getId()));
            }
            list.addAll(video.getList());
        } else {
            if (video.isShow() && pageNo == 1) {
                list.add(new VideoBean(video.getName(), 0, video.getId()));
            }
            list.addAll(video.getList());
        }
        return list;
    }

    private void init() {
        adapter = new VideoIndexAdapter(context);
        videoRv.setAdapter(adapter);
        // Two spans per row; GridSpanSize gets the adapter and the manager to decide how wide each
        // row is.
        GridLayoutManager gl = new GridLayoutManager(context, 2);
        gl.setSpanSizeLookup(new GridSpanSize(adapter, gl));
        videoRv.setLayoutManager(gl);
        VideoDivider divider = new VideoDivider(context, adapter);
        videoRv.addItemDecoration(divider);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A refresh starts again at feed page 1 and reopens load-more after any earlier
                // end of data.
                pageNo = 1;
                getList(0, 0);
                refreshLayout.resetNoMoreData();
            }

            @Override
            public void onHeaderFinish(RefreshHeader header, boolean success) {
                super.onHeaderFinish(header, success);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getList(1, pageNo);
            }
        });
        adapter.setListener(new ListenerInfoImpl() {
            @Override
            public void onItemClick(View view, int position) {
                VideoBean bean = adapter.getData().get(position);
                // Raises the read count shown before opening the player; the count is parsed as an
                // integer, so 12 becomes 13.
                bean.setReadCount("" + (Integer.valueOf(bean.getReadCount()) + 1));
                adapter.notifyItemChanged(position);
                VideoPlayActivity.startActivity(context, bean.getId());
            }

            @Override
            public void onHeaderClick(View view, int position) {
                VideoBean bean = adapter.getData().get(position);
                // A title with id -1 opens nothing; any other id opens the column list, with the
                // row's name as its title.
                if (bean.getId() != -1) {
                    VideoIndexColumnActivity.starter(context, bean.getId(), bean.getName());
                }
            }
        });
        videoMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reloads everything, so the feed starts again from its first page.
                pageNo = 1;
                refreshLayout.resetNoMoreData();
                getList(0, 0);
            }
        });
    }

    private void initPresenter() {
        presenter = new VideoIndexPresenter();
        presenter.setViewer(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            // After this call the bound view fields are null, which is why onError checks them.
            unbinder.unbind();
        }
    }

    @Override
    public void onError(String code, String msg) {
        super.onError(code, msg);
        // The bound views are null once the fragment has been unbound, so both are checked before
        // use.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // The error view replaces the grid only when no rows are on screen.
        if (videoMsv != null && adapter.getData().isEmpty()) {
            videoMsv.showError();
        }
    }
}
