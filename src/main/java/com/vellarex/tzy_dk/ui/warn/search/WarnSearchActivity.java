/*
 * Runs the warning-search screen: it sends the typed keyword to WarnSearchPresenter, fills a paged
 * result list, and keeps a search-history panel. Each request goes through the presenter, which
 * calls back onLoadData or onGetHistoryData on this activity. currentPage and keyWord are the
 * state shared between the submit button, the history taps and the load-more callback. onLoadData
 * appends every non-empty page to the adapter's list, and currentPage tells it whether an empty
 * answer means "no results" or "no more pages". The presenter must be created and given this
 * viewer before getHistoryData runs, so onCreate calls them in that order.
 */
package com.vellarex.tzy_dk.ui.warn.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.generate.greendao.pojo.WarnSearch;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.adapter.WarnListAdapter;
import com.vellarex.tzy_dk.ui.adapter.WarnSearchHistoryAdapter;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;

import java.util.LinkedList;
import java.util.List;

public class WarnSearchActivity extends BaseActivity implements WarnSearchViewer, LoadMoreListView.ILoadListener, View.OnClickListener {
    private ImageButton leftIbtn;
    private ClearEditText searchEt;//关键字搜索
    private TextView submitTv; //提交按钮
    private LoadMoreListView dataLv; //搜索后的列表
    private LinearLayout historyLayout;//历史记录layout
    private ListView historyLv; //历史记录列表
    private TextView historyClearTv; //历史记录清除按钮

    private WarnSearchPresenter presenter;
    private WarnSearchHistoryAdapter searchHistoryAdapter;
    private WarnListAdapter adapter;
    /**
     * Page of the last request, starting at 1. A new search or a history tap resets it to 1,
     * onLoad increments it, and onLoadData reads it to tell an empty first search apart from the
     * end of paging.
     */
    private int currentPage = 1;
    /**
     * Last searched word. onLoad reuses it so later pages query the same term even if the edit
     * text has changed since.
     */
    private String keyWord; //关键字

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.warn_search2);
        initViews();
        initTitleBar();
        initAdapter();
        initListener();
        presenter = new WarnSearchPresenter();
        presenter.setViewer(this);
        // Runs only after setViewer, because the presenter answers synchronously through
        // onGetHistoryData on this activity.
        getHistoryData();
    }

    private void initViews() {
        leftIbtn = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        searchEt = (ClearEditText) findViewById(R.id.warn_search_search_et);
        submitTv = (TextView) findViewById(R.id.warn_search_submit_tv);
        dataLv = (LoadMoreListView) findViewById(R.id.warn_search_lv);
        historyLv = (ListView) findViewById(R.id.warn_search_history_lv);
        historyLayout = (LinearLayout) findViewById(R.id.warn_search_history_ll);
        historyClearTv = (TextView) findViewById(R.id.warn_search_history_clear_tv);
    }

    private void initTitleBar() {
        setTitleBar("搜索");
        leftIbtn.setVisibility(View.VISIBLE);
    }

    private void initAdapter() {
        adapter = new WarnListAdapter(dataLv, context);
        dataLv.setAdapter(adapter);
        // Inflated with no parent and handed to LoadMoreListView, which replaces its own footer
        // with this one.
        View footer = LayoutInflater.from(context).inflate(R.layout.home_loadmore_footer, null);
        dataLv.resetFooterView(footer);

        searchHistoryAdapter = new WarnSearchHistoryAdapter(context);
        historyLv.setAdapter(searchHistoryAdapter);
    }

    private void initListener() {
        leftIbtn.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        historyClearTv.setOnClickListener(this);
        dataLv.setOnItemClickListener(mItemClick);
        dataLv.setOnLoadListener(this);
        historyLv.setOnItemClickListener(mItemClick);
    }

    @Override
    public void loadData(String page, String word) {
        presenter.loadData(page, word);
    }

    @Override
    public void onLoadData(LinkedList<Warn> list) {
        // A non-empty page is appended, so page 2 lands below page 1. The history panel is hidden
        // as soon as any results show.
        if (null != list && list.size() > 0) {
            historyLayout.setVisibility(View.GONE);
            adapter.getList().addAll(list);
            adapter.notifyDataSetChanged();
            dataLv.onLoadComplete(); //应该放在adapter数据改变后
        } else {
            // An empty page 1 clears the old results and shows a no-results toast. An empty later
            // page calls onFinish so the list stops asking for more.
            if (currentPage == 1) {
                showToastMessage("没有搜索到相关预警");
                adapter.getList().clear();
                adapter.notifyDataSetChanged();
            } else {
                showToastMessage("没有了");
                dataLv.onFinish();
            }
        }
    }

    @Override
    public void getHistoryData() {
        presenter.getHistoryData();
    }

    @Override
    public void onGetHistoryData(List<WarnSearch> historyData) {
        // With no saved history the whole panel, clear button included, is hidden rather than
        // shown empty.
        if (null != historyData && historyData.size() != 0) {
            searchHistoryAdapter.setList(historyData);
            searchHistoryAdapter.notifyDataSetChanged();
        } else {
            historyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateHistoryDB(String word) {
        presenter.updateDbHistory(word);
    }

    @Override
    public void clearHistoryData() {
        presenter.clearHistoryData();
    }

    @Override
    public void onLoad() {
        // Called by LoadMoreListView when the user scrolls to the end. For example, after a search
        // currentPage goes from 1 to 2 and page "2" is requested for keyWord.
        currentPage++;
        loadData(currentPage + "", keyWord);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_bar_left_ibtn:
                finish();
                break;
            case R.id.warn_search_submit_tv:
                // An empty edit text only shows a toast. Otherwise paging restarts at 1, the old
                // results are dropped so page 1 replaces them, and the word is passed on to be
                // stored in history.
                keyWord = searchEt.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    showToastMessage("请输入搜索关键字");
                    break;
                } else {
                    currentPage = 1;
                    loadData(currentPage + "", keyWord);
                    adapter.getList().clear();
                    updateHistoryDB(keyWord);
                }
                break;
            case R.id.warn_search_history_clear_tv:
                // Clears the in-memory history list, deletes every stored row, then hides the
                // panel.
                searchHistoryAdapter.getList().clear();
                clearHistoryData();
                historyLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    public AdapterView.OnItemClickListener mItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // One listener serves both lists, so the parent's id decides which list was tapped.
            switch (parent.getId()) {
                case R.id.warn_search_lv: {
                    Intent intent = new Intent(context, WarnArticleInfoActivity.class);
                    // The position indexes the result adapter's list directly. IS_FAVORITE is
                    // always sent as true from this screen.
                    intent.putExtra("WARN_ID", (adapter.getList().get(position).getAid()));
                    intent.putExtra("IS_FAVORITE", true);
                    startActivity(intent);
                    break;
                }
                case R.id.warn_search_history_lv: {
                    // A history tap puts the word in the edit text with the cursor at its end and
                    // restarts at page 1. Unlike submit, this path does not clear the current
                    // result list or write the word to history.
                    final WarnSearch searchHistory = (WarnSearch) searchHistoryAdapter.getItem(position);
                    currentPage = 1;
                    keyWord = searchHistory.getWord();
                    searchEt.setText(keyWord);
                    searchEt.setSelection(keyWord.length());
                    loadData(currentPage + "", searchHistory.getWord());
                    break;
                }
            }
        }
    };
}
