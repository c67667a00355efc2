/*
 * Shows the watch history as a two-column grid of videos read from the local database, with the
 * newest date first. onCreate inflates the shared smart-refresh layout and binds the views before
 * init sets up the title, adapter and list and then loads data once. Refresh and load-more are
 * switched off, so the list does not reload while the screen is open. Tapping an item raises its
 * read count in memory and opens the player by id.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.generate.greendao.dao.DBVideoDao;
import com.vellarex.framework.generate.greendao.pojo.DBVideo;
import com.vellarex.framework.provider.util.DatabaseFactory;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy.newsinfo.widget.BiliDivider;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.VideoWatchedAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.List;

/**
 * Description :观看历史
 */

public class VideoWatchedActivity extends BaseActivity {

    RecyclerView commonRv;
    SmartRefreshLayout smartRefresh;
    MultipleStatusView commonMsv;

    private VideoWatchedAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_smart_refresh);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleBar("观看历史");
        showBackView();

        adapter = new VideoWatchedAdapter(context);
        commonMsv.showContent();

        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableLoadMore(false);

        commonRv.setLayoutManager(new GridLayoutManager(context, 2));
        commonRv.setAdapter(adapter);
        commonRv.addItemDecoration(new BiliDivider(context));

        adapter.setListener(new ListenerInfoImpl() {
            @Override
            public void onItemClick(View view, int position) {
                DBVideo video = adapter.getData().get(position);
                // The count is stored as a string, so "5" parses to 5 and is written back as "6".
                // A null or non-numeric value throws NumberFormatException.
                video.setReadCount(""+(Integer.valueOf(video.getReadCount())+1));
                adapter.notifyItemChanged(position);
                // The id is turned into text and parsed to an int, so an id of 42 passes 42. A
                // value beyond the int range throws.
                VideoPlayActivity.startActivity(context, Integer.parseInt("" + video.getId()));
            }
        });

        initData();
    }

    private void initData() {
        DBVideoDao dbVideoDao = DatabaseFactory.getInstance().getDaoSession().getDBVideoDao();
        // With no DAO the adapter gets no data and the grid stays empty, although the content
        // state is already showing.
        if (dbVideoDao != null) {
            List<DBVideo> list = dbVideoDao.queryBuilder().orderDesc(DBVideoDao.Properties.Date).list();
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
    }
}
