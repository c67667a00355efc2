/*
 * Shows a paged list of task messages for the conversation passed in the launch intent, with the
 * newest messages at the bottom. Pull-to-refresh and the load-more footer both ask
 * TaskMessageListPresenter for a page, and the presenter answers through onGetMessage or onError.
 * The pageNo field is shared state: refreshData resets it to 1, and onGetMessage replaces the list
 * on page 1, prepends on later pages, then increments it. The conversation type decides whether
 * the settings button and add-task row appear. EventBus registration in onCreate and removal in
 * onDestroy let task events reload the list or close the screen.
 */
package com.vellarex.tzy_dk.ui.message.list;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ptr.PtrSimpleFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.bottommenu.BottomTabIndicatorLayout;
import com.vellarex.tzy_dk.customviews.bottommenu.SimpleMenuAdapter;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreRecyclerViewContainer;
import com.vellarex.tzy_dk.entity.ConversationMessage;
import com.vellarex.tzy_dk.entity.TaskMessage;
import com.vellarex.tzy_dk.entity.TaskMessageEvent;
import com.vellarex.tzy_dk.ui.adapter.TaskListRecyclerAdapter;
import com.vellarex.tzy_dk.ui.message.info.TaskMessageInfoActivity;
import com.vellarex.tzy_dk.ui.taskcent.add.TaskcentAddActivity;
import com.vellarex.tzy_dk.ui.tribe.setting.TribeSettingActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TaskMessageActivity extends BaseActivity implements TaskMessageListViewer, TaskListRecyclerAdapter.OnListItemClickListener {

    /**
     * Extra key that start writes and init reads back with getParcelableExtra.
     */
    private static final String KEY_MESSAGE = "CONVERSATION_MESSAGE";

    private LinearLayoutManager linearLayoutManager;
    private TaskListRecyclerAdapter mAdapter;
    private SimpleMenuAdapter mMenuAdapter;
    private TaskMessageListPresenter mPresenter;
    private ConversationMessage mConversationMessage;
    /**
     * Copied from the conversation type. Value 1 shows the settings button and add-task row, and
     * makes the presenter query by tribeId; other values query by numberId.
     */
    private int mType;
    /**
     * Page to request next. Value 1 means the response replaces the whole list instead of being
     * prepended.
     */
    private int pageNo = 1;

    @BindView(R.id.content_view)
    PtrSimpleFrameLayout mPtrFrameLayout;

    @BindView(R.id.task_message_recyclerview)
    RecyclerView mRecyclerView;

    @BindView(R.id.loadmore_mulsv)
    MultipleStatusView mMultipleStatusView;

    @BindView(R.id.task_message_indicator_layout)
    BottomTabIndicatorLayout mBottomTabIndicatorLayout;

    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleBarRightTv;

    @BindView(R.id.task_message_add_task_Ll)
    LinearLayout mAddTakLl;

    @BindView(R.id.loadmore_container)
    LoadMoreRecyclerViewContainer mLoadMoreRecyclerViewContainer;

    public static void start(Context context, ConversationMessage conversationMessage) {
        Intent intent = new Intent(context, TaskMessageActivity.class);
        intent.putExtra(KEY_MESSAGE, conversationMessage);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_message);
        // Views must be bound before init, because init configures them straight away.
        ButterKnife.bind(this);
        init();
        initPtr();
        // Registered only after the views and presenter exist, so an incoming event can call
        // refreshData at once.
        EventBus.getDefault().register(this);
    }

    private void init() {
        showBackView();
        setTitleBar("任务标题");
        mPresenter = new TaskMessageListPresenter();
        mPresenter.setViewer(this);
        mLoadMoreRecyclerViewContainer.useDefaultFooter();
        // The footer does not fetch by itself; requests go only through the handler below.
        mLoadMoreRecyclerViewContainer.setAutoLoadMore(false);
        mLoadMoreRecyclerViewContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                pageNo = 1;
                // The request is deferred 300 ms and reads mConversationMessage.id only when it
                // runs.
                mLoadMoreRecyclerViewContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getMessage(mType, mConversationMessage.id, pageNo);
                    }
                }, 300);
            }
        });
        linearLayoutManager = new LinearLayoutManager(context);
        // Anchors items to the bottom so the newest message shows first; getRecyclerViewHeight may
        // switch this off after layout.
        linearLayoutManager.setStackFromEnd(true);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mAdapter = new TaskListRecyclerAdapter(context);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnListItemClickListener(this);
        mConversationMessage = getIntent().getParcelableExtra(KEY_MESSAGE);
        // Without a conversation extra, nothing is loaded, mType stays 0 and the bottom views keep
        // their layout visibility.
        if (null != mConversationMessage) {
            mType = mConversationMessage.type;
            setTitleBar(mConversationMessage.name);
            refreshData(mType);
            setBottomMenuData(mType);
        }
        if (1 == mType) {
            mTitleBarRightTv.setVisibility(View.VISIBLE);
            mTitleBarRightTv.setText(R.string.text_setting);
            mTitleBarRightTv.setEnabled(true);
        }
        // Retry from the error view reloads page 1 and shows the loading state again.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData(mType);
            }
        });
        mAddTakLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskcentAddActivity.start(context, mConversationMessage.id, mConversationMessage.taskType);
            }
        });
    }

    /*列表项总高度不足以填满时，改为从顶部开始排列*/
    private void getRecyclerViewHeight() {
        // One-shot check after the next layout. For example, 3 attached rows of 100 px in an 800
        // px list sum to 300, which is less than 800, so stacking from the end is turned off. The
        // listener removes itself so later layouts never re-run the check.
        mRecyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int recyclerHeight = mRecyclerView.getHeight();
                int ItemCount = linearLayoutManager.getItemCount();
                int allItemHeight = 0;
                if (ItemCount > 0) {
                    for (int i = 0; i < ItemCount; i++) {
                        View childView = linearLayoutManager.getChildAt(i);
                        if (childView != null) {
                            allItemHeight += childView.getMeasuredHeight();
                        }
                    }
                }
                if (allItemHeight < recyclerHeight) {
                    linearLayoutManager.setStackFromEnd(false);
                }
                // removeOnGlobalLayoutListener exists from API 16; older releases only have the
                // older method name.
                if (Build.VERSION.SDK_INT >= 16) {
                    mRecyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mRecyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
            }
        });
    }

    private void initPtr() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // The header's last-update time is remembered per this activity.
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Sends the current pageNo. After a successful load it has already been
                // incremented, so pulling at the top fetches the next page, which onGetMessage
                // inserts above the current rows.
                getMessage(mType, mConversationMessage.id, pageNo);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh may start only when the RecyclerView cannot scroll further up.
                return checkContentCanBePulledDown(frame, mRecyclerView, header);
            }
        });
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        // With pull-to-refresh off, refresh starts on release past the threshold instead of during
        // the drag.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    /**
     * Task type passed to the detail screen, chosen again on each click.
     */
    private int taskType = 1;

    /**
     * Always restarts from page 1 and covers the list with the loading view until the response or
     * error arrives.
     */
    private void refreshData(int type) {
        pageNo = 1;
        mMultipleStatusView.showLoading();
        getMessage(type, mConversationMessage.id, pageNo);
    }

    private void setBottomMenuData(int type) {
        // Only type 1 shows the add-task row; every other type hides both the indicator and the
        // add-task row.
        if (type == 1) {
            mAddTakLl.setVisibility(View.VISIBLE);
        } else {
            mBottomTabIndicatorLayout.setVisibility(View.GONE);
            mAddTakLl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String message, String code) {
        super.onError(message, code);
        // Only a first-page failure replaces the content with the error view; a failure on a later
        // page leaves the loaded rows visible.
        if (1 == pageNo) {
            mMultipleStatusView.showError(message);
        }
    }

    @Override
    public void getMessage(int type, int id, int pageNo) {
        mPresenter.getMessage(type, id, pageNo);
    }

    @Override
    public void onGetMessage(List<TaskMessage> taskMessageList) {
        // A null or empty result on page 1 shows the empty view; on later pages it changes nothing
        // and pageNo stays the same.
        if (null != taskMessageList && taskMessageList.size() > 0) {
            List<TaskMessage> list = mAdapter.getList();
            if (1 == pageNo) {
                list.clear();
                list.addAll(taskMessageList);
            } else {
                // 后续页插入到列表顶部
                list.addAll(0, taskMessageList);
                // After prepending, for example, 10 older rows, scrolling to position 10 keeps the
                // previously first row in view.
                mRecyclerView.scrollToPosition(taskMessageList.size());
            }
            mAdapter.notifyDataSetChanged();
            mAdapter.notifyDataSetChanged();
            // The row count changed, so the top-or-bottom stacking decision is checked again.
            getRecyclerViewHeight();
            mMultipleStatusView.showContent();
            pageNo++;
        } else if (pageNo == 1) {
            mMultipleStatusView.showEmpty();
        }
        // Both the refresh header and the load-more footer are closed after every response so
        // neither indicator keeps spinning.
        mPtrFrameLayout.refreshComplete();
        mLoadMoreRecyclerViewContainer.loadMoreFinish(true, true);
    }

    @Override
    public void sendTaskcent(int taskId) {
        mPresenter.sendTaskcent(taskId);
    }

    @Override
    public void recallTaskcent(int taskId) {
        mPresenter.recallTaskcent(taskId);
    }

    @Override
    public void onUpdateTaskcent(boolean isSucceed) {
        // On success, the posted UPDATE event comes back to onEvent here and reloads page 1. On
        // failure, the list is reloaded directly.
        if (isSucceed) {
            EventBus.getDefault().post(new TaskMessageEvent(TaskMessageEvent.Type.UPDATE, true));
        } else {
            refreshData(mType);
        }
    }

    @Override
    public void onListItemClick(int position) {
        TaskMessage taskMessage = mAdapter.getList().get(position);
        if (taskMessage.status == 0) {
            TaskcentAddActivity.start(context, taskMessage.tribeId, taskMessage.id, mConversationMessage.taskType);
        } else {
            // Types 2 and 3 use each message's own task type; other types use the conversation's
            // task type.
            if (mType == 2 || mType == 3) {
                taskType = taskMessage.taskType;
            } else {
                taskType = mConversationMessage.taskType;
            }
            TaskMessageInfoActivity.start(context, taskMessage, mConversationMessage.type, taskType, mConversationMessage.name);
            if (taskMessage.readStatus == 1) {
                taskMessage.readStatus = 2;
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDetailClick(int position) {
        TaskMessage taskMessage = mAdapter.getList().get(position);
        if (mType == 2 || mType == 3) {
            taskType = taskMessage.taskType;
        } else {
            taskType = mConversationMessage.taskType;
        }
        TaskMessageInfoActivity.start(context, taskMessage, mConversationMessage.type, taskType, mConversationMessage.name);
        if (taskMessage.readStatus == 1) {
            taskMessage.readStatus = 2;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemSubClick(int position) {
        TaskMessage taskMessage = mAdapter.getList().get(position);
        if (taskMessage.status != 2) {
            showSendDialog(taskMessage.id, taskMessage.status);
        }
    }

    private void showSendDialog(int id, int status) {
        // Status 1 asks to confirm revoking the task; any other status asks to confirm sending it.
        String text = status == 1 ? "确定要撤销此任务" : "请确认是否下发任务";
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Status 0 sends the task; every other status reaching here recalls it.
                        if (status == 0) {
                            sendTaskcent(id);
                        } else {
                            recallTaskcent(id);
                        }
                        dialog.dismiss();
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .show();
    }

    @Subscribe
    public void onEvent(TaskMessageEvent event) {
        if (event.type.equals(TaskMessageEvent.Type.TRIBE_DELETE)) {
            finish();
        } else {
            refreshData(mType);
        }
        if (null != event.message) {
            setTitleBar(event.message);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Handles the title-bar right button, which is shown only for type 1, and passes the
     * conversation id as a string.
     */
    @OnClick(R.id.include_title_bar_right_tv)
    public void onClick() {
        //跳转到群设置页
        TribeSettingActivity.start(context, mConversationMessage.id + "", mConversationMessage.taskType);
    }
}
