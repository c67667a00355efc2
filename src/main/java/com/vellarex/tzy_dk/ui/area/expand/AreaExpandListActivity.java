/*
 * Lets the user tick areas in a two-level expandable list, where each group holds child areas, and
 * returns the whole list with its check flags to the caller. The list arrives through the intent
 * built by newIntent. When that list is empty, init asks AreaExpandListPresenter for the groups
 * under mAreaIds, and onGetData fills mList in place. Child taps keep each group's isCheck equal
 * to "all children checked". The title bar's right view, wired to onClick by the view binding,
 * counts selections through getSelected before finishing with RESULT_OK, while mMultipleStatusView
 * switches between loading, content, empty and error, and retry repeats the fetch.
 */
package com.vellarex.tzy_dk.ui.area.expand;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AreaBean;
import com.vellarex.tzy_dk.entity.AreaExpandBean;
import com.vellarex.tzy_dk.ui.area.adapter.AreaExpandListAdapter;

import java.util.ArrayList;
import java.util.List;

public class AreaExpandListActivity extends BaseActivity implements AreaExpandListViewer {

    /**
     * Intent extra keys read back in init; the list extra must hold AreaExpandBean parcelables.
     */
    private static final String KEY_AREAPIDS = "area_pids";
    private static final String KEY_LIST = "LIST";

    /**
     * Extra put on the launching intent by onClick, carrying mList back as an ArrayList of
     * AreaExpandBean.
     */
    public static final String RESULT_DATA = "result_data";

    private AreaExpandListAdapter mAdapter;
    /**
     * Read by the click listeners, getSelected and onGetData; onGetData refills it with clear and
     * addAll rather than replacing it, so it stays the object handed to the adapter in
     * initAdapter.
     */
    private List<AreaExpandBean> mList = new ArrayList<>();
    private String mAreaIds;
    /**
     * Set only when init had to fetch the groups itself; onGetData then pre-checks the group whose
     * id equals mAreaIds together with all its children.
     */
    private boolean isParentChecked;

    /**
     * Package-visible so AreaExpandListActivity_ViewBinding can assign them while ButterKnife.bind
     * runs in onCreate.
     */
    TextView mTitleBarRightTv;
    ExpandableListView mAreaExpandListLv;
    MultipleStatusView mMultipleStatusView;

    private AreaExpandListPresenter mPresenter;

    /**
     * Selection count written by getSelected and read right after it by onClick.
     */
    private int mCount = 0;

    /**
     * The pids serve both as the fetch parameter and as the id to pre-check; the list may be null
     * or empty, which makes the screen load from the server.
     */
    public static Intent newIntent(Context context, String pids, ArrayList<AreaExpandBean> list) {
        Intent intent = new Intent(context, AreaExpandListActivity.class);
        intent.putExtra(KEY_AREAPIDS, pids);
        intent.putExtra(KEY_LIST, list);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_expandlist);
        // Binding must come before init, which uses the title bar view and the list view.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        showBackView();
        setTitleBar("地区");
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setText(R.string.text_done);
        mTitleBarRightTv.setEnabled(true);

        Intent intent = getIntent();
        mAreaIds = intent.getStringExtra(KEY_AREAPIDS);
        // A missing extra yields null, replaced below with an empty list so the adapter and the
        // size checks have a list to work on.
        mList = intent.getParcelableArrayListExtra(KEY_LIST);
        if (mList == null) {
            mList = new ArrayList<>();
        }
        initAdapter();

