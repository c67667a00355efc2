/*
 * Lists users page by page through AuthorisedManagePresenter and lets the current user grant one
 * of them authorisation after a confirm dialog. The first load waits until the fragment first
 * becomes visible. pageNo and keyword are shared by refresh, search, load-more and the response
 * handler, so every request reflects the latest search and page. A successful grant reloads page 1
 * and posts an AuthAddEvent, which AuthorisedUserActivity listens for to refresh its own list.
 */
package com.vellarex.tzy_dk.ui.command.auth;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.AuthAddEvent;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.adapter.AuthorisedUserAdapter;
import com.vellarex.tzy_dk.ui.command.auth.presenter.AuthorisedManagePresenter;
import com.vellarex.tzy_dk.ui.command.auth.viewer.AuthorisedManageViewer;
import com.vellarex.tzy_dk.ui.fragments.search.SearchUserInfoActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 授权管理Fragment
 */

public class AuthorisedManageFragment extends LazyFragment implements AuthorisedManageViewer, AuthorisedUserAdapter.OnAuthStatusChangeListener, AdapterView.OnItemClickListener {

    private static final String KEY_NUMBER_ID = "NUMBER_ID";
    private static final String KEY_TYPE = "TYPE";
    private Unbinder unbinder;

    /**
     * Next page to request. Refresh and search reset it to 1, and it rises only after a non-empty
     * page arrives; the response handler uses it to choose between replacing and appending rows.
     */
    private int pageNo = 1;
    /**
     * Null means no filter. It is set by doSearch and cleared when the search field is emptied.
     */
    private String keyword;
    private int mNumberId;
    private int mType = 0;
    private int mPosition;
    private AuthorisedUserAdapter mAdapter;
    private AuthorisedManagePresenter mPresenter;
    /**
     * Set after the first visible load so that later visibility changes do not reload the list.
     */
    private boolean isLoadFinish;
    MultipleStatusView mMultipleStatusView;
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    ListView mListView;
    ClearEditText searchEt;

    /**
     * The arguments survive fragment recreation and are read back in init.
     */
    public static AuthorisedManageFragment newInstance(int numberId, int type) {
        Bundle args = new Bundle();
        args.putInt(KEY_NUMBER_ID, numberId);
        args.putInt(KEY_TYPE, type);
        AuthorisedManageFragment fragment = new AuthorisedManageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle state) {
        setContentView(R.layout.fragment_authorised_list);
        unbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // Loads only the first time the fragment is visible and has not loaded yet.
        if (isVisibleToUser && !isLoadFinish) {
            refreshData();
            isLoadFinish = true;
        }

    }

    /**
     * Shows the loading state and starts again from page 1 with the current keyword.
     */
    private void refreshData() {
        mMultipleStatusView.showLoading();
        pageNo = 1;
        getNotAuthorisedList();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init uses the views bound in initView, so they must already be bound at this point.
        init();

    }

