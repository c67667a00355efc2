/*
 * Shows a list of commands in a pull-to-refresh list, with a status view for the loading, empty
 * and content states and a load-more footer, and loads it when the fragment first becomes visible.
 * A FollowCommandPresenter fetches the data and calls back onGetCommandList, which replaces the
 * whole adapter list. Pull refresh, the retry button, the load-more footer and every follow reply
 * each end in a fresh getCommandList call. Views are bound in initView, while init runs later from
 * onActivityCreated, so the bound fields exist before listeners are attached.
 */
package com.vellarex.tzy_dk.ui.fragments.follow;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.CommandBean;
import com.vellarex.tzy_dk.ui.adapter.FollowCommandAdapter;
import com.vellarex.tzy_dk.ui.command.info.CommandInfoActivity;
import com.vellarex.tzy_dk.ui.fragments.follow.presenter.FollowCommandPresenter;
import com.vellarex.tzy_dk.ui.fragments.follow.viewer.FollowCommandViewer;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FollowCommandFragment extends LazyFragment implements FollowCommandViewer {
    private static final String KEY_TYPE = "type";

    @BindView(R.id.multi_ptr_listview)
    ListView mListview;
    @BindView(R.id.multi_ptr_loadmore_container)
    LoadMoreListViewContainer mLoadmoreContainer;
    @BindView(R.id.content_view)
    MyPtrFrameLayout mPtr;
    @BindView(R.id.multi_ptr_mulsv)
    MultipleStatusView multiPtrMulsv;
    private FollowCommandAdapter adapter;
    private FollowCommandPresenter presenter;
    private Unbinder unbinder;

    /**
     * Set as soon as the first visible-triggered load is scheduled, not when data arrives, so
     * later visibility changes never reload; refresh and retry still can.
     */
    private boolean isLoadFinish=false;

    public FollowCommandFragment() {
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_ptr_loadmore);
        // Fills the @BindView fields through FollowCommandFragment_ViewBinding; mContentView must
        // already be set by setContentView, and the returned Unbinder is kept so onDestroy can
        // clear the fields.
        unbinder = ButterKnife.bind(this, mContentView);
    }

    public static FollowCommandFragment newInstance(int type) {
        Bundle args = new Bundle();
        FollowCommandFragment fragment = new FollowCommandFragment();
        args.putInt(KEY_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs the bound views, so it must run after initView; it is called from onActivityCreated
     * for that reason.
     */
    private void init() {
        presenter = new FollowCommandPresenter();
        presenter.setViewer(this);
        adapter = new FollowCommandAdapter(context, 1);
        mListview.setAdapter(adapter);
        mPtr.setLastUpdateTimeRelateObject(this);
        mPtr.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when the list is scrolled to its top, so pulling down
                // mid-list scrolls the list instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListview, header);
            }
        });
        initLoadMoreContainer();
        multiPtrMulsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        adapter.setListener(new FollowCommandAdapter.OnFollowListener() {
            @Override
            public void onFollow(int position, int commandId) {
                // The adapter hands over a command id, and the presenter shows the follow dialog
                // for that id.
                presenter.showFollowDialog(commandId,context);
            }
        });

        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's bean is looked up by position in the adapter's backing list,
                // and its id and name are passed on.
                CommandInfoActivity.start(context,adapter.getList().get(position).getId(),adapter.getList().get(position).getName());
            }
        });

    }

    @Override
    public void getCommandList() {
        presenter.getCommandList();
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        //触发数据加载
        if(isVisibleToUser && !isLoadFinish){
            loadData();
            // Because the flag is set here rather than on a reply, a failed first load is not
            // retried by visibility changes; the retry button covers that case.
            isLoadFinish=true;
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // The loading state is shown first, and the request is posted to the status view's handler
        // 100 ms later, so it runs on the main thread.
        multiPtrMulsv.showLoading();
        multiPtrMulsv.postDelayed(new Runnable() {
            @Override
            public void run() {
                getCommandList();
            }
        }, 100);
    }

    private void initLoadMoreContainer() {
        // 设置加载更多
        mLoadmoreContainer.useDefaultFooter();
        // With auto load-more off, reaching the end of the list does not fire onLoadMore by
        // itself.
        mLoadmoreContainer.setAutoLoadMore(false);
        mLoadmoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Load more sends the same unpaged request, and onGetCommandList replaces the list
                // rather than appending to it.
                getCommandList();
            }
        });
    }

    @Override
    public void onGetCommandList(List<CommandBean> beanList) {
        // On an empty or null result loadMoreFinish is not called; the pull refresh is ended.
        if (beanList == null || beanList.size() == 0) {
            multiPtrMulsv.showEmpty();
            mPtr.refreshComplete();
        } else {
            // Clearing and refilling the adapter's own list in place keeps the adapter on the same
            // list object, so notifyDataSetChanged is enough to redraw.
            adapter.getList().clear();
            adapter.getList().addAll(beanList);
            adapter.notifyDataSetChanged();
            multiPtrMulsv.showContent();
            mPtr.refreshComplete();
            // FollowUserFragment passes !isEnd as the second argument, so false here ends the
            // footer with no further pages offered.
            mLoadmoreContainer.loadMoreFinish(false, false);
        }
    }

    @Override
    public void followCommand(int position) {
        presenter.showFollowDialog(position,context);
    }

    @Override
    public void onFollowCommand(String error) {
        // The error string is not checked: success and failure alike refetch the list.
        getCommandList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unbinder is null if initView never ran; a second unbind would throw, because the
        // binding clears its target.
        if (unbinder != null) unbinder.unbind();
    }
}
