/*
 * Lets the user pick one or several contact level types from a server-loaded list and returns the
 * picks to the caller. newIntent packs the choice mode and the already-chosen items. onCreate
 * binds the views, reads those extras, sets up the ListView and then asks TypeLevelPresenter for
 * the list. The list arrives in onGetLevelList, where rows are pre-checked by matching ids. In
 * multi mode a header row toggles select-all, and its label follows the checked count. Tapping the
 * title bar's right button collects the checked rows into mSelectedList and finishes with
 * RESULT_OK.
 */
package com.vellarex.tzy_dk.ui.tribe.type;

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
import com.vellarex.framework.entity.ContactLevel;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.adapter.GroupTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择类型
 */
public class TypeLevelActivity extends BaseActivity implements TypeLevelViewer {

    /**
     * These values are passed straight to ListView.setChoiceMode, where 1 and 2 equal
     * CHOICE_MODE_SINGLE and CHOICE_MODE_MULTIPLE.
     */
    public static final int CHOICE_TYPE_SINGLE = 1; //单选
    public static final int CHOICE_TYPE_MULTI = 2; //多选
    private static final String KEY_CHECKED_LIST = "checked_list";
    private static final String KEY_CHOICE_TYPE = "choice_type";

    public static final String RESULT_KEY = "result_type";
    TextView mTitleBarRightTv;
    ListView mListView;
    MultipleStatusView mMultipleStatusView;

    private GroupTypeAdapter mAdapter;
    /**
     * True when every row is checked; it switches the header label between 全选 and 取消.
     */
    private boolean selectedAll;
    private TextView mAllTv;
    private int mChoiceType;
    /**
     * Holds the preselected items from the intent until the list loads, then is refilled with the
     * user's picks on confirm.
     */
    private ArrayList<ContactLevel> mSelectedList = new ArrayList<>();
    private TypeLevelPresenter mPresenter;

    /**
     * @param choiceType 类型(CHOICE_TYPE_SINGLE,CHOICE_TYPE_MULTI)
     * @param list       已选中的类型
     */
    public static Intent newIntent(Context context, int choiceType, ArrayList list) {
        Intent intent = new Intent(context, TypeLevelActivity.class);
        intent.putExtra(KEY_CHECKED_LIST, list);
        intent.putExtra(KEY_CHOICE_TYPE, choiceType);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_listview);
        // Views must be bound before init touches the bound fields, and init must run before
        // initPresenter because the load result relies on the adapter init creates.
        ButterKnife.bind(this);
        init();
        initPresenter();
    }

    private void init() {
        showBackView();
        setTitleBar("类型");

        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setText(R.string.text_ok);
        mTitleBarRightTv.setEnabled(true);

        Intent intent = getIntent();
        // When no choice type is supplied, single choice is used.
        mChoiceType = intent.getIntExtra(KEY_CHOICE_TYPE, CHOICE_TYPE_SINGLE);
        mSelectedList = intent.getParcelableArrayListExtra(KEY_CHECKED_LIST);

        mListView.setChoiceMode(mChoiceType);
        mAdapter = new GroupTypeAdapter(this);

        if (mChoiceType == CHOICE_TYPE_MULTI) {
            // Only multi mode gets the select-all header, so mAllTv stays null in single mode, and
            // every use of it sits behind a multi-mode check.
            View headerView = LayoutInflater.from(this).
                    inflate(R.layout.header_list_select_all, null);
            mAllTv = (TextView) headerView.findViewById(R.id.header_list_select_all_tv);
            mAllTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedAll = !selectedAll;
                    mAllTv.setText(selectedAll ? "取消" : "全选");
                    int size = mAdapter.getList().size();
                    for (int i = 0; i < size; i++) {
                        // The header occupies list position 0, so adapter row i sits at position
                        // getHeaderViewsCount() + i; with one header, the first item is position
                        // 1.
                        mListView.setItemChecked(mListView.getHeaderViewsCount() + i, selectedAll);
                    }
                }
            });
            mListView.addHeaderView(headerView);
        }

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mChoiceType == CHOICE_TYPE_MULTI) {
                    long[] checkedItemIds = mListView.getCheckedItemIds();
                    int size = mAdapter.getList().size();
                    // The header label is recomputed after each tap: with 4 items and 4 checked
                    // ids, selectedAll becomes true and the label reads 取消, while unchecking one
                    // turns it back to 全选.
                    selectedAll = checkedItemIds.length == size;
                    mAllTv.setText(selectedAll ? "取消" : "全选");
                }
            }
        });

        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry from the error view reissues the same list request.
                getLevelList();
            }
        });
    }

    private void initPresenter() {
        mPresenter = new TypeLevelPresenter();
        mPresenter.setViewer(this);
        getLevelList();
    }

    public void onClick() {
        getCheckedList();
    }

    private void setSelectedList() {
        List<ContactLevel> list = mAdapter.getList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ContactLevel bean = list.get(i);
            for (ContactLevel item : mSelectedList) {
                // Preselection compares ids rather than object equality, so the caller's items are
                // recognised among the freshly loaded ones.
                if (bean.id == item.id) {
                    mListView.setItemChecked(mListView.getHeaderViewsCount() + i, true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
        //判断是否全选
        if (mChoiceType == CHOICE_TYPE_MULTI) {
            // The select-all state is inferred from counts: 3 preselected items against a list of
            // 3 rows marks everything selected.
            selectedAll = mSelectedList.size() == size;
            mAllTv.setText(selectedAll ? "取消" : "全选");
        }
    }

    @Override
    public void onError(String message, String code) {
        super.onError(message, code);
        // Server and request errors both replace the list with the error view, whose retry calls
        // getLevelList.
        mMultipleStatusView.showError(message);
    }

    @Override
    public void getLevelList() {
        mMultipleStatusView.showLoading();
        mPresenter.getList();
    }

    @Override
    public void onGetLevelList(List<ContactLevel> list) {
        // A null or empty list shows the empty state and leaves the adapter unattached.
        if (list == null || list.size() <= 0) {
            mMultipleStatusView.showEmpty();
        } else {
            mAdapter.setList(list);
            // Selection is restored only after the adapter is attached, because setItemChecked
            // acts on the list's rows.
            mListView.setAdapter(mAdapter);
            mMultipleStatusView.showContent();
            setSelectedList();
        }
    }

    private void getCheckedList() {
        List<ContactLevel> list = mAdapter.getList();
        // The result list is rebuilt from the current checks on every confirm.
        mSelectedList.clear();
        switch (mChoiceType) {
            case CHOICE_TYPE_SINGLE:
                int pos = mListView.getCheckedItemPosition();
                // With nothing checked in single mode, a toast is shown and the method returns, so
                // the activity stays open.
                if (pos == -1) {
                    showToastMessage("请选择等级类型");
                    return;
                }
                mSelectedList.add(list.get(pos));
                break;
            case CHOICE_TYPE_MULTI:
                long[] ids = mListView.getCheckedItemIds();
                if (ids.length >= 1) {
                    for (long id : ids) {
                        // Each checked id is cast to int and used as an index into the adapter's
                        // list.
                        mSelectedList.add(list.get((int) id));
                    }
                }
                break;
        }


        // The result reuses the launching intent, so its original extras travel back alongside
        // RESULT_KEY.
        Intent intent = getIntent();
        intent.putExtra(RESULT_KEY, mSelectedList);
        setResult(RESULT_OK, intent);
        this.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSelectedList = null;
    }

}
