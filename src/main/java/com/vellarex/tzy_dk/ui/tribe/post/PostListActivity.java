/*
 * Lets the user pick several job-title entries from a list that PostListPresenter loads, and hands
 * the picks back to the caller. The caller's current picks arrive as a parcelable list extra.
 * onCreate binds the views, sets up a multi-choice ListView with a select-all header, and then
 * asks the presenter to load. When the list arrives, rows whose id matches a prior pick are
 * pre-checked. The title-bar confirm button collects the checked rows into the RESULT_DATA extra
 * and finishes with RESULT_OK, while selectedAll tracks whether every row is checked and drives
 * the header label.
 */
package com.vellarex.tzy_dk.ui.tribe.post;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.ui.adapter.ConstantTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class PostListActivity extends BaseActivity implements PostListViewer {

    /**
     * Extra key under which the chosen entries are returned to the caller in the result intent.
     */
    public static final String RESULT_DATA = "result_data";
    /**
     * Extra key for the caller's previous selection; init reads it with
     * getParcelableArrayListExtra, so the list given to newIntent must hold parcelable
     * ConstantTypeBean items.
     */
    private static final String KEY_SELECTED_DATA = "SELECTED_DATA";

    /**
     * These three are assigned by the ViewBinding class during ButterKnife.bind, so they are
     * usable only after onCreate binds.
     */
    ListView mListView;
    MultipleStatusView mMultipleStatusView;
    TextView mTitleBarRightTv;
    private ConstantTypeAdapter mAdapter;
    /**
     * init replaces this with the list from the intent extra; getCheckedList clears and refills
     * it, and setSelectedList matches against it.
     */
    private ArrayList<ConstantTypeBean> mSelectedList = new ArrayList<>();
    private TextView mAllTv;
    /**
     * True when every data row counts as checked; the header tap flips it, and it is recomputed
     * after each row tap and after preselection.
     */
    private boolean selectedAll;

    private PostListPresenter mPresenter;

    /**
     * Stores the list unchanged under KEY_SELECTED_DATA; the activity answers through setResult,
     * so launch it with startActivityForResult.
     */
    public static Intent newIntent(Context context, ArrayList selectedList) {
        Intent intent = new Intent(context, PostListActivity.class);
        intent.putExtra(KEY_SELECTED_DATA, selectedList);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_listview);
        // Binding must come before init, which uses the bound list view, status view and title-bar
        // text.
        ButterKnife.bind(this);
        init();
        // The presenter is created after init, so the header and adapter exist before the first
        // load result can arrive.
        initPresenter();
    }

    private void init() {
        showBackView();
        setTitleBar("职务");
        // Multiple-choice mode makes the ListView track checked rows itself; getCheckedItemIds
        // later reads that state.
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setText(R.string.text_ok);
        mTitleBarRightTv.setEnabled(true);
        mSelectedList = getIntent().getParcelableArrayListExtra(KEY_SELECTED_DATA);
        mAdapter = new ConstantTypeAdapter(context);

        // The retry button of the error state runs the same load path as the first request.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPostList();
            }
        });

        // The header row holds a type label and the select-all toggle; it takes position 0, so
        // data rows are offset by getHeaderViewsCount.
        View header = LayoutInflater.from(context).inflate(R.layout.header_list_select_all, null);
        TextView typeTv = (TextView) header.findViewById(R.id.header_list_select_type_tv);
        typeTv.setText("职务");
        mAllTv = (TextView) header.findViewById(R.id.header_list_select_all_tv);
        mAllTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedAll = !selectedAll;
                mAllTv.setText(selectedAll ? "取消" : "全选");

                // Sets every data row to the new state, shifted past the header; for example, with
                // one header and three entries, positions 1 to 3 are set.
                int count = mAdapter.getList().size();
                for (int i = 0; i < count; i++) {
                    mListView.setItemChecked(mListView.getHeaderViewsCount() + i, selectedAll);
                }
            }
        });
        // The header is added here, before onGetPostList attaches the adapter.
        mListView.addHeaderView(header);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // After a row tap, select-all is true only when the number of checked ids equals
                // the entry count; 3 of 3 gives true, 2 of 3 gives false.
                long[] checkedItemIds = mListView.getCheckedItemIds();
                int total = mAdapter.getList().size();
                selectedAll = checkedItemIds.length == total;
                mAllTv.setText(selectedAll ? "取消" : "全选");
            }
        });
    }

    private void initPresenter() {
        mPresenter = new PostListPresenter();
        mPresenter.setViewer(this);
        getPostList();
    }

    /**
     * Shows the loading state before delegating; the presenter answers through onGetPostList or
     * onError.
     */
    @Override
    public void getPostList() {
        mMultipleStatusView.showLoading();
        mPresenter.getPostList();
    }

    @Override
    public void onGetPostList(List<ConstantTypeBean> list) {
        // A null or empty list shows the empty state and leaves the adapter unattached.
        if (list != null && list.size() > 0) {
            mAdapter.setList(list);
            mListView.setAdapter(mAdapter);
            mMultipleStatusView.showContent();
            // Preselection runs after setAdapter, so setItemChecked targets rows that exist.
            setSelectedList();
        } else {
            mMultipleStatusView.showEmpty();
        }
    }

    @Override
    public void onError(String message, String code) {
        super.onError(message, code);
        mMultipleStatusView.showError(message);
    }

    /**
     * Called from the title-bar confirm button through the listener in the ViewBinding class.
     */
    public void onClick() {
        getCheckedList();
    }

    private void getCheckedList() {
        List<ConstantTypeBean> items = mAdapter.getList();

        // Clears the incoming selection so the result holds only the rows checked now.
        mSelectedList.clear();
        long[] checkedItemIds = mListView.getCheckedItemIds();
        if (checkedItemIds.length >= 1) {
            for (long id : checkedItemIds) {
                // Each checked id is used directly as an index into the adapter's list, so item
                // ids must equal list positions.
                int i = (int) id;
                mSelectedList.add(items.get(i));
            }
        }

        // The launch intent is reused as the result, so it still carries KEY_SELECTED_DATA
        // alongside RESULT_DATA.
        Intent callback = getIntent();
        callback.putExtra(RESULT_DATA, mSelectedList);
        setResult(RESULT_OK, callback);
        finish();
    }

    private void setSelectedList() {
        List<ConstantTypeBean> items = mAdapter.getList();
        int total = items.size();
        for (int i = 0; i < total; i++) {
            ConstantTypeBean bean = items.get(i);
            // Matches by id, so a prior pick is recognized even when it is a different object; a
            // duplicate in the prior list just checks the same row again.
            for (ConstantTypeBean key : mSelectedList) {
                if (bean.id == key.id) {
                    mListView.setItemChecked(i + mListView.getHeaderViewsCount(), true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        // Select-all is set when the prior selection has as many entries as the loaded list; for
        // example, 3 picks and 3 entries gives true.
        selectedAll = mSelectedList.size() == total;
        mAllTv.setText(selectedAll ? "取消" : "全选");
    }
}
