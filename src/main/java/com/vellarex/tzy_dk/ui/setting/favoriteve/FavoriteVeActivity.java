/*
 * Lists favorited ve items as Warn entries. Pulling down loads newer entries, and scrolling to the
 * end loads older ones. Both go through loadData with a flag, "0" for newer items dated from
 * newestWarn or "1" for older items dated from oldestWarn. FavoriteVePresenter answers through
 * onLoadData, which prepends or appends and then resets both cursors from the list ends. A VE
 * FavoriteStateEvent with a state change reloads everything through favoriteChange and
 * onFavoriteChange, which replace the list contents instead of merging them.
 */
package com.vellarex.tzy_dk.ui.setting.favoriteve;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.event.FavoriteStateEvent;
import com.vellarex.framework.event.FavoriteType;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.adapter.WarnListAdapter;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FavoriteVeActivity extends BaseActivity implements FavoriteVeViewer, LoadMoreListView.ILoadListener, View.OnClickListener {

    /**
     * newestWarn and oldestWarn are the first and last elements of dataList after every non-empty
     * load. Their createTime values are the date cursors sent with refresh and load-more requests.
     */
    private Warn newestWarn;
    private Warn oldestWarn;
    //refresh view
    private LoadMoreListView dataLv;
    private PtrClassicFrameLayout ptrClassicFrameLayout;
    private FavoriteVePresenter presenter;
    private LinkedList<Warn> dataList;
    private WarnListAdapter adapter;
    /**
     * Holds "0" during a refresh and "1" during a load-more. It is set before each request and
     * read again in onLoadData to decide where the reply goes.
     */
    private String flag;
    private TextView titleBarTv;
    private ImageButton backIbtn, favorite_search;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        // initViews must run first because the later steps use the fields it fills. The posted
        // autoRefresh in initPtr fires only after onCreate returns, by which time initAdapter has
        // created dataList and the adapter that onLoadData relies on.
        initViews();
        initTitleBar();
        initEvent();
        initPtr();
        initAdapter();
    }

    private void initViews() {
        backIbtn = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        favorite_search = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        titleBarTv = (TextView) findViewById(R.id.include_title_bar_title_tv);
        dataLv = (LoadMoreListView) findViewById(R.id.favorite_warn_list);
        ptrClassicFrameLayout = (PtrClassicFrameLayout) findViewById(R.id.favorite_warn_ptr);
    }

    private void initTitleBar() {
        titleBarTv.setText("舆情收藏");
        backIbtn.setVisibility(View.VISIBLE);
        backIbtn.setOnClickListener(this);
    }

    private void initPtr() {
        presenter = new FavoriteVePresenter();
        presenter.setViewer(this);

        ptrClassicFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A null createTime is sent as an empty date instead of the text "null".
                flag = "0";
                loadData(flag, newestWarn.getCreateTime() == null ? "" : "" + newestWarn.getCreateTime());
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // The Runnable runs 100 ms later on the UI thread. newestWarn is set to a blank Warn just
        // before autoRefresh, so the first onRefreshBegin reads from an object and not from null.
        ptrClassicFrameLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                newestWarn = new Warn();
                ptrClassicFrameLayout.autoRefresh();
            }
        }, 100);
    }

    private void initAdapter() {
        // The footer is inflated without a parent and then handed to the list, which takes care of
        // attaching it.
        View footer = LayoutInflater.from(context).inflate(R.layout.home_loadmore_footer,null);
        dataLv.resetFooterView(footer);
        adapter = new WarnListAdapter(dataLv, context);
        dataList = new LinkedList<Warn>();
        adapter.setList(dataList);
        dataLv.setAdapter(adapter);
        dataLv.setOnLoadListener(this);
    }

    private void initEvent() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(FavoriteStateEvent event){
        if (event.getType() == FavoriteType.VE && event.isStateChange()){
            favoriteChange();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void loadData(String flag, String date) {
        presenter.loadData(flag,date);
    }

    @Override
    public void onLoadData(LinkedList<Warn> list) {
        // For an empty or null reply, the toast says no favorites were added if nothing is loaded
        // yet, and says there is no new data otherwise. A load-more also calls dataLv.onFinish.
        // Returning early leaves both cursors and the adapter untouched.
        if (list == null || list.size() == 0) {
            showToastMessage(dataList.size() == 0 ? this.getString(R.string.text_no_add_favorite) : this.getString(R.string.text_not_new_data));
            ptrClassicFrameLayout.refreshComplete();
            if (flag.equals("1")) {
                dataLv.onFinish();
            }
            return;
        }
        // A refresh inserts the reply at index 0, keeping its order, and a load-more appends it.
        // For example, if the list holds [C, D] and a refresh returns [A, B], the list becomes [A,
        // B, C, D], with newestWarn A and oldestWarn D.
        if (flag.equals("0")) {
            dataList.addAll(0, list);
        } else {
            dataList.addAll(list);
        }
        newestWarn = dataList.getFirst();
        oldestWarn = dataList.getLast();
        adapter.notifyDataSetChanged();
        dataLv.onLoadComplete();
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void favoriteChange() {
        presenter.favoriteChangeData();
    }

    @Override
    public void onFavoriteChange(LinkedList<Warn> list) {
        // The list is always cleared first, so an empty reply leaves an empty list. In that case
        // the cursors keep their previous values.
        dataList.clear();
        if (list != null && list.size() > 0) {
            dataList.addAll(list);
            newestWarn = dataList.getFirst();
            oldestWarn = dataList.getLast();
        }
        adapter.notifyDataSetChanged();
        dataLv.onLoadComplete();
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void onLoad() {
        flag = "1";
        // Load-more asks for entries relative to the createTime of the oldest loaded Warn.
        loadData(flag, "" + oldestWarn.getCreateTime());
    }

    @Override
    public void onError(String message, String codeStr) {
        // Closes the pull-to-refresh header so its progress indicator stops after a failed
        // request.
        super.onError(message, codeStr);
        ptrClassicFrameLayout.refreshComplete();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.include_title_bar_left_ibtn:
                finish();
                break;

            default:
                break;
        }
    }

}
