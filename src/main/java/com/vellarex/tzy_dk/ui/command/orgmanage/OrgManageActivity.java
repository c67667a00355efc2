/*
 * Shows one page at a time of the work units tied to the numberId from the launching intent, with
 * a summary of certified and uncertified counts and a progress bar coloured by the certified
 * share. Each request goes through OrgManagePresenter, which answers on onGetOrgList or onError.
 * pageNo and mSort are shared by the first load, the manual load-more footer and the sort toggle:
 * pageNo is reset to 1 by the first load and by the sort toggle, and advances only after a
 * non-empty page. ButterKnife must bind the views before init runs, because init uses them
 * straight away.
 */
package com.vellarex.tzy_dk.ui.command.orgmanage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreContainer;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreHandler;
import com.vellarex.tzy_dk.customviews.loadmore.LoadMoreListViewContainer;
import com.vellarex.tzy_dk.entity.OrgDetailBean;
import com.vellarex.tzy_dk.entity.OrgManageBean;
import com.vellarex.tzy_dk.ui.adapter.OrganizationDetailAdapter;
import com.vellarex.tzy_dk.ui.command.orgadd.OrgAddActivity;
import com.wangjie.androidbucket.utils.ABTextUtil;

import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class OrgManageActivity extends BaseActivity implements OrgManageViewer {

    private OrganizationDetailAdapter mAdapter;
    TextView mTitleBarRightTv;
    TextView mSummaryTv;
    ProgressBar mSummaryPb;
    TextView mSummaryIdenCountTv;
    TextView mSummaryUnIdenCountTv;
    ListView             mListView;
    LoadMoreListViewContainer mLoadmoreContainer;
    MultipleStatusView   mMultipleStatusView;

    /**
     * Next page to request. onError also reads it: a value of 1 means no page has loaded since the
     * last reset.
     */
    private int pageNo           = 1;
    /**
     * Sort flag sent as sortNum. It only ever holds 0 or 1.
     */
    private int mSort            = 0;
    private static final String KEY_NUMBER_ID = "numberId";
    private int mNumberId;
    private OrgManagePresenter mPresenter;
    /**
     * Day of the month, read once in init and shown only in the summary text.
     */
    private int day;
    /**
     * Puts numberId in the intent. init reads it back with a default of 0 when the extra is
     * missing.
     */
    public static void start(Context context, int numberId) {
        Intent intent = new Intent(context, OrgManageActivity.class);
        intent.putExtra(KEY_NUMBER_ID, numberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_manage);
        // Must come after setContentView so the views exist, and before init, which uses the bound
        // fields.
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        showBackView();
        setTitleBar("工作单位");
        mNumberId = getIntent().getIntExtra(KEY_NUMBER_ID,0);
        mPresenter = new OrgManagePresenter();
        mPresenter.setViewer(this);
        getFirstPage();
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFirstPage();
            }
        });
        // With auto-load off, the user has to trigger the footer. The handler then asks for
        // pageNo, which already points at the next page.
        mLoadmoreContainer.setAutoLoadMore(false);
        mLoadmoreContainer.useDefaultFooter();
        // A transparent divider 5dp high leaves a gap between rows without drawing a line.
        mListView.setDivider(new ColorDrawable(0));
        mListView.setDividerHeight(ABTextUtil.dip2px(context, 5.0F));
        mAdapter = new OrganizationDetailAdapter(context);
        mListView.setAdapter(mAdapter);
        mLoadmoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getOrgList(pageNo, mSort, mNumberId + "");
            }
        });
    }

    /**
     * Resets paging and sort and shows the loading view. The retry button also calls it.
     */
    private void getFirstPage() {
        pageNo = 1;
        mSort = 0;
        mMultipleStatusView.showLoading();
        getOrgList(pageNo, mSort, mNumberId + "");
    }

    @Override
    public void getOrgList(int pageNo, int sortNum, String numberId) {
        mPresenter.getOrgList(pageNo,sortNum,numberId);
    }

    @Override
    public void onGetOrgList(OrgManageBean orgManageBean) {
        mMultipleStatusView.showContent();
        if (orgManageBean != null) {
            mSummaryIdenCountTv.setText("已认证："+orgManageBean.idenCount);
            mSummaryUnIdenCountTv.setText("未认证："+orgManageBean.unIdenCount);
            mSummaryTv.setText("截止到本月" + day + "日，共入住" + orgManageBean.orgCount + "个工作单位");
            // Integer percentage of certified units, rounded down. For example, 7 certified of 30
            // gives 700 / 30 = 23.
            int proportion = 0;
            // Guards against dividing by zero. With no units the proportion stays 0, which falls
            // into the red case.
            if (orgManageBean.orgCount != 0){
                proportion = orgManageBean.idenCount * 100 / orgManageBean.orgCount;
            }

            // Below 20 is red, 20 to 59 is yellow, and 60 or more is green, so the 23 above shows
            // yellow.
            if (proportion < 20) {
                mSummaryPb.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progressbar_red));
            } else if (proportion < 60) {
                mSummaryPb.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progressbar_yellow));
            } else {
                mSummaryPb.setProgressDrawable(ResourceUtil.getDrawable(R.drawable.progressbar_green));
            }
            mSummaryPb.setProgress(proportion);
            List<OrgDetailBean> list = orgManageBean.listView;
            if (list != null && list.size() > 0) {
                mAdapter.getList().addAll(list);
                mAdapter.notifyDataSetChanged();
                int size = list.size();
                // The presenter always asks for 10 rows, so a full page of 10 may have more behind
                // it, while 9 rows ends paging.
                boolean hasMore = size >= 10;
                mLoadmoreContainer.loadMoreFinish(false, hasMore);
                // The only place pageNo moves forward, so an empty or failed page asks for the
                // same page again.
                pageNo += 1;
            } else {
                // An empty page ends paging. The first argument is true only when the list shows
                // nothing at all.
                mLoadmoreContainer.loadMoreFinish(mAdapter.getList().isEmpty(), false);
            }
        } else {
            // A null body is handled as an empty result with no further pages.
            mLoadmoreContainer.loadMoreFinish(true, false);
        }
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        // If nothing has loaded yet, the whole screen switches to the error view with its retry
        // button. Otherwise only the footer finishes, still marked as having more, so the user can
        // try that page again.
        if (pageNo == 1) {
            mMultipleStatusView.showError(msg);
        } else {
            mLoadmoreContainer.loadMoreFinish(false, true);
        }

    }

    /**
     * Called by the binding class for the add layout and the sort header.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.org_manage_add_layout://添加单位
                startActivity(new Intent(context, OrgAddActivity.class));
                break;
            case R.id.org_manage_list_sort_tv://改变排序
                // Flips the server sort flag and reloads the list from the first page in the new
                // order.
                mSort = mSort == 0 ? 1 : 0;
                // onGetOrgList appends rows, so the old order has to be cleared first, or the
                // re-sorted rows would land after it.
                mAdapter.getList().clear();
                mAdapter.notifyDataSetChanged();
                pageNo = 1;
                getOrgList(pageNo, mSort, mNumberId + "");
                break;

        }
    }

}
