/*
 * Paged user list that loads on its first visible moment, filtered by level type, by keyword, or
 * both. refreshData resets to page 1 and chooses the request, and the load-more footer repeats
 * that choice with the current pageNo. The presenter answers through onGetUserList or onError.
 * pageNo is shared by both paths and advances only after a non-empty page. Rows open
 * SearchUserInfoActivity, follow through the presenter's dialog, or open an IM chat, and any
 * changed FollowStatusEvent reloads from page 1.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.mobileim.YWIMKit;
import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.FollowStatusEvent;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.ui.adapter.UserListAdapter;
import com.vellarex.tzy_dk.ui.fragments.search.presenter.TabSearchPresenter;
import com.vellarex.tzy_dk.ui.fragments.search.viewer.TabSearchViewer;
import com.vellarex.tzy_dk.utils.AppUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 搜索用户列表
 */
public class SearchUserListFragment extends LazyFragment implements TabSearchViewer, UserListAdapter.OnUserFollowChangeListener {
    private static final String KEY_TYPE = "TYPE";
    private static final String KEY_KEY_WORD = "keyword";
    private String keyword;
    MultipleStatusView mMultipleStatusView;
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    ListView mListView;
    private Unbinder unbinder;
    private UserListAdapter mAdapter;
    /**
     * Set once the first load has started, so later visibility changes do not reload.
     */
    private boolean isLoadFinish;
    /**
     * The next page to request; while it is 1, the next response replaces the list instead of
     * appending to it.
     */
    private int pageNo = 1;
    private int mType = 0;
    private TabSearchPresenter mPresenter;
    /**
     * The row of the pending follow change, read back in onFollowStatusChange.
     */
    private int mPosition;

    /**
     * Type-only instance: keyword stays null, so requests go to getUserList.
     */
    public static SearchUserListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        SearchUserListFragment fragment = new SearchUserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static SearchUserListFragment newInstance(String keyWord) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_KEY_WORD, keyWord);
        SearchUserListFragment fragment = new SearchUserListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_loadmore_list);
        // mContentView is the view set by setContentView just above.
        unbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onVisibleToUserChanged(boolean visible, boolean invokeForInit) {
        super.onVisibleToUserChanged(visible, invokeForInit);
        if (visible) {
            if (!isLoadFinish) {
                refreshData();
                isLoadFinish = true;
            }
        }
    }

    /**
     * Example: an empty keyword calls getUserList; keyword "li" with type 2 calls
     * getUserListMulti; keyword "li" with type 0 calls getUserListByKeyword.
     */
    private void refreshData() {
        mMultipleStatusView.showLoading();
        pageNo = 1;
        if (TextUtils.isEmpty(keyword)) {
            getUserList(pageNo, mType);
        } else {
            if (!TextUtils.isEmpty(keyword) && mType != 0) {
                getUserListMulti(pageNo, keyword, mType);
            } else {
                getUserListByKeyword(pageNo, keyword);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The arguments are read after init, which does not depend on them.
        mType = getArguments().getInt(KEY_TYPE, 0);
        keyword = getArguments().getString(KEY_KEY_WORD);
        EventBus.getDefault().register(this);
    }

    private void init() {
        mPresenter = new TabSearchPresenter();
        mPresenter.setViewer(this);
        initLoadMoreContainer();
        mAdapter=new UserListAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setDivider(this.getResources().getDrawable(R.color.transparent));
        // The transparent 10dp divider leaves a gap between rows.
        mListView.setDividerHeight(AppUtil.dp2Px(context, 10.0F));
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                UserInfoBean bean = (UserInfoBean) mAdapter.getItem(position);
                SearchUserInfoActivity.start(context, bean);
            }
        });
        mAdapter.setOnUserFollowChangeListener(this);
    }

    private void initLoadMoreContainer() {
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setAutoLoadMore(false);
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (TextUtils.isEmpty(keyword)) {
                    getUserList(pageNo, mType);
                } else {
                    if (!TextUtils.isEmpty(keyword) && mType != 0) {
                        getUserListMulti(pageNo, keyword, mType);
                    } else {
                        getUserListByKeyword(pageNo, keyword);
                    }
                }
            }
        });
    }

    @Override
    public void getUserList(int pageNo, int type) {
        mPresenter.getUserList(pageNo, type);
    }

    @Override
    public void onGetUserList(List<UserInfoBean> result, int count) {
        // A response that arrives after the views were unbound is dropped.
        if (mMultipleStatusView == null) {
            return;
        }
        if (result == null || result.size() <= 0) {
            // An empty first page shows the empty state; an empty later page ends load-more with
            // no further pages.
            if (pageNo == 1) {
                mMultipleStatusView.showEmpty();
            } else {
                mLoadMoreListViewContainer.loadMoreFinish(true, false);
            }
            return;
        }
        // Page 1 replaces the rows, and later pages append to them.
        if (pageNo == 1) {
            mAdapter.getList().clear();
        }
        mAdapter.getList().addAll(result);
        mMultipleStatusView.showContent();
        mAdapter.notifyDataSetChanged();
        // isLastPage is true when fewer rows came back than count; load-more stays on only after
        // a full page. Example: 10 rows with count 10 means more pages.
        boolean isLastPage = (result.size() >= count) ? false : true;
        mLoadMoreListViewContainer.loadMoreFinish(false, !isLastPage);
        // Moves to the next page only after rows were added.
        pageNo++;
    }

    @Override
    public void getUserListByKeyword(int pageNo, String keyword) {
        mPresenter.getUserListByKeyword(pageNo, keyword);
    }

    @Override
    public void getUserListMulti(int position, String keyword, int levelif) {
        mPresenter.getUserListMulti(position, keyword, levelif);
    }

    @Override
    public void onError(String code, String message) {
        super.onError(code, message);
        if (mMultipleStatusView == null) {
            return;
        }
        // Only a first-page error replaces the list with the error view; rows already shown stay
        // for later pages.
        if (pageNo == 1) {
            mMultipleStatusView.showError(code);
        }
        mLoadMoreListViewContainer.loadMoreFinish(true, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        context = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void followChange(int position, boolean isFollow) {
        mPosition = position;
        UserInfoBean userInfoBean = (UserInfoBean) mAdapter.getItem(position);
        mPresenter.showFollowDialog(userInfoBean.id, userInfoBean.iFollow, context);
    }

    @Override
    public void goChat(int position) {
        YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
        int userid = ((UserInfoBean) mAdapter.getItem(position)).id;
        // Nothing happens without a logged-in IM kit or with a user ID of 0.
        if (mIMKit == null || userid == 0) {
            return;
        }
        Intent mIntent = mIMKit.getChattingActivityIntent(userid + "", LoginSampleHelper.APP_KEY);
        startActivity(mIntent);
    }

    @Override
    public void followStatusChange(boolean iFollow, int uid) {
        mPresenter.followChange(iFollow, uid);
    }

    @Override
    public void onFollowStatusChange() {
        // Uses the row saved by the last followChange and flips its flag locally.
        UserInfoBean userInfoBean = (UserInfoBean) mAdapter.getItem(mPosition);
        userInfoBean.iFollow = !userInfoBean.iFollow;
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(FollowStatusEvent event) {
        // Any changed event reloads from page 1, whatever its type, including type 0 events posted
        // by SearchUserInfoActivity.
        if (event != null && event.isChanged()) {
            refreshData();
        }
    }

    /**
     * Called by SearchUserListActivity; mType is kept, so a nonzero type turns the search into a
     * combined one.
     */
    public void doSearch(String keyword) {
        this.keyword = keyword;
        refreshData();
    }

}
