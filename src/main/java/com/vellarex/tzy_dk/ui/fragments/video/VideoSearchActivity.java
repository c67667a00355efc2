/*
 * Runs a paged video search that keeps a history of saved keywords. The history grid is filled
 * from the presenter at start. A keyboard search or a tap on a history entry hides the history,
 * saves the keyword, resets paging and requests page one. The presenter answers through
 * onGetSearchData or onError. The pageNo field is shared by these paths and by load-more, and it
 * decides whether an answer replaces or extends the results. Tapping a result bumps its shown read
 * count and opens the player.
 */
package com.vellarex.tzy_dk.ui.fragments.video;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.SearchHistoryAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.adapter.SearchVideoAdapter;
import com.vellarex.tzy_dk.ui.fragments.video.entity.VideoBean;
import com.vellarex.tzy_dk.ui.fragments.video.presenter.VideoSearchPresenter;
import com.vellarex.tzy_dk.ui.fragments.video.viewer.VideoSearchViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.List;

/**
 *
 * 类描述：视频搜索界面
 */
public class VideoSearchActivity extends BaseActivity implements VideoSearchViewer{

    EditText searchDataEt;
    RecyclerView searchDataRv;
    MultipleStatusView searchDataMsv;
    ImageView historyIv;
    LinearLayout historyLl;
    RecyclerView historyRv;
    SmartRefreshLayout smartRefresh;

    private SearchHistoryAdapter historyAdapter;
    private SearchVideoAdapter videoAdapter;
    private VideoSearchPresenter presenter;
    /**
     * Holds the next page to request. It is reset to 1 for each new search and advanced after each
     * successful answer, so once page one arrives it is 2 and load-more asks for page 2.
     */
    private int pageNo=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_data_activity);
        setTitleBarColorAndWindowTintColor(R.color.color_e24942);
        // The views must be bound before init, which uses them right away.
        ButterKnife.bind(this);
        init();
    }

    private void init(){
        presenter = new VideoSearchPresenter();
        presenter.setViewer(this);
        historyAdapter = new SearchHistoryAdapter(context);
        videoAdapter = new SearchVideoAdapter(context);
        searchDataRv.setAdapter(videoAdapter);
        historyRv.setLayoutManager(new GridLayoutManager(context,2));
        searchDataRv.setLayoutManager(new LinearLayoutManager(context));
        searchDataRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context,0.68f)));
        historyRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context,0.68f)));
        historyRv.setAdapter(historyAdapter);
        // Appends the presenter's stored keywords to the history list, so it is meant to run once
        // while that list is still empty.
        getHistoryData();
        searchDataEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 当按了搜索之后关闭软键盘
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // An empty keyword shows a prompt and returns false, so the action is not
                    // consumed and nothing is searched.
                    if(TextUtils.isEmpty(searchDataEt.getText().toString())){
                        showToastMessage("请输入搜索关键字");
                        return false;
                    }
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    historyLl.setVisibility(View.GONE);
                    presenter.insertHistory(searchDataEt.getText().toString());
                    searchDataMsv.showLoading();
                    // Paging restarts and the no-more-data flag is cleared, so load-more works
                    // again after an earlier search reached its last page.
                    pageNo=1;
                    smartRefresh.setNoMoreData(false);
                    getSearchData(pageNo,searchDataEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more reads the current text in the box, so editing the box without
                // searching changes the keyword the next page is fetched for.
                getSearchData(pageNo, searchDataEt.getText().toString());
            }
        });

        historyAdapter.setListener(new ListenerInfoImpl(){
            @Override
            public void onItemClick(View v, int position) {
                historyLl.setVisibility(View.GONE);
                pageNo=1;
                smartRefresh.setNoMoreData(false);
                searchDataMsv.showLoading();
                // The keyword is put in the box first, so later load-more calls page through the
                // same search.
                searchDataEt.setText(historyAdapter.getList().get(position).getKeyword());
                presenter.insertHistory(searchDataEt.getText().toString());
                getSearchData(pageNo, historyAdapter.getList().get(position).getKeyword());
            }
        });

        videoAdapter.setListener(new ListenerInfoImpl(){
            @Override
            public void onItemClick(View v, int position) {
                VideoBean videoBean = videoAdapter.getData().get(position);
                // The read count string is parsed and incremented for display only; for example,
                // "7" becomes "8". A non-numeric count makes Integer.valueOf throw.
                videoBean.setReadCount("" + (Integer.valueOf(videoBean.getReadCount()) + 1));
                videoAdapter.notifyItemChanged(position);
                VideoPlayActivity.startActivity(context, videoBean.getId());
            }
        });
    }

    /**
     * The cancel text leaves the screen. The history icon clears the stored history and empties
     * the grid, and other ids do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_data_cancel_tv:
                onBackPressed();
                break;
            case R.id.search_history_iv:
                presenter.clearHistory();
                historyAdapter.getList().clear();
                historyAdapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void getHistoryData() {
        historyAdapter.getList().addAll(presenter.getHistory());
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSearchData(int pageNo, String keyword) {
        presenter.getSearchData(pageNo,keyword);
    }

    @Override
    public void onGetSearchData(PageBean<VideoBean> pageData) {
        // The footer is finished on every answer, including a null one, so the load-more spinner
        // never stays open.
        smartRefresh.finishLoadMore();
        if(pageData!=null){
            searchDataMsv.showContent();
            List<VideoBean> videos = pageData.getList();
            // A first page with no videos shows the empty state, and the code below still clears
            // the list so that old results do not remain.
            if(pageNo==1 && (videos==null || videos.isEmpty())){
                searchDataMsv.showEmpty();
            }
            // Page one replaces the results and later pages append to them.
            if(pageNo==1){
                videoAdapter.getData().clear();
                if(videos!=null){
                    videoAdapter.getData().addAll(videos);
                }
            }else{
                if(videos!=null){
                    videoAdapter.getData().addAll(videos);
                }
            }
            // Once an answer marks the end, load-more is closed with no-more-data until a new
            // search clears that flag.
            if(pageData.getEnd()){
                smartRefresh.finishLoadMoreWithNoMoreData();
            }
            // Advanced even on the last page; a new search resets it to 1.
            pageNo++;
            videoAdapter.notifyDataSetChanged();
        }else{
            // A null answer shows the empty state on any page, which covers results already in the
            // list.
            searchDataMsv.showEmpty();
        }
    }

    @Override
    public void onError(String errorCode, String message) {
        super.onError(errorCode, message);
        // The error screen is shown only when the first page of a search fails. A failed load-more
        // keeps the current results, and its footer is finished here.
        smartRefresh.finishLoadMore();
        if(pageNo==1){
            searchDataMsv.showError();
        }
    }


}
