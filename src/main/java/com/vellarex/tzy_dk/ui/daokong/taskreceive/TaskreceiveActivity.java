/*
 * Shows received tasks in a pull-to-refresh list that loads further pages when the end of the list
 * is reached. onCreate finds the views, then sets up the pull header, then creates the presenter
 * and requests the first page; the presenter must exist before any getTaskData call. The flag
 * field is shared state between requests and results: 0 replaces the list, while 1 appends and
 * sends lastCreateTime as the date cursor. Each result or error closes both the pull header and
 * the load-more footer. Item taps open the detail screen, and the context menu opens the edit
 * screen.
 */
package com.vellarex.tzy_dk.ui.daokong.taskreceive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Taskcent;
import com.vellarex.tzy_dk.ui.adapter.TaskcentAdapter;
import com.vellarex.tzy_dk.ui.daokong.taskedit.TaskcentEditActivity;
import com.vellarex.tzy_dk.ui.daokong.taskreceive.info.TaskReceiveInfoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class TaskreceiveActivity extends BaseActivity implements TaskReceiveListViewer, LoadMoreListView.ILoadListener, View.OnClickListener, AdapterView.OnItemClickListener {

    private MultipleStatusView mMultipleStatusView;
    private LoadMoreListView mListView;
    private TaskcentAdapter mAdapter;
    /**
     * createDate of the last item received, which onLoad sends as the cursor for the next page;
     * for example, a last createDate of 1500 makes the next request carry date "1500".
     */
    private long lastCreateTime;
    private MyPtrFrameLayout mPtrFrameLayout;
    private TaskReceiveListPresenter mPresenter;
    /**
     * onGetTaskData and onError read this value when a result arrives, so it has to be set before
     * each request is sent.
     */
    private int flag = 0;// 0下拉刷新全部，1上拉刷新获取以前的数据


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comm_loadmore);
        init();
        initPtr();
        initData();
    }

    private void init(){
        showBackView();
        setTitleBar("任务接收");

        mListView = (LoadMoreListView) findViewById(R.id.ptr_loadmore_lv);
        mPtrFrameLayout = (MyPtrFrameLayout) findViewById(R.id.ptr_loadmore_ptrLY);
        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.comm_loadmore_mulsv);

        mAdapter = new TaskcentAdapter(context);
        mListView.setAdapter(mAdapter);

        mMultipleStatusView.setOnRetryClickListener(this);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);

        registerForContextMenu(mListView);
    }

    private void initData(){
        mPresenter = new TaskReceiveListPresenter();
        mPresenter.setViewer(this);
        mMultipleStatusView.showLoading();
        getTaskData(flag,"");
    }

    private void initPtr(){
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                flag = 0;
                getTaskData(flag,"");
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // Drag distance is divided by the resistance, and the header has to be pulled past 1.2
        // times its height; with pull-to-refresh off, the refresh fires on release, and the header
        // stays shown while it runs.
        mPtrFrameLayout.setResistance(1.7f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }

    @Override
    public void getTaskData(int flag,String date) {
        mPresenter.getTaskData(flag,date);
    }

    @Override
    public void onGetTaskData(List<Taskcent> list) {
        mMultipleStatusView.showContent();
        // An empty page ends both loading indicators, and for a load-more it also calls onFinish
        // on the list. The empty view only replaces the content when nothing has been loaded at
        // all.
        if(list == null || list.size() == 0){
            String str = getString(R.string.text_not_new_data);
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
            if(flag == 1){
                mListView.onFinish();
            }
            if(mAdapter.getList().size() == 0){
                mMultipleStatusView.showEmpty();
            }
        }else{
            // A refresh clears the old rows before adding the new page and calls onReload on the
            // list, while a load-more appends to the end.
            if(flag == 0){
                mAdapter.getList().clear();
                mAdapter.getList().addAll(0,list);
                mListView.onReload();
            }else{
                mAdapter.getList().addAll(list);
            }
            // The cursor only moves on a non-empty page, so an empty load-more leaves it where it
            // was.
            lastCreateTime = list.get(list.size()-1).createDate;
            mAdapter.notifyDataSetChanged();
            mPtrFrameLayout.refreshComplete();
            mListView.onLoadComplete();
        }
    }

    @Override
    public void onNetworkError(String msg) {
        mMultipleStatusView.showNoNetwork();
    }

    @Override
    public void onError(String msg) {
        mMultipleStatusView.showError(msg);
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        // A missing code, which the presenter sends on a transport failure, shows the message; the
        // network code shows the no-network view instead.
        if(TextUtils.isEmpty(code)){
            mMultipleStatusView.showError(msg);
        }else if(code.equals(Constants.RESULT_CODE_NETWORK)){
            mMultipleStatusView.showNoNetwork();
        }else{
            mMultipleStatusView.showError(msg);
        }
        // Both indicators are closed for any error, and a failed load-more also calls onFinish on
        // the list.
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();
        if(flag == 1){
            mListView.onFinish();
        }
    }

    @Override
    public void onClick(View v) {
        // Retry from the status view shows the loading state and requests the first page again
        // with no cursor.
        mMultipleStatusView.showLoading();
        flag = 0;
        getTaskData(flag,"");
    }

    @Override
    public void onLoad() {
        flag = 1;
        getTaskData(flag,""+lastCreateTime);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions count header views, so those are subtracted to index the adapter's list.
        Taskcent taskcent = mAdapter.getList().get(position - mListView.getHeaderViewsCount());
        TaskReceiveInfoActivity.start(context, taskcent);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        menu.add(0, 1, 0, "转发");
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean returnResult = true;
        int itemId = item.getItemId();
        AdapterView.AdapterContextMenuInfo menuInfo = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        // Id 1 is the single entry added in onCreateContextMenu, and it opens the edit screen for
        // the long-pressed task.
        if (itemId == 1) {
            Taskcent taskcent = mAdapter.getList().get(menuInfo.position - mListView.getHeaderViewsCount());
            TaskcentEditActivity.start(context, taskcent);
        } else {
            returnResult = super.onContextItemSelected(item);
        }
        return returnResult;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterForContextMenu(mListView);// 移除
    }
}
