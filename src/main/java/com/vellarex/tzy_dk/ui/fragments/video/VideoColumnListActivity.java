/*
 * Lists the videos of one section page by page, under the section image. The section id arrives in
 * the launching Intent. start builds that Intent; init reads the id, sets up a linear list with
 * load-more only, and requests page 1. Each onGetList response loads the section image, appends
 * the page's videos and advances pageNo, and a page shorter than 20 items ends load-more. Tapping
 * a video bumps its read count and opens playback.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.ColumnVideoAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.VideoColumnListPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoColumnListViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.List;

public class VideoColumnListActivity extends BaseActivity implements VideoColumnListViewer {

    /**
     * Extra key for the section id; start writes the same string literal.
     */
    private static final String VIDEO_CID = "VIDEO_CID";

    ImageView columnIv;
    AppBarLayout barLayout;
    RecyclerView videoRv;
    SmartRefreshLayout smartRefreshLayout;

    private Unbinder unbinder;
    private VideoColumnListPresenter presenter;
    private ColumnVideoAdapter adapter;
    private int cid;
    /**
     * Next page to request on load-more. The first request uses page 1 directly; after that
     * response pageNo becomes 2, so the first load-more asks for page 2.
     */
    private int pageNo;

    public static void start(Context context, int cid){
        Intent intent = new Intent(context, VideoColumnListActivity.class);
        intent.putExtra("VIDEO_CID", cid);
        context.startActivity(intent);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_column_list);
        unbinder = ButterKnife.bind(this);
        init();
    }

    private void init(){
        presenter = new VideoColumnListPresenter();
        presenter.setViewer(this);

        // A missing extra gives 0.
        cid = getIntent().getIntExtra(VIDEO_CID, 0);
        barLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
            }
        });

        adapter = new ColumnVideoAdapter(context);
        adapter.setListener(new ListenerInfoImpl(){
            @Override public void onItemClick(View view, int position) {
                List<VideoBean> beans = adapter.getData();
                // The data index is the position minus one, so adapter position 1 maps to the
                // first video, while notifyItemChanged still takes the adapter position. The read
                // count string is parsed and incremented, and a non-numeric value throws
                // NumberFormatException.
                VideoBean info = beans.get(position-1);
                info.setReadCount((Integer.valueOf(info.getReadCount())+1) + "");
                adapter.notifyItemChanged(position);
                VideoPlayActivity.startActivity(context, info.getId());
            }
        });

        videoRv.setLayoutManager(new LinearLayoutManager(context));
        videoRv.setAdapter(adapter);
        videoRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context, 0.68f)));

        pageNo = 1;

        // Only load-more is enabled; nothing resets pageNo or clears the list.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore(RefreshLayout refreshLayout) {
                getList(cid, pageNo);
            }
        });

        getList(cid, 1);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override public void getList(int cid, int pageIndex) {
        this.presenter.getList(cid, pageIndex);
    }

    @Override public void onGetList(PageVideo pageVideo) {
        // The footer is stopped first, so it finishes on every response, including a null one.
        smartRefreshLayout.finishLoadMore();
        if (pageVideo != null){
            Glide.with(context).load(pageVideo.getImage())
                    .placeholder(R.mipmap.url_image_loading)
                    .error(R.mipmap.url_image_failed)
                    .into(columnIv);
            if (pageVideo.getList() != null){
                if (pageVideo.getList().size() != 0){
                    // Appends rather than replaces, since each response is the next page; an empty
                    // page adds nothing.
                    adapter.getData().addAll(pageVideo.getList());
                    adapter.notifyDataSetChanged();
                }

                // Fewer than 20 items marks the last page: 20 keeps load-more on, while 19 or 0
                // ends it. A null list skips this block and leaves pageNo unchanged, so the next
                // load-more repeats the same page.
                if (pageVideo.getList().size() < 20) smartRefreshLayout.finishLoadMoreWithNoMoreData();
                pageNo++;
            }
        }
    }

    @Override public void onError(String errorCode, String errorMsg) {
        super.onError(errorCode, errorMsg);
        // Stops the load-more footer without advancing pageNo, so the next load-more retries the
        // same page.
        smartRefreshLayout.finishLoadMore();
        if (adapter.getData().size() == 0){
        }
    }

    /**
     * Called by the view binding when the back button is clicked.
     */
    public void onViewClicked() {
        onBackPressed();
    }
}
