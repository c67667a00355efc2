/*
 * Search screen that runs a news search from one of three sources: the keyboard's search action, a
 * tapped history entry or a tapped hot word. Each source hides the history panel, records the
 * keyword through the presenter, resets pageNo to 1 and asks the presenter for results. The
 * presenter answers through onGetSearchData or onError. The shared pageNo field is advanced after
 * each answer that carries data, so the load-more listener requests the following page. Tapping a
 * result row opens NewsInfoActivity for that bean.
 */
package com.vellarex.tzy.newsinfo.ui;

import android.content.Context;
import android.content.Intent;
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

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ItemDivider;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.tzy.newsinfo.R;
import com.vellarex.tzy.newsinfo.adapter.KeywordAdapter;
import com.vellarex.tzy.newsinfo.adapter.ListenerInfoImpl;
import com.vellarex.tzy.newsinfo.adapter.SearchHistoryAdapter;
import com.vellarex.tzy.newsinfo.adapter.SearchNewsAdapter;
import com.vellarex.tzy.newsinfo.pojo.NewsBean;
import com.vellarex.tzy.newsinfo.ui.presenter.NewsSearchPresenter;
import com.vellarex.tzy.newsinfo.ui.viewer.NewsSearchViewer;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.wangjie.androidbucket.utils.ABTextUtil;

/*新闻搜索页*/
public class NewsSearchActivity extends BaseActivity implements NewsSearchViewer,View.OnClickListener {
    /**
     * Intent extra key for the hot-word string passed to start.
     */
    private static final String KEY_WORD = "KEY_WORD";

    EditText searchDataEt;
    ImageView historyIv;
    RecyclerView historyRv;
    RecyclerView keywordRv;
    View keywordLine;
    LinearLayout historyLl;
    RecyclerView searchDataRv;
    SmartRefreshLayout smartRefresh;
    MultipleStatusView searchDataMsv;

    /**
     * Next page to request. Every new search resets it to 1, onGetSearchData advances it, and
     * onGetSearchData and onError read it to tell a first page from a load-more.
     */
    private int pageNo = 1;

    private SearchNewsAdapter videoAdapter;
    private SearchHistoryAdapter historyAdapter;
    private KeywordAdapter keywordAdapter;

    private NewsSearchPresenter presenter;

