/*
 * Lets the user find and follow account entries (CommandBean). It starts with a recommended list,
 * switches to a paged keyword search when the IME search key is pressed, and goes back to
 * recommendations when the search box is emptied. The isSearch flag is set by getCommandList and
 * searchCommandList, and it decides whether pull-to-refresh, retry and load-more fetch
 * recommendations or the next search page. Results arrive through the FollowAddViewer callbacks,
 * which fill the adapter's list and update the status view, refresh header and load-more footer.
 * Following a row goes through the presenter's confirm dialog, and a successful follow removes
 * that row.
 */
package com.vellarex.tzy_dk.ui.follow;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.CommandBean;
import com.vellarex.tzy_dk.ui.adapter.FollowCommandAdapter;
import com.vellarex.tzy_dk.ui.command.info.CommandInfoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 添加团长号
 */

public class FollowAddActivity extends BaseActivity implements FollowAddViewer {

    TextView recommendTv;
    ImageView changeIv;
    ListView mListview;
    MyPtrFrameLayout mPtr;
    MultipleStatusView multiMsv;
    LoadMoreListViewContainer mLoadmoreContainer;
    ClearEditText searchEt;

    private FollowCommandAdapter adapter;
    private FollowAddPresenter presenter;
    private Unbinder unbinder;
    /**
     * Next search page to request, starting at 1. It is reset to 1 by the IME search action and refresh,
     * and is advanced only after a non-empty search page arrives.
     */
    private int pageNo = 1;
    /**
     * Holds the last keyword read by doSearch. Load-more reuses it, so later pages follow the
     * submitted keyword even if the box text has changed since.
     */
    private String keyword;
    /**
     * True while search results are requested. It is set by searchCommandList and cleared by
     * getCommandList, so it follows the last request sent, not the last one answered.
     */
    private boolean isSearch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_add);

        // Views must be bound before init, which reads the bound fields. The Unbinder is kept for
        // onDestroy.
        unbinder = ButterKnife.bind(this);

        init();
    }

    private void init() {
        showBackView();
        setTitleBar("添加团长号");

        // The presenter calls back into this activity through the FollowAddViewer interface.
        presenter = new FollowAddPresenter();
        presenter.setViewer(this);

        adapter = new FollowCommandAdapter(context);

        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Refreshing a search starts again from page 1.
                if (isSearch) {
                    pageNo = 1;
                    doSearch();
                } else {
                    getCommandList(0);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is allowed only when the list itself is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListview, header);
            }
        });
        mListview.setAdapter(adapter);

        initLoadMoreContainer();

        multiMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls doSearch without resetting pageNo, so it asks again for the page
                // that was pending.
                if (isSearch) {
                    doSearch();
                } else {
                    getCommandList(0);
                }
            }
        });

        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Hides the keyboard, then restarts the search from page 1. Returning true
                    // marks the search action as handled.
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    pageNo = 1;
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        searchEt.setOnClearEditChangeListener(new ClearEditText.ClearEditChangeListener() {
            @Override
            public void onFocusChange(boolean hasFocus) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only an emptied box switches back to recommendations. Editing to other text
                // leaves the current results until the next search action.
                if (s.length() == 0) {
                    getCommandList(0);
                }
            }
        });
        adapter.setListener(new FollowCommandAdapter.OnFollowListener() {
            @Override
            public void onFollow(int position, int id) {
                // The position is carried through the dialog and the presenter so that
                // onFollowCommand removes the same row.
                presenter.showFollowDialog(id, context, position);
            }
        });
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the id and name of the tapped row from the adapter's list at the clicked
                // position.
                CommandInfoActivity.start(context, adapter.getList().get(position).getId(), adapter.getList().get(position).getName());
            }
        });

        getCommandList(0);
    }

    private void initLoadMoreContainer() {
        mLoadmoreContainer.useDefaultFooter();
        // Loading is not triggered automatically at the end of the list.
        mLoadmoreContainer.setAutoLoadMore(false);
        mLoadmoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer frame) {
                if (isSearch) {
                    searchCommandList(keyword, pageNo);
                } else {
                    // In recommendation mode, load-more fetches the recommended list again, and
                    // onGetCommandList replaces the adapter contents with it.
                    getCommandList(0);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbind clears the bound view fields when the activity is destroyed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void getCommandList(int follow) {
        // Leaves search mode before requesting, so later refresh, retry and load-more fetch
        // recommendations.
        isSearch = false;
        presenter.getCommandList(follow);
    }

    @Override
    public void onGetCommandList(List<CommandBean> data) {
        recommendTv.setText("系统推荐团长号");
        if (data == null || data.size() == 0) {
            multiMsv.showEmpty();
            return;
        }
        // The recommended list is not paged; each response replaces the whole list.
        adapter.getList().clear();
        adapter.getList().addAll(data);
        adapter.notifyDataSetChanged();

        multiMsv.showContent();
        mPtr.refreshComplete();
        // Tells the footer the list is not empty and has nothing more to load.
        mLoadmoreContainer.loadMoreFinish(false, false);
    }

    @Override
    public void searchCommandList(String keyword, int pageNo) {
        isSearch = true;
        presenter.searchCommandList(keyword, pageNo);
    }

    @Override
    public void onSearchCommandList(List<CommandBean> data) {
        recommendTv.setText("团长号");
        mPtr.refreshComplete();
        // An empty first page shows the empty state. An empty later page marks the footer as
        // finished with nothing more to load.
        if (data == null || data.size() <= 0) {
            if (pageNo == 1) {
                multiMsv.showEmpty();
            } else {
                mLoadmoreContainer.loadMoreFinish(true, false);
            }
            return;
        }
        // Page 1 replaces the list; later pages append to it.
        if (pageNo == 1) {
            adapter.getList().clear();
        }
        adapter.getList().addAll(data);
        multiMsv.showContent();
        adapter.notifyDataSetChanged();
        // Pages are requested 20 at a time, so only a full page suggests another may follow. For
        // example, 20 items give hasMore true and pageNo goes from 1 to 2, while 13 items give
        // false.
        boolean hasMore = data.size() < 20 ? false : true;
        mLoadmoreContainer.loadMoreFinish(false, hasMore);
        pageNo++;
    }

    @Override
    public void followCommand(int id, int position) {
        presenter.showFollowDialog(id, context, position);
    }

    @Override
    public void onFollowCommand(String data, int position) {
        // Removes the row at the position captured when the follow dialog was opened.
        adapter.getList().remove(position);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error, String code) {
        super.onError(error, code);
        // The error state is shown only when nothing is displayed; refresh and load-more are
        // always completed.
        if (adapter.getList().size() == 0) {
            multiMsv.showError(error);
        }
        mPtr.refreshComplete();
        // Marks the footer empty when the list holds nothing, and passes hasMore as true so
        // loading can be triggered again.
        mLoadmoreContainer.loadMoreFinish(adapter.getList().size() == 0, true);
    }

    private void doSearch() {
        // Stores the box text in keyword for later load-more pages. An empty box only shows a
        // toast and sends no request.
        keyword = searchEt.getText().toString();
        if (TextUtils.isEmpty(keyword)) {
            showToastMessage("请输入关键字");
            return;
        }
        searchCommandList(keyword, pageNo);
    }
}
