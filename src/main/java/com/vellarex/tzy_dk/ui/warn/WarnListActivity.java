/*
 * Shows warnings ordered by time and filtered by level, with pull-to-refresh for newer items,
 * load-more for older ones, level tabs and a search button. As the WarnListViewer of a
 * WarnListPresenter, it sends requests through loadData, refresh and loadMore and gets replies in
 * onLoadData, onRefresh and onLoadMore. Two shared cursors, newestWarn and oldestWarn, hold the
 * first and last loaded warnings. Their tmWarn values become the start of a refresh and the
 * before-bound of a load-more. mSTATE holds the selected level as a string and goes with every
 * request.
 */
package com.vellarex.tzy_dk.ui.warn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.adapter.WarnListAdapter;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;
import com.vellarex.tzy_dk.ui.warn.search.WarnSearchActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class WarnListActivity extends BaseActivity implements LoadMoreListView.ILoadListener, WarnListViewer, AdapterView.OnItemClickListener {
    //指示标
    private List<View> indicatorViews;

    private LoadMoreListView dataLv;//列表视图

    private WarnListPresenter presenter;
    private Warn newestWarn;
    /**
     * These are the cursor ends of the loaded list, kept as whole Warn objects so their tmWarn can
     * be read when the next request is made.
     */
    private Warn oldestWarn;//最新和最早数据

    //状态 默认为 全部
    private String mSTATE = "" + Variables.WARN_LEVEL_ALL;

    //适配器
    private WarnListAdapter adapter;
    private PtrClassicFrameLayout tab_warn_ptrLY;


    //标题栏
    private ImageButton leftIbtn, rightIbtn;
    private TextView titleBarTv;

    // 指示标
    private TextView indicatorAllTv, indicatorYellowTv, indicatorRedTv, indicatorBlueTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_warn);

        // initPtr must run before initData because it creates the presenter that loadData uses.
        // initAdapter must also run first, because every reply callback writes into the adapter's
        // list.
        initViews();
        initTitleBar();
        initListener();
        initPtr();
        initAdapter();
        initData();
    }

    private void initViews() {
        titleBarTv = (TextView) findViewById(R.id.include_title_bar_title_tv);
        leftIbtn = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        dataLv = (LoadMoreListView) findViewById(R.id.module_warn_lv);
        indicatorAllTv = (TextView) findViewById(R.id.module_warn_level_all_indicator);
        indicatorRedTv = (TextView) findViewById(R.id.module_warn_level_red_indicator);
        indicatorYellowTv = (TextView) findViewById(R.id.module_warn_level_yellow_indicator);
        indicatorBlueTv = (TextView) findViewById(R.id.module_warn_level_blue_indicator);

        tab_warn_ptrLY = (PtrClassicFrameLayout) findViewById(R.id.tab_warn_ptrLY);

    }

    private void initListener() {
        dataLv.setOnItemClickListener(this);
        dataLv.setOnLoadListener(this);
    }

    private void initAdapter() {

        adapter = new WarnListAdapter(dataLv, context);
        dataLv.setAdapter(adapter);

        //分割线
        View divider = new View(context);
        // The header height is the divider dimension run through px2dip, used as the layout height
        // of a transparent spacer.
        divider.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ABTextUtil.px2dip(context, getResources().getDimension(R.dimen.dimen_item_divider_height))));
        divider.setBackgroundColor(Color.TRANSPARENT);
        // This header shifts every row position by one, which onItemClick undoes.
        dataLv.addHeaderView(divider);
    }

    private void initTitleBar() {
        titleBarTv.setText("预警");
        leftIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setImageResource(R.mipmap.ic_search);
    }

    private void initPtr() {
        // The presenter is created here, not in initData, which relies on it already existing.
        this.presenter = new WarnListPresenter();
        presenter.setViewer(this);
        tab_warn_ptrLY.setLastUpdateTimeRelateObject(this);
        tab_warn_ptrLY.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Asks for warnings from the newest loaded timestamp at the current level. Before
                // any data arrives, this is the time captured in initData.
                refresh(newestWarn.getTmWarn(), mSTATE);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        tab_warn_ptrLY.setResistance(1.7f);
        tab_warn_ptrLY.setRatioOfHeaderHeightToRefresh(1.2f);
        tab_warn_ptrLY.setDurationToClose(200);
        tab_warn_ptrLY.setDurationToCloseHeader(1000);
        tab_warn_ptrLY.setPullToRefresh(false);
        tab_warn_ptrLY.setKeepHeaderWhenRefresh(true);

    }

    private void initData() {
        newestWarn = new Warn();
        oldestWarn = new Warn();
        // Both cursors start at the current time as a decimal millisecond string. This way a
        // refresh or load-more made before the first reply still sends a bound: the moment the
        // screen opened.
        newestWarn.setTmWarn(System.currentTimeMillis() + "");
        oldestWarn.setTmWarn(System.currentTimeMillis() + "");
        indicatorViews = new ArrayList<>();
        indicatorViews.add(indicatorAllTv);
        indicatorViews.add(indicatorRedTv);
        indicatorViews.add(indicatorYellowTv);
        // The order here decides which strip each level index highlights in switchTag.
        indicatorViews.add(indicatorBlueTv);

        // The first load uses the default level, and onLoadData fills the list and both cursors.
        loadData(mSTATE);
    }

    /**
     * Dispatches title-bar and level-tab clicks by view id; each tab case passes a level constant
     * into switchTag.
     */
    public void onClickCallbackSample(View v) {
        switch (v.getId()) {
            case R.id.include_title_bar_left_ibtn:
                finish();
                break;
            case R.id.include_title_bar_right_ibtn:
                // 跳转到搜索界面
                startActivity(new Intent(context, WarnSearchActivity.class));

                break;

            case R.id.module_warn_level_all_tv:
                switchTag((Variables.WARN_LEVEL_ALL));
                break;

            case R.id.module_warn_level_red_tv:
                switchTag(Variables.WARN_LEVEL_URGENT);
                break;

            case R.id.module_warn_level_yellow_tv:
                switchTag(Variables.WARN_LEVEL_EMERGENCY);
                break;
            case R.id.module_warn_level_blue_tv:
                switchTag(Variables.WARN_LEVEL_ORDINARY);
                break;

        }
    }

    /**
     * 切换标签
     */
    private void switchTag(int index) {
        // Example: for index 2, only indicatorViews.get(2), the yellow strip, gets the primary
        // colour and the others turn transparent; mSTATE becomes "2" and the list reloads.
        for (int i = 0; i < indicatorViews.size(); i++) {
            View indexView = indicatorViews.get(i);

            indexView.setBackgroundColor(index == i ? getResources().getColor(R.color.color_primary) : getResources().getColor(R.color.transparent));

            mSTATE = "" + index;
        }
        // Reloads from scratch, so onLoadData replaces the list and resets both cursors for the
        // new level.
        loadData(mSTATE);
    }

    /**
     * 信息被点击，跳转到详情页面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 列表带有一个头部分割线
        int index = position - 1;
        // Example: position 0 is the divider header and gives index -1, which returns at once;
        // position 3 maps to adapter item 2.
        if (index < 0 || index >= adapter.getList().size()) {
            return;
        }
        Warn warn = (Warn) adapter.getList().get(index);
        Intent intent = new Intent(context, WarnArticleInfoActivity.class);
        // The detail screen gets the warning's aid and level under these exact keys.
        intent.putExtra("WARN_ID", warn.getAid());
        intent.putExtra("WarnLeveL", warn.getLevel());
        startActivity(intent);
    }

    @Override
    public void loadData(String STATE) {
        presenter.loadData(STATE);
    }

    @Override
    public void refresh(String time, String LEVEL) {
        presenter.refresh(time, LEVEL);
    }

    @Override
    public void loadMore(String before, String LEVEl) {
        presenter.loadMore(before, LEVEl);
    }

    @Override
    public void onLoadData(LinkedList<Warn> data) {
        cancelLoadingDialog();
        if (data != null && data.size() > 0) {
            // A fresh load replaces all rows and takes both cursors from the first and last items.
            // A null or empty reply clears the list and leaves the cursors as they were.
            adapter.getList().clear();
            adapter.getList().addAll(data);
            newestWarn = data.getFirst();
            oldestWarn = data.getLast();
            adapter.notifyDataSetChanged();
            tab_warn_ptrLY.refreshComplete();
        } else {
            adapter.getList().clear();
            adapter.notifyDataSetChanged();
            tab_warn_ptrLY.refreshComplete();
        }

    }

    @Override
    public void onRefresh(LinkedList<Warn> data) {
        cancelLoadingDialog();
        if (data != null && data.size() > 0) {
            // Newer items go in at the top, and only newestWarn moves, taking the reply's first
            // item to match its place at the top.
            adapter.getList().addAll(0, data);
            newestWarn = data.getFirst();
            adapter.notifyDataSetChanged();
            tab_warn_ptrLY.refreshComplete();
        } else {
            tab_warn_ptrLY.refreshComplete();
        }
    }

    @Override
    public void onLoadMore(LinkedList<Warn> data) {
        cancelLoadingDialog();
        adapter.getCount();
        // The footer's loading state ends before the data check, so it is cleared for empty
        // replies too.
        dataLv.onLoadComplete();
        if (data != null && data.size() > 0) {
            // Older items go at the bottom and oldestWarn moves to the last one, so the next
            // onLoad continues from there; an empty or null reply only shows a toast.
            adapter.getList().addAll(data);
            oldestWarn = data.getLast();
            adapter.notifyDataSetChanged();

        } else {
            showToastMessage("没有了");
        }
    }

    /**
     * 加载更多，把指定时间之前的数据拿过来
     */
    @Override
    public void onLoad() {
        // The list calls this when it reaches its end; the oldest loaded timestamp is sent as the
        // before-bound.
        loadMore(oldestWarn.getTmWarn(), mSTATE);
    }
}
