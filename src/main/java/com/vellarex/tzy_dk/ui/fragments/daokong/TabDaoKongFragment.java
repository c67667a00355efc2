/*
 * Shows a paged list of warnings under a header grid of shortcut modules, with pull-to-refresh and
 * load-more. The grid is built synchronously by the presenter from the role string saved at login,
 * while list pages arrive asynchronously through onGetWarnPageData. The field pageNo is shared by
 * the refresh handler, the load-more callback and the response handler: a refresh resets it to 1,
 * each response advances it, and the next load-more asks for that page. Any request error closes
 * both indicators and broadcasts a logged-out event.
 */
package com.vellarex.tzy_dk.ui.fragments.daokong;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.vellarex.framework.base.BaseFragment;
import com.vellarex.framework.customviews.LoadMoreListView;
import com.vellarex.framework.customviews.ptr.MyPtrFrameLayout;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.HomeGuideModule;
import com.vellarex.tzy_dk.entity.LoginEvent;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.adapter.HomeGridAdapter;
import com.vellarex.tzy_dk.ui.adapter.WarnListAdapter;
import com.vellarex.tzy_dk.ui.warn.info.WarnArticleInfoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TabDaoKongFragment extends BaseFragment
        implements TabDaokongViewer, AdapterView.OnItemClickListener, LoadMoreListView.ILoadListener {

    private MyPtrFrameLayout mPtrFrameLayout;
    private LoadMoreListView mListView;
    private GridView mGridView;

    private WarnListAdapter mListAdapter;

    private TabDaokongPresenter mPresenter;

    /**
     * Backing list handed to the adapter; responses clear and append to it, then notify the
     * adapter.
     */
    private List<Warn> dataList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and is advanced after every page response, so once page
     * 1 has arrived a load-more asks for page 2.
     */
    private int pageNo = 1;
    /**
     * Time in ms of the latest refresh, compared in onResume to decide whether to refresh
     * automatically.
     */
    private long mRefreshTime;

    // View initiated --------------------------------------------------------------

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the outer layout is built here; the header, adapter and presenter are set up in
        // init, which runs from onActivityCreated once these views exist.
        View view = LayoutInflater.from(context).inflate(R.layout.tab_fragment_daokong, null);

        mPtrFrameLayout = (MyPtrFrameLayout) view.findViewById(R.id.tab_daokong_ptrLY);
        mListView = (LoadMoreListView) view.findViewById(R.id.tab_daokong_lv);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // init must run before initPtr and onResume, since the refresh handler and onResume both
        // use the list, adapter and presenter it creates.
        init();
        initPtr();

        // Stamped just before the first onResume, so that call sees a delay under 100 ms and
        // triggers the initial auto-refresh.
        mRefreshTime = System.currentTimeMillis();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.tab_daokong_header, null);
        mGridView = (GridView) view.findViewById(R.id.tab_daokong_fragment_gv);


        // The grid header is added before setAdapter, which older Android versions require for
        // header views.
        mListView.addHeaderView(view);
        mListAdapter = new WarnListAdapter(mListView, context);
        mListAdapter.setList(dataList);
        mListView.setAdapter(mListAdapter);

        mListView.setOnItemClickListener(this);
        mListView.setOnLoadListener(this);

        // The presenter must exist before getModuleData below, which answers through
        // onGetModuleData on the same call stack, so mGridView must already be assigned.
        mPresenter = new TabDaokongPresenter();
        mPresenter.setViewer(this);

        String role = prefsUtil.getString("pre_user_role", "");
        getModuleData(role);

        setFragmentTitleStr(ResourceUtil.getString(R.string.text_daokong));
    }

    private void initPtr() {
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        // Lets the refresh header keep its last-update time per this fragment.
        mPtrFrameLayout.setLastUpdateTimeRelateObject(this);
        mPtrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageNo = 1;
                getWarnPageData(pageNo);

                mRefreshTime = System.currentTimeMillis();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list itself is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        // Higher resistance makes the pull heavier, and the header must be dragged to 1.2 times
        // its height before release triggers a refresh; the durations are in ms.
        mPtrFrameLayout.setResistance(3.6f);
        mPtrFrameLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrameLayout.setDurationToClose(200);
        mPtrFrameLayout.setDurationToCloseHeader(1000);
        // With false the refresh fires on release rather than as soon as the threshold is passed,
        // and the next line keeps the header shown while loading.
        mPtrFrameLayout.setPullToRefresh(false);
        mPtrFrameLayout.setKeepHeaderWhenRefresh(true);
    }


    // Data format implement -----------------------------------------------------

    @Override
    public void getModuleData(String role) {
        mPresenter.getModuleData(role);
    }

    @Override
    public void onGetModuleData(List<HomeGuideModule> moduleList) {
        HomeGridAdapter gridAdapter = new HomeGridAdapter(context, moduleList);
        mGridView.setAdapter(gridAdapter);

        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void getWarnPageData(int pageNo) {
        mPresenter.getWarnPageList(pageNo);
    }

    @Override
    public void onGetWarnPageData(PageInfoBean<Warn> pageInfoBean) {
        List<Warn> list = pageInfoBean.getData();
        boolean isEnd = pageInfoBean.getIsEnd();
        // An empty or null page leaves the current items untouched, even on a refresh.
        if (list != null && list.size() > 0) {
            // Page 1 means a refresh, so the old items are dropped and the list's end state is
            // reset with onReload before the new items are appended.
            if (pageNo == 1) {
                dataList.clear();
                mListView.onReload();
            }
            dataList.addAll(list);
            mListAdapter.notifyDataSetChanged();
        }
        // Once the server reports the last page, the list stops offering load-more.
        if (isEnd) {
            mListView.onFinish();
        }
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();

        // Incremented even when the page was empty, so the following load-more asks for the next
        // number.
        pageNo++;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {

        // The grid and the list share this listener; GridView is not a ListView, so only one
        // branch runs per click.
        if (adapterView instanceof GridView) {
            HomeGuideModule itemModule = (HomeGuideModule) mGridView.getItemAtPosition(position);
            if (itemModule.getClassName() != null) {
                Class<?> classS = itemModule.getClassName();
                Intent intent = new Intent(context, classS);
                startActivity(intent);
            }
        }

        if (adapterView instanceof ListView) {
            // List positions count the header, so with one header a tap at position 1 maps to item
            // 0. A tap on the header gives a negative index and is ignored.
            int index = position - mListView.getHeaderViewsCount();
            if (index < 0 || index >= mListAdapter.getList().size()) {
                return;
            }
            Warn warn = (Warn) mListAdapter.getList().get(index);

            Intent intent = new Intent(context, WarnArticleInfoActivity.class);
            intent.putExtra("WARN_ID", warn.getAid());
            intent.putExtra("WarnLeveL", warn.getLevel());
            startActivity(intent);
        }
    }

    @Override
    public void onError(String message, String codeStr) {
        // Both indicators are closed so that neither a refresh nor a load-more keeps spinning
        // after a failure.
        super.onError(message, codeStr);
        mPtrFrameLayout.refreshComplete();
        mListView.onLoadComplete();

        // Any error reported here marks the session as logged out and informs subscribers with a
        // LoginEvent carrying false.
        prefsUtil.putBoolean("pre_is_logout", true).commit();
        EventBus.getDefault().post(new LoginEvent(false));
    }

    // auto refresh right after creation or when the last refresh is older than two minutes

    @Override
    public void onResume() {
        super.onResume();

        long currentTime = System.currentTimeMillis();
        long delay = currentTime - mRefreshTime;
        // Example: if the last refresh was at 0 and the fragment resumes at 150000 ms, the delay
        // exceeds 120000 and a refresh runs; a resume at 60000 does nothing.
        if ((delay < 100 || delay > 120000)) {

            // autoRefresh is posted to the view's queue to run 100 ms later instead of running
            // inside onResume.
            mPtrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPtrFrameLayout.autoRefresh();
                }
            }, 100);
        }
    }


    @Override
    public void onLoad() {
        // Requests the page held in pageNo, which the previous response has already advanced.
        getWarnPageData(pageNo);
    }

}