    /**
     * keyWord may be null or empty, in which case getKeyword hides the hot-word grid.
     */
    public static void start(Context context, String keyWord) {
        Intent starter = new Intent(context, NewsSearchActivity.class);
        starter.putExtra(KEY_WORD,keyWord);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_data_activity);
        init();
    }

    private void init() {
        // The presenter must exist before getHistoryData runs below, because that method reads
        // presenter.getHistory().
        presenter = new NewsSearchPresenter();
        presenter.setViewer(this);
        searchDataEt = findViewById(R.id.search_data_et);
        historyIv = findViewById(R.id.search_history_iv);
        historyRv = findViewById(R.id.search_history_rv);
        keywordRv = findViewById(R.id.search_history_keyword_rv);
        keywordLine = findViewById(R.id.search_history_line);
        historyLl = findViewById(R.id.search_history_ll);
        searchDataRv = findViewById(R.id.search_data_rv);
        findViewById(R.id.search_data_cancel_tv).setOnClickListener(this);
        smartRefresh = findViewById(R.id.content_view);
        searchDataMsv = findViewById(R.id.search_data_msv);
        historyIv.setOnClickListener(this);
        historyAdapter = new SearchHistoryAdapter(context);
        keywordAdapter = new KeywordAdapter(context);
        videoAdapter = new SearchNewsAdapter(context);
        searchDataRv.setAdapter(videoAdapter);
        // History and hot words are shown in two-column grids, and results in a single vertical
        // list.
        historyRv.setLayoutManager(new GridLayoutManager(context,2));
        keywordRv.setLayoutManager(new GridLayoutManager(context,2));
        searchDataRv.setLayoutManager(new LinearLayoutManager(context));
        // Divider width is 0.68 dp converted to pixels for this device.
        searchDataRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context,0.68f)));
        historyRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context,0.68f)));
        keywordRv.addItemDecoration(new ItemDivider().setDividerWith(ABTextUtil.dip2px(context,0.68f)));
        keywordRv.setAdapter(keywordAdapter);
        historyRv.setAdapter(historyAdapter);
        String keyword = getIntent().getStringExtra(KEY_WORD);
        getKeyword(keyword);
        getHistoryData();
        searchDataEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Blank input shows a prompt toast and returns false, so the search action is
                    // not consumed and no request is sent.
                    if (TextUtils.isEmpty(searchDataEt.getText().toString())) {
                        showToastMessage("请输入搜索关键字");
                        return false;
                    }
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The soft keyboard is hidden from the focused view's window before the
                    // results load.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    historyLl.setVisibility(View.GONE);
                    // The keyword is stored in history before the request, so it is kept even if
                    // the search fails.
                    presenter.insertHistory(searchDataEt.getText().toString());
                    searchDataMsv.showLoading();
                    pageNo = 1;
                    getSearchData(pageNo, searchDataEt.getText().toString());
                    return true;
                }
                return false;
            }
        });
        smartRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Uses pageNo as advanced by the last answer, so after a first page has loaded
                // this requests page 2, with whatever text the field holds now.
                getSearchData(pageNo, searchDataEt.getText().toString());
            }
        });

        // 点击搜索历史
        historyAdapter.setListener(new ListenerInfoImpl(){
            @Override
            public void onItemClick(View view, int position) {
                historyLl.setVisibility(View.GONE);
                pageNo = 1;
                searchDataMsv.showLoading();
                // Puts the chosen history keyword into the field first, because the insert and the
                // request below both read it back from the field.
                searchDataEt.setText(historyAdapter.getList().get(position).getKeyword());
                presenter.insertHistory(searchDataEt.getText().toString());
                getSearchData(pageNo, searchDataEt.getText().toString());
            }
        });
        // 点击热词
        keywordAdapter.setListener(new ListenerInfoImpl(){
            @Override
            public void onItemClick(View view, int position) {
                historyLl.setVisibility(View.GONE);
                pageNo = 1;
                searchDataMsv.showLoading();
                // Hot words are held as an array, so the tapped position indexes it directly.
                searchDataEt.setText(keywordAdapter.getList()[position]);
                presenter.insertHistory(searchDataEt.getText().toString());
                getSearchData(pageNo, searchDataEt.getText().toString());
            }
        });
        videoAdapter.setListener(new ListenerInfoImpl() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen with the bean at the tapped row.
                NewsInfoActivity.start(context,videoAdapter.getData().get(position));
            }
        });

    }

    /* 根据传过来的热词数据显示和隐藏 */
    private void getKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            keywordRv.setVisibility(View.GONE);
            keywordLine.setVisibility(View.GONE);
        } else {
            keywordRv.setVisibility(View.VISIBLE);
            keywordLine.setVisibility(View.VISIBLE);
            String[] split = keyword.split("\\|");
            keywordAdapter.setList(split);
            keywordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getHistoryData() {
        // Appends the stored history to the adapter's list instead of replacing it. It is called
        // once, from init.
        historyAdapter.getList().addAll(presenter.getHistory());
        historyAdapter.notifyDataSetChanged();
    }

    @Override
    public void getSearchData(int pageNo, String keyword) {
        // Only forwards to the presenter, which later calls onGetSearchData or onError.
        presenter.getSearchData(pageNo, keyword);
    }

    @Override
    public void onGetSearchData(PageInfoBean<NewsBean> bean) {
        // Closes the load-more footer on every answer, even one with no data.
        smartRefresh.finishLoadMore();
        // A missing bean or data list shows the empty view and leaves pageNo and the current rows
        // as they are.
        if (bean == null || bean.getData() == null) {
            searchDataMsv.showEmpty();
        } else {
            if (pageNo == 1) {
                // A fresh search reopens load-more. An empty first page clears the previous results
                // and shows the empty view, which is kept because showContent runs only when the
                // list has rows.
                smartRefresh.setNoMoreData(false);
                if (bean.getData().size() > 0) {
                    videoAdapter.getData().clear();
                    videoAdapter.getData().addAll(bean.getData());
                } else {
                    videoAdapter.getData().clear();
                    searchDataMsv.showEmpty();
                }
            } else {
                // Later pages append to the rows already loaded.
                videoAdapter.getData().addAll(bean.getData());
            }
            // Once the server reports the last page, load-more is closed. A fresh search reopens
            // it above.
            if (bean.getIsEnd()) {
                smartRefresh.finishLoadMoreWithNoMoreData();
            }
            videoAdapter.notifyDataSetChanged();
            // pageNo advances even after an empty first page, so a first page that loads as 1
            // leads load-more to ask for 2.
            pageNo++;
            // The content view returns only when there are rows to show.
            if (!videoAdapter.getData().isEmpty()) {
                searchDataMsv.showContent();
            }
        }
    }

    @Override
    public void onError(String errcode, String errmsg) {
        // The base class handles the error first, then the list's state is set here.
        super.onError(errcode, errmsg);
        // Only a failed first page replaces the list with the error view. A failed load-more keeps
        // the rows already shown and closes the load-more footer.
        if (pageNo == 1) {
            searchDataMsv.showError();
        } else {
            smartRefresh.finishLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        // The cancel text acts like the back button.
        if (v.getId() == R.id.search_data_cancel_tv) {
            onBackPressed();
        } else if (v.getId() == R.id.search_history_iv) {
            // Clearing history removes it through the presenter and empties the adapter's list, so
            // the stored data and the screen match.
            presenter.clearHistory();
            historyAdapter.getList().clear();
            historyAdapter.notifyDataSetChanged();
        }
    }
}
