/*
 * Shows the conversation list for one task type, which is passed in through newInstance. It loads
 * lazily the first time it becomes visible. It reloads on pull-to-refresh, on retry, after a tribe
 * is deleted, and on certain EventBus events. Every reload goes through the presenter, whose
 * callbacks switch the status view between loading, empty, content, error and no-network.
 * Long-pressing a row of type 1 offers a delete item that removes that tribe. Views are bound in
 * initView and then configured in onActivityCreated, so that order must hold.
 */
package com.vellarex.tzy_dk.ui.fragments.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConversationMessage;
import com.vellarex.tzy_dk.entity.TaskMessageEvent;
import com.vellarex.tzy_dk.entity.TaskPushEvent;
import com.vellarex.tzy_dk.ui.adapter.TaskMessageListAdapter;
import com.vellarex.tzy_dk.ui.message.list.TaskMessageActivity;
import com.vellarex.tzy_dk.ui.tribe.TribeAddActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabMessagesFragment extends LazyFragment implements TabMessageListViewer, AdapterView.OnItemClickListener {
    ListView mListView;
    MyPtrFrameLayout mPtrFrameLayout;
    MultipleStatusView mMultipleStatusView;
    TextView mTitleBarTitleTv;
    ImageButton mTitleBarRightIbtn;
    ImageButton mTitleBarSecondIbtn;
    ImageButton mTitleBarLeftIbtn;

    /**
     * Bundle key for the task type; init falls back to 2 when the argument is absent.
     */
    private static final String KEY_TASK_TYPE = "task_type";

    private TabMessageListPresenter mPresenter;
    private TaskMessageListAdapter mAdapter;

    private Unbinder mUnbinder;
    /**
     * Set as soon as the first visible load is scheduled, not when it finishes, so later
     * visibility changes never trigger another automatic load.
     */
    private boolean isLoadFinish;
    private int mTaskType;

    public static TabMessagesFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TASK_TYPE, type);
        TabMessagesFragment fragment = new TabMessagesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean forceNotifyVisible) {
        super.onVisibleToUserChanged(isVisibleToUser, forceNotifyVisible);
        if(isVisibleToUser && !isLoadFinish){
            refreshData();
            isLoadFinish = true;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_message_list);

        // Binding must follow setContentView, because the views are looked up in mContentView;
        // every view field stays null until this runs.
        mUnbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init reads the bound views, so it must run after initView; registering afterward means
        // EventBus-driven refreshes find the presenter and views ready.
        init();
        EventBus.getDefault().register(this);
    }

    private void init(){
        mTaskType = getArguments().getInt(KEY_TASK_TYPE, 2);
        // The default title is overridden only for type 1.
        mTitleBarTitleTv.setText(R.string.text_number_command);
        if(mTaskType == 1)
            mTitleBarTitleTv.setText(R.string.text_command_publish);
        mTitleBarLeftIbtn.setVisibility(View.VISIBLE);
        // The second title button opens tribe creation and is shown only for type 1.
        mTitleBarSecondIbtn.setVisibility(mTaskType == 1 ? View.VISIBLE : View.GONE);

        mPresenter = new TabMessageListPresenter();
        // The viewer is attached before any request can start, because the presenter's callbacks
        // all go through it.
        mPresenter.setViewer(this);

        initPtr();

        mListView.setOnItemClickListener(this);

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        registerForContextMenu(mListView);
    }

    private void initPtr() {
        //禁止左右滑动
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                getMessageList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh is allowed only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }

        });
        // Resistance 1.7 moves the content about 1 px for every 1.7 px of finger travel; the
        // refresh threshold is 1.2 times the header height.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, the refresh starts when the user releases past the threshold
        // rather than at the moment the threshold is crossed.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void getMessageList(){
        mPresenter.getMessageList(mTaskType);
    }

    private void refreshData(){
        mMultipleStatusView.showLoading();
        // The request starts 200 ms after the loading state is shown.
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                getMessageList();
            }
        }, 200);
    }

    @Override
    public void onGetMessageList(List<ConversationMessage> list) {
        // Null and empty lists both show the empty state.
        if (null == list || list.size() <= 0) {
            mMultipleStatusView.showEmpty();
        } else {
            mMultipleStatusView.showContent();
            // A new adapter is created on each load, replacing the previous list entirely.
            mAdapter = new TaskMessageListAdapter(context);
            mAdapter.setList(list);
            mListView.setAdapter(mAdapter);
        }
        // Runs in both branches so the pull-to-refresh header closes whichever state is shown.
        mPtrFrameLayout.refreshComplete();
    }

    @Override
    public void deleteTribe(String tribeId) {
        mPresenter.deleteTribe(tribeId);
    }

    @Override
    public void onDeleteTribe() {
        refreshData();
    }

    @Override
    public void updateMobileToken(String mobileToken) {
        mPresenter.updateMobileToken(mobileToken);
    }

    @Override
    public void onError(String error, String code) {
        super.onError(error, code);
        // After onDestroy unbinds the views this field is null, so late errors are ignored.
        if(null == mMultipleStatusView)
            return;
        // A network result code shows the no-network view; a null message shows the default error;
        // any other message is displayed as the error text.
        if(!TextUtils.isEmpty(code) && code.equals(Constants.RESULT_CODE_NETWORK)) {
            mMultipleStatusView.showNoNetwork();
        } else if (error == null){
            mMultipleStatusView.showError();
        } else {
            mMultipleStatusView.showError(error);
        }
    }

    /**
     * Called by the view binding for the three title bar buttons and dispatched by view id.
     */
    public void onClick(View view){
        switch (view.getId()){
            case R.id.include_message_title_bar_second_ibtn:
                startActivity(new Intent(context, TribeAddActivity.class));
                break;
            case R.id.include_title_bar_left_ibtn:
                getActivity().finish();
                break;
            case R.id.include_title_bar_right_ibtn:
                WebWithHeadActivity.start(context, "https://www.tasks.example/t-gj-tzy-mobile/mobile/taskcentMessage/onlinePage", "在线咨询");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // A header row at position 0 is ignored; other positions are shifted by the header count,
        // so with one header, position 3 maps to list index 2.
        if(mListView.getHeaderViewsCount() > 0 && position == 0)
            return;

        ConversationMessage message = mAdapter.getList().get(position - mListView.getHeaderViewsCount());
        TaskMessageActivity.start(context, message);
        mAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(Object object) {
        // A TaskMessageEvent reloads only when its update flag is set; a TaskPushEvent reloads
        // only while the fragment is attached to its activity.
        if(object instanceof TaskMessageEvent) {
            TaskMessageEvent event = (TaskMessageEvent) object;
            if(event.update) {
                refreshData();
            }
        } else if(object instanceof TaskPushEvent) {
            TaskPushEvent event = (TaskPushEvent) object;
            if(isAdded()) {
                refreshData();
            }
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        AdapterView.AdapterContextMenuInfo onMenuItemLongClickListener = (AdapterView.AdapterContextMenuInfo) menuInfo;
        // The long-pressed position is mapped to the list index the same way as in onItemClick;
        // only entries of type 1 get menu item id 1.
        ConversationMessage bean = mAdapter.getList().get(onMenuItemLongClickListener.position - mListView.getHeaderViewsCount());
        if(bean.type == 1)
            menu.add(0, 1, 0, "删除");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        int groupId = item.getItemId();
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        switch (groupId) {
            case 1:
                // The item's id is sent as a string; a successful delete triggers a reload through
                // onDeleteTribe.
                deleteTribe(mAdapter.getList().get(info.position - mListView.getHeaderViewsCount()).id + "");
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why onError checks for null; unregistering
        // stops events from reaching the destroyed fragment.
        mUnbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
}
