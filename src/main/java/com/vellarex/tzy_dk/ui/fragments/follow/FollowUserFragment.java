/*
 * Shows a paged list of users in a pull-to-refresh list with a load-more footer and a status view,
 * and lets each row follow, unfollow or open a chat. pageNo holds the next page to request:
 * loadData and pull refresh reset it to 1, each reply with a list appends it and advances pageNo,
 * and load more requests the current value. The type from newInstance goes with every request.
 * isFollowReq marks whether the latest presenter request was a follow change, so that onError
 * keeps the list on screen when it fails. After a follow change, onFollowStatusChange reloads from
 * page 1.
 */
package com.vellarex.tzy_dk.ui.fragments.follow;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.mobileim.YWIMKit;
import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.ui.adapter.UserListAdapter;
import com.vellarex.tzy_dk.ui.fragments.follow.presenter.FollowUserPresenter;
import com.vellarex.tzy_dk.ui.fragments.follow.viewer.FollowUserViewer;
import com.vellarex.tzy_dk.ui.fragments.search.SearchUserInfoActivity;
import com.vellarex.tzy_dk.utils.AppUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FollowUserFragment extends LazyFragment implements FollowUserViewer,
        UserListAdapter.OnUserFollowChangeListener {

    private static final String KEY_TYPE = "type";

    @BindView(R.id.multi_ptr_listview)
    ListView mListView;
    @BindView(R.id.multi_ptr_loadmore_container)
    LoadMoreListViewContainer mLoadMoreListViewContainer;
    @BindView(R.id.content_view)
    MyPtrFrameLayout mPtrFrameLayout;
    @BindView(R.id.multi_ptr_mulsv)
    MultipleStatusView mMultipleStatusView;

    private UserListAdapter mAdapter;
    /**
     * Read from the arguments in init and sent with every list request.
     */
    private int mType;
    /**
     * When the reply arrives, 1 means replace the list; otherwise the results are appended. For
     * example, after pages 1 and 2 have arrived it is 3, and load more asks for page 3.
     */
    private int pageNo;
    private FollowUserPresenter mPresenter;
    private Unbinder unbinder;
    private boolean isLoadFinish=false;

    public static FollowUserFragment newInstance(int type) {
        Bundle args = new Bundle();
        FollowUserFragment fragment = new FollowUserFragment();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ptr_loadmore);
        unbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // isLoadFinish is set only when a reply reaches onGetUserList, so until the first reply
        // arrives each time the fragment becomes visible it calls loadData again.
        if(isVisibleToUser && !isLoadFinish){
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init() {
        // getArguments returns null when no arguments were set, so the fragment must be created
        // through newInstance.
        mType = getArguments().getInt(KEY_TYPE);
        mPresenter = new FollowUserPresenter();
        mPresenter.setViewer(this);

        // A transparent divider 10 dp tall leaves a gap between rows; the color resource id yields
        // a ColorDrawable.
        mListView.setDivider(getResources().getDrawable(R.color.transparent));
        mListView.setDividerHeight(AppUtil.dp2Px(context, 10));
        mAdapter = new UserListAdapter(context);
        // The fragment itself receives the adapter's row callbacks: followChange, goChat and
        // followStatusChange.
        mAdapter.setOnUserFollowChangeListener(this);
        mListView.setAdapter(mAdapter);

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Unlike loadData, pull refresh resets the page without switching the status view
                // to loading.
                pageNo = 1;
                getUserList(pageNo, mType);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        initLoadMoreContainer();

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchUserInfoActivity.start(context, mAdapter.getList().get(position));
            }
        });
    }

    private void initLoadMoreContainer() {
        // 设置加载更多
        mLoadMoreListViewContainer.useDefaultFooter();
        mLoadMoreListViewContainer.setAutoLoadMore(false);
        mLoadMoreListViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pageNo has already been advanced by the last successful reply, so this asks for
                // the next unseen page.
                getUserList(pageNo, mType);
            }
        });
    }


    private void loadData() {
        // Resetting to 1 makes the reply replace the list instead of appending to it.
        pageNo = 1;
        mMultipleStatusView.showLoading();
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getUserList(pageNo, mType);
            }
        }, 100);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the views while replies may still be pending, which is why the
        // callbacks below check mMultipleStatusView for null.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public void getUserList(int page, int type) {
        // Every list request clears the flag, so errors from list loads show the error page.
        isFollowReq=false;
        mPresenter.getUserList(page, type);
    }

    @Override
    public void onGetUserList(PageBean<UserInfoBean> pageBean) {
        // Results can arrive after onDestroyView has nulled the bound views.
        if (mMultipleStatusView == null)
            return;
        isLoadFinish=true;
        // An empty but non-null list also takes this branch, so page 1 then shows the content view
        // with no rows and pageNo still advances.
        if (pageBean != null && pageBean.getList() != null) {
            boolean isEnd = pageBean.getEnd();
            List<UserInfoBean> userInfoList = pageBean.getList();
            if (pageNo == 1) {
                mAdapter.getList().clear();
            }
            mAdapter.getList().addAll(userInfoList);
            mMultipleStatusView.showContent();
            mAdapter.notifyDataSetChanged();
            mPtrFrameLayout.refreshComplete();
            // For example, getEnd() true gives hasMore false, and the footer offers no further
            // pages.
            mLoadMoreListViewContainer.loadMoreFinish(false, !isEnd);
            // Advanced only on a reply with a list, so a failed load more asks for the same page
            // again.
            pageNo++;
        } else {
            // A null list on page 1 shows the empty view; on a later page only the footer is
            // ended, as an empty result with no more pages.
            if (pageNo == 1) {
                mMultipleStatusView.showEmpty();
            } else {
                mLoadMoreListViewContainer.loadMoreFinish(true, false);
            }
        }
    }

    @Override
    public void followChange(int position, boolean isFollow) {
        UserInfoBean person = (UserInfoBean) mAdapter.getItem(position);
        // The dialog gets the row's user id and current iFollow state, read from the bean at that
        // position.
        mPresenter.showFollowDialog(person.id, person.iFollow, context);
    }

    @Override
    public void goChat(int position) {
        YWIMKit mIMKit = LoginSampleHelper.getInstance().getIMKit();
        int personId = ((UserInfoBean) mAdapter.getItem(position)).id;
        // Chat opens only when the IM kit exists and the user id is non-zero; the id is passed as
        // a string along with LoginSampleHelper.APP_KEY.
        if (mIMKit == null || personId == 0) {
            return;
        }
        Intent intent = mIMKit.getChattingActivityIntent(personId + "", LoginSampleHelper.APP_KEY);
        startActivity(intent);
    }

    //是否为关注请求
    private boolean isFollowReq=false;
    @Override
    public void followStatusChange(boolean isFollow, int userId) {
        // Set before the request, so an error from this follow change is kept off the error page.
        isFollowReq=true;
        mPresenter.followChange(isFollow, userId);
    }

    @Override
    public void onError(String errorStr, String errorCode) {
        super.onError(errorStr, errorCode);
        // Errors that arrive after onDestroyView find the views null and are ignored.
        if(mMultipleStatusView==null)
            return;
        //关注请求出错时不显示错误页
        if(!isFollowReq){
            mMultipleStatusView.showError(errorStr);
        }
    }

    @Override
    public void onFollowStatusChange() {
        // After a follow change the list reloads from page 1 to show the new follow state; a
        // reply after onDestroyView finds the bound views null and does nothing.
        if (mMultipleStatusView == null)
            return;
        loadData();
    }
}