    private void init() {
        Bundle bundle = getArguments();
        // Missing arguments read as 0.
        mType = bundle.getInt(KEY_TYPE, 0);
        mNumberId = bundle.getInt(KEY_NUMBER_ID, 0);
        mPresenter = new AuthorisedManagePresenter();
        mPresenter.setViewer(this);
        initLoadMoreContainer();
        mAdapter = new AuthorisedUserAdapter(context);
        // Both adapter flags are 0 here, whereas AuthorisedUserActivity sets authorised to 1 for
        // its list of users who already have authorisation.
        mAdapter.setOwner(0);
        mAdapter.setAuthorised(0);
        mListView.setAdapter(mAdapter);

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoBean user = (UserInfoBean) mAdapter.getItem(position);
                SearchUserInfoActivity.start(context, user);//进入查看用户界面
            }
        });
        mAdapter.setOnAuthStatusChangeListener(this);
        // A ListView holds one item-click listener, so this replaces the anonymous one set above
        // and taps reach onItemClick of this class.
        mListView.setOnItemClickListener(this);
    }

    private void initLoadMoreContainer() {
        mLoadMoreListViewContainer.useDefaultFooter();
        // Load-more is not triggered automatically. When requested, the handler fetches pageNo
        // with the current keyword.
        mLoadMoreListViewContainer.setAutoLoadMore(false);
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNotAuthorisedList();
            }
        });
        searchEt.setOnClearEditChangeListener(new ClearEditText.ClearEditChangeListener() {
            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the field drops the filter and reloads page 1 unfiltered; non-empty
                // edits do nothing until the search key is pressed.
                if (TextUtils.isEmpty(s)) {
                    keyword = null;
                    refreshData();
                }
            }

            @Override
            public void onFocusChange(boolean hasFocus) {

            }
        });
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed. It hides the keyboard and runs the
                // search; other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    ((InputMethodManager) context.getSystemService(context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Restarts at page 1 with the field's text. Unlike refreshData it does not switch to the
     * loading state.
     */
    private void doSearch() {
        pageNo = 1;
        keyword = searchEt.getText().toString();
        getNotAuthorisedList();
    }

    @Override
    public void getNotAuthorisedList() {
        // The result comes back through onGetNotAuthorisedList or onError.
        mPresenter.getUserList(mNumberId, keyword, pageNo);
    }

    @Override
    public void onGetNotAuthorisedList(List<UserInfoBean> list, int total) {
        if (list != null && list.size() > 0) {
            // Page 1 replaces the existing rows; later pages append to them.
            if (pageNo == 1) {
                mAdapter.getList().clear();
            }
            mAdapter.getList().addAll(list);
            mMultipleStatusView.showContent();
            mAdapter.notifyDataSetChanged();
            // For example, with total 45 and 20 rows returned, isLastPage is true and
            // loadMoreFinish receives false as its second argument; a page holding all 45 rows
            // gives true.
            boolean isLastPage = list.size() < total;
            mLoadMoreListViewContainer.loadMoreFinish(false, !isLastPage);
            // Advanced only after a non-empty page, so a failed or empty request retries the same
            // page.
            pageNo++;
        } else {
            // An empty first page shows the empty state; an empty later page just closes the
            // load-more footer.
            if (pageNo == 1) {
                mMultipleStatusView.showEmpty();
            } else {
                mLoadMoreListViewContainer.loadMoreFinish(true, false);
            }
        }
    }

    @Override
    public void gaveAuth(int numberId, int userId) {
        mPresenter.gaveAuth(numberId, userId);
    }

    @Override
    public void onGaveAuth(String msg) {
        // Reloads from page 1 so the newly authorised user is reflected, then announces the grant
        // to subscribers.
        refreshData();
        showToastMessage(msg);
        EventBus.getDefault().post(new AuthAddEvent(true));
    }

    @Override
    public void onStatusChange(int position, boolean isDown) {
        // isDown is ignored; every status toggle opens the grant dialog.
        showAuthDialog(position);
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        // Only a first-page failure replaces the list with the error view, whose retry calls
        // refreshData. The footer is closed in every case.
        if (pageNo == 1) {
            mMultipleStatusView.showError(msg);
        }
        mLoadMoreListViewContainer.loadMoreFinish(true, false);
    }

    private void showAuthDialog(final int position) {
        new AlertDialog.Builder(context).setTitle("添加授权").setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The row is looked up when OK is pressed, and its id field is sent as the user
                // id.
                final int userId = ((UserInfoBean) mAdapter.getItem(position)).id;
                gaveAuth(mNumberId, userId);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.text_cancel, null).create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        UserInfoBean user = (UserInfoBean) mAdapter.getItem(position);
        // Rows with id 0 take their userId so that the profile screen receives an id; this changes
        // the adapter's item in place.
        if (user.id == 0) {
            user.id = user.userId;
        }
        SearchUserInfoActivity.start(context, user);//进入查看用户界面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding twice throws, so this runs once per binding; the null check covers a view that
        // was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
