/*
 * Lets the user pick sites from a list fetched from the server and returns the choice to the
 * screen that launched it. start builds an intent carrying the sites chosen earlier, and onCreate
 * reads them back before asking WebsitePresenter for the list, which answers through
 * onGetWebsiteList or onError. Fetched sites whose id matches an earlier choice are flagged
 * selected before the adapter is built. Row taps and the select-all row change the selected flags
 * on the adapter's Website objects, and the tick button returns the flagged sites under
 * "selectSites".
 */
package com.vellarex.tzy_dk.ui.daokong.site;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.Website;
import com.vellarex.tzy_dk.ui.adapter.WebsitesAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 处置任务 - 选择站点
 */
public class WebsiteSelectActivity extends BaseActivity implements WebsiteViewer,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private WebsitePresenter mPresenter;
    /**
     * Stays null until the first successful load, so selectAll and getSelectItems check for null
     * before using it.
     */
    private WebsitesAdapter mAdapter;
    private MultipleStatusView mMultipleStatusView;
    private ListView mListView;
    private AppCompatCheckBox mSelectAllCbx;
    /**
     * Sites chosen earlier, read from the launching intent; null when the intent carries none.
     */
    private List<Website> mWebsites;
    /**
     * Mirrors mSelectAllCbx; checkSelectAll and selectAll keep both in step.
     */
    private boolean isSelectAll;
    private static final String KEY_WEBSITE = "WEBSITE";
    private static final String KEY_SELECTED_ID = "SELECTED_ID";

    /**
     * 启动本ACT
     *
     * @param context
     * @param ids     已选中的站点
     * @return intent
     */
    public static Intent start(Context context, ArrayList<Website> ids) {
        // Only builds the intent; the caller launches it. The earlier choice goes under
        // KEY_SELECTED_ID, the key init reads back.
        Intent intent = new Intent(context, WebsiteSelectActivity.class);
        intent.putExtra(KEY_SELECTED_ID, ids);
        return intent;
    }

    private List<Website> mSelectedSites;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_website_select);
        // init must run first because initPresenter calls showLoading on the status view that init
        // looks up.
        init();
        initPresenter();
    }


    private void init() {
        showBackView();
        setTitleBar("处置站点");

        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        rightIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setImageResource(R.mipmap.ic_tick);
        rightIbtn.setOnClickListener(this);

        mMultipleStatusView = (MultipleStatusView) findViewById(R.id.website_select_mulsv);
        mListView = (ListView) findViewById(R.id.website_select_lv);
        mSelectAllCbx = (AppCompatCheckBox) findViewById(R.id.website_select_all_cbx);

        mListView.setOnItemClickListener(this);
        findViewById(R.id.website_select_all_layout).setOnClickListener(this);

        mWebsites = getIntent().getParcelableArrayListExtra(KEY_SELECTED_ID);

    }

    private void initPresenter() {
        mPresenter = new WebsitePresenter();
        mPresenter.setViewer(this);
        loadList();
        // The error view's retry button runs loadList again, which shows the loading view before
        // re-requesting.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadList();
            }
        });
    }

    /**
     * 使用loading 显示数据
     */
    private void loadList() {
        mMultipleStatusView.showLoading();
        getWebsiteList();
    }

    @Override
    public void getWebsiteList() {
        mPresenter.getWebsites();
    }

    @Override
    public void onGetWebsiteList(List<Website> data) {
        mMultipleStatusView.showContent();
        // With an earlier choice of ids 3 and 7 and fetched sites 1 to 10, only sites 3 and 7 are
        // flagged; break stops at the first match.
        if (mWebsites != null) {
            // 判断 data中的数据,已被选中了
            for (Website website : data) {
                for (Website website1 : mWebsites) {
                    if (website1.id == website.id) {
                        website.selected = true;
                        break;
                    }
                }
            }
        }
        // Each load builds a new adapter, so a retry after an error replaces any earlier list;
        // checkSelectAll runs afterwards because it reads from mAdapter.
        mAdapter = new WebsitesAdapter(context);
        mAdapter.setList(data);
        mListView.setAdapter(mAdapter);
        checkSelectAll();
    }

    /**
     * 错误
     */
    @Override
    public void onError(String error, String code) {
        super.onError(error, code);
        // After the base handling, the error view is shown, and its retry button reloads the list.
        mMultipleStatusView.showError();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_bar_right_ibtn:
                // 获取选中的项
                Intent intent = getIntent();
                // setResult hands this intent, with the flagged sites added, back to a caller that
                // launched the screen for a result.
                intent.putExtra("selectSites", getSelectItems());
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.website_select_all_layout:
                // 全选或取消全选
                selectAll(!isSelectAll);
                break;
        }

    }

    private void selectAll(boolean select) {
        // Before the list has loaded there is nothing to select, so isSelectAll and the checkbox
        // stay unchanged.
        if (mAdapter == null) {
            return;
        }
        List<Website> data = mAdapter.getList();
        for (int i = 0; i < data.size(); i++) {
            Website websites = data.get(i);
            websites.selected = select;
        }
        mAdapter.notifyDataSetChanged();
        this.isSelectAll = select;
        toggleSelectAll(select);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
        List<Website> data = mAdapter.getList();
        Website site = data.get(position);
        // The row's checkbox is toggled first and its new state is copied into the model, so the
        // view and the flag agree before the redraw.
        AppCompatCheckBox cbx = (AppCompatCheckBox) view.findViewById(R.id.item_select_check_acb);
        cbx.toggle();
        site.selected = cbx.isChecked();
        checkSelectAll();
        mAdapter.notifyDataSetChanged();

    }

    /**
     * 判断是否全选
     */
    private void checkSelectAll() {
        List<Website> data = mAdapter.getList();
        int count = 0;
        for (int i = 0; i < data.size(); i++) {
            Website websites = data.get(i);
            if (websites.selected) {
                count++;
            }
        }
        // An empty list gives a count of 0 equal to size 0, so it counts as all selected.
        if (count == data.size()) {
            isSelectAll = true;
        } else {
            isSelectAll = false;
        }
        toggleSelectAll(isSelectAll);
    }

    private void toggleSelectAll(boolean select_all) {
        mSelectAllCbx.setChecked(select_all);
    }

    /**
     * 获取全部选中的项
     *
     * @return 返回所有选中的item
     */
    private ArrayList<Website> getSelectItems() {
        ArrayList<Website> selectSites = new ArrayList<>();
        if (mAdapter == null) {
            // If the list never loaded, confirming returns a copy of the earlier choice, or an
            // empty list when there was none, so nothing chosen earlier is lost.
            return mWebsites != null ? new ArrayList<Website>(mWebsites) : selectSites;
        }
        List<Website> data = mAdapter.getList();
        for (int i = 0; i < data.size(); i++) {
            Website item = data.get(i);
            if (item.selected) {
                selectSites.add(item);
            }
        }
        return selectSites;
    }

}