        mPresenter = new AreaExpandListPresenter();
        mPresenter.setViewer(this);
        // Content is shown first; getData below switches to the loading state when a fetch is
        // needed.
        mMultipleStatusView.showContent();
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(mAreaIds);
            }
        });
        // An empty list leaves nothing to pick, so the groups are fetched and the parent pre-check
        // is armed; a non-empty list is shown as passed, keeping its existing check flags.
        if (mList == null || mList.size() < 1) {
            getData(mAreaIds);
            isParentChecked = true;
        }
    }

    private void initAdapter() {
        mAdapter = new AreaExpandListAdapter(context, mList);
        mAreaExpandListLv.setAdapter(mAdapter);
        // Opens every passed-in group up front, e.g. three groups get expandGroup(0), (1) and (2).
        if (mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mAreaExpandListLv.expandGroup(i);
            }
        }
        mAreaExpandListLv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                AreaExpandBean group = (AreaExpandBean) mAdapter.getGroup(groupPosition);
                // Returning false leaves the event unconsumed so the list view still expands or
                // collapses the group; isExpand only mirrors that toggle in the model.
                group.isExpand = !group.isExpand;
                return false;
            }
        });

        mAreaExpandListLv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                AreaBean child = (AreaBean) mAdapter.getChild(groupPosition, childPosition);
                AreaExpandBean group = (AreaExpandBean) mAdapter.getGroup(groupPosition);
                // Flips the tapped child, then recomputes the group flag: with 4 children all
                // checked the group becomes checked, with 3 of 4 it becomes unchecked again.
                child.isCheck = !child.isCheck;

                List<AreaBean> childList = group.getChildList();

                int count = 0;
                for (int i = 0; i < childList.size(); i++) {
                    AreaBean bean = childList.get(i);
                    if (bean.isCheck) {
                        count++;
                    }
                }
                group.isCheck = count == childList.size();

                // Redraws so both the child and its group show the new flags.
                mAdapter.notifyDataSetChanged();
                return false;
            }
        });
    }

    /**
     * Done handler for the title bar's right view; on success it puts mList on the same intent
     * that started this activity and returns it with RESULT_OK.
     */
    public void onClick() {
        getSelected();
        if (mCount < 1) {
            showToastMessage("请至少选择一个地区");
        } else {
            Intent intent = getIntent();
            intent.putExtra(RESULT_DATA, (ArrayList<AreaExpandBean>) mList);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * 开始遍历列表数据，得到所有选中的个数
     */
    private void getSelected() {
        // A checked group counts once whatever its children say; otherwise each checked child
        // counts. E.g. a checked group of 5 plus an unchecked group with 2 of 4 checked gives
        // mCount 3.
        int size = mList.size();
        // Reset so repeated Done taps do not add to an earlier count.
        mCount = 0;
        for (int i = 0; i < size; i++) {
            AreaExpandBean group = mList.get(i);
            if (group.isCheck) {
                mCount++;
            } else {
                List<AreaBean> tempList = group.getChildList();
                int childSize = tempList.size();
                for (int j = 0; j < childSize; j++) {
                    AreaBean tempBean = tempList.get(j);
                    if (tempBean.isCheck) {
                        mCount++;
                    }
                }
            }

        }
    }

    @Override
    public void getData(String areaId) {
        // The loading state stays until onGetData or onError replaces it.
        mMultipleStatusView.showLoading();
        mPresenter.getData(areaId);
    }

    @Override
    public void onGetData(List<AreaExpandBean> data) {
        // A null or empty response shows the empty state and leaves mList as it was.
        if (data != null && data.size() > 0) {
            mList.clear();
            mList.addAll(data);
            for (int i = 0; i < data.size(); i++) {
                mAreaExpandListLv.expandGroup(i);
                AreaExpandBean group = data.get(i);
                // With isParentChecked set, a group whose id string equals mAreaIds, e.g. "12" and
                // "12", is checked along with every child; groups with a null child list only get
                // the group flag.
                if (isParentChecked && group.getId().equals(mAreaIds)) {
                    group.isCheck = true;
                    if (group.getChildList() != null) {
                        for (AreaBean bean : group.getChildList()) {
                            bean.isCheck = true;
                        }
                    }
                }
            }

            mAdapter.notifyDataSetChanged();
            mMultipleStatusView.showContent();
        } else {
            mMultipleStatusView.showEmpty();
        }
    }

    @Override
    public void onError(String msg, String code) {
        super.onError(msg, code);
        // After the base handling, the error view shows the message, and its retry button
        // refetches through the listener set in init.
        mMultipleStatusView.showError(msg);
    }

}
