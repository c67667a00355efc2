/*
 * Lets the user pick organizations from two tag rows and a search list, then returns the chosen
 * ones to the caller. The caller's current picks arrive as a parcelable list extra and fill
 * mSelectedOrgs. A name extra and a type extra drive a recommendation request through
 * UserOrgPresenter, whose callbacks come back into this viewer. mSelectedOrgs is the shared state:
 * recommend taps toggle entries in it, search-result taps add to it, selected-row taps remove from
 * it, and the title-bar action sends it back as the result. Entries are matched by id, not by
 * object identity.
 */
package com.vellarex.tzy_dk.ui.user.organization;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.NestedListView;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.OrganizationBean;
import com.vellarex.tzy_dk.ui.adapter.TagOrgAdapter;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class UserOrgActivity extends BaseActivity implements UserOrgViewer, AdapterView.OnItemClickListener {
    /**
     * Type values passed through newIntent. TYPE_USER_INFO makes the confirm action require at
     * least one pick and makes the presenter query by location name; any other value queries by
     * area ids.
     */
    public static final int TYPE_USER_INFO = 1;
    public static final int TYPE_ADD = 2;
    private static final String KEY_ORGANIZATION = "organization";
    private static final String KEY_INTENT_TYPE = "intent_type";
    private static final String KEY_NAME = "name";
    /**
     * Extra key under which the picked list is returned in the result intent.
     */
    public static final String RESULT_DATA = "orgs";
    /**
     * These five view fields are assigned by UserOrgActivity_ViewBinding during ButterKnife.bind,
     * so they are package-visible and usable only after bind in onCreate.
     */
    TextView mTitleBarRightTv;
    TagFlowLayout mSelectedFlayout;
    TagFlowLayout mRecommendFlayout;
    EditText mSearchEt;
    NestedListView mListView;
    /**
     * Backing lists handed to the two TagOrgAdapters. They are mutated in place and the adapters
     * are then told to refresh, so they must not be replaced with new list objects.
     */
    private List<OrganizationBean> mRecommendOrgs = new ArrayList<>();
    private ArrayList<OrganizationBean> mSelectedOrgs = new ArrayList<>();

    private TagOrgAdapter mSelectAdapter;
    private TagOrgAdapter mRecommendAdapter;
    /**
     * Recreated on every search result and read by onItemClick to map a row position back to its
     * organization.
     */
    private ArrayAdapter<OrganizationBean> mSearchListAdapter;
    private int mType;

    private UserOrgPresenter mPresenter;

    /**
     * index is stored as the type extra, so pass TYPE_USER_INFO or TYPE_ADD. The list must be
     * non-null, since onCreate reads its size.
     */
    public static Intent newIntent(Context context, ArrayList<OrganizationBean> organizationBeen, int index, String name) {
        Intent intent = new Intent(context, UserOrgActivity.class);
        intent.putExtra(KEY_ORGANIZATION, organizationBeen);
        intent.putExtra(KEY_INTENT_TYPE, index);
        intent.putExtra(KEY_NAME, name);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_select);
        // bind must run before init, because init configures the bound views.
        ButterKnife.bind(this);
        init();
        // The presenter keeps this activity as its viewer and calls onGetRecommendOrgs,
        // onSearchOrgList and the loading and error methods back on it.
        mPresenter = new UserOrgPresenter();
        mPresenter.setViewer(this);
        Intent intent = getIntent();
        // 选择的组织单位
        List<OrganizationBean> selectedOrgs = intent.getParcelableArrayListExtra(KEY_ORGANIZATION);
        // Selected orgs are seeded before the recommendation request so onGetRecommendOrgs can
        // mark recommendations that are already chosen. mType must also be read before
        // getRecommendOrgs, which passes it to the presenter.
        if (selectedOrgs.size() > 0) {
            mSelectedOrgs.addAll(selectedOrgs);
            resetSelectedAdapter();
        }
        // 用于获取推荐单位的名称
        String name = intent.getStringExtra(KEY_NAME);
        // 类型
        mType = intent.getIntExtra(KEY_INTENT_TYPE, TYPE_USER_INFO);
        // 获取推荐的组织单位
        getRecommendOrgs(name);
    }

    private void init() {
        showBackView();
        setTitleBar("工作单位");
        // The right title-bar text acts as the confirm button; the view binding wires its clicks
        // to onClick.
        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setEnabled(true);
        // 推荐组织单位列表
        mRecommendAdapter = new TagOrgAdapter(context, mRecommendOrgs);
        // 选择的组织单位列表
        mSelectAdapter = new TagOrgAdapter(context, mSelectedOrgs);
        mSelectedFlayout.setAdapter(mSelectAdapter);
        mRecommendFlayout.setAdapter(mRecommendAdapter);
        // Tapping a recommended tag toggles that organization in mSelectedOrgs. An entry with the
        // same id is removed; otherwise the organization is appended. Example: with selected ids
        // [A, B], tapping B gives [A], and tapping C gives [A, B, C].
        mRecommendFlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                OrganizationBean organizationBean = mRecommendOrgs.get(position);
                int haveIndex = -1;
                // The loop does not stop at a match, so if several picks share the id, haveIndex
                // ends on the last one and only that one is removed.
                for (int i = 0; i < mSelectedOrgs.size(); i++) {
                    OrganizationBean bean = mSelectedOrgs.get(i);
                    if (organizationBean.id.equals(bean.id)) {
                        haveIndex = i;
                    }
                }
                if (haveIndex == -1) {
                    mSelectedOrgs.add(organizationBean);
                } else {
                    mSelectedOrgs.remove(haveIndex);
                }
                resetSelectedAdapter();
                return false;
            }
        });
        // Tapping a selected tag removes it from mSelectedOrgs and unmarks every recommended tag
        // with the same id, so both rows agree. The recommend layout's current selection set is
        // edited by index and passed back to its adapter.
        mSelectedFlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                OrganizationBean organizationBean = mSelectedOrgs.get(position);
                Set<Integer> selectedList = mRecommendFlayout.getSelectedList();
                for (int i = 0; i < mRecommendOrgs.size(); i++) {
                    OrganizationBean bean = mRecommendOrgs.get(i);
                    if (organizationBean.id.equals(bean.id)) {
                        // Set.remove takes an Object here, so the boxed index i is removed as a
                        // value rather than as a position.
                        selectedList.remove(i);
                    }
                }
                mRecommendAdapter.setSelectedList(selectedList);
                // The removal comes after the id lookup because position refers to the list as it
                // was before the change.
                mSelectedOrgs.remove(position);
                mSelectAdapter.notifyDataChanged();
                mRecommendAdapter.notifyDataChanged();
                return false;
            }
        });
        // A search runs only on the IME search action with non-empty text. Returning true consumes
        // the action; any other case lets the default handling proceed.
        mSearchEt.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = mSearchEt.getText().toString();
                    if (!TextUtils.isEmpty(name)) {
                        searchOrgList(name);
                        return true;
                    }
                }
                return false;
            }
        });
        mListView.setOnItemClickListener(this);
    }

    /**
     * Marks every selected tag as checked by building the index set 0..size-1; for example, three
     * picks give {0, 1, 2}. It is called after each change to mSelectedOrgs so the set matches the
     * new positions.
     */
    private void resetSelectedAdapter() {
        Set<Integer> newSelectedList = new HashSet<>();
        for (int i = 0; i < mSelectedOrgs.size(); i++) {
            newSelectedList.add(i);
        }
        mSelectAdapter.setSelectedList(newSelectedList);
        mSelectAdapter.notifyDataChanged();
    }

    /**
     * Confirm action. For TYPE_USER_INFO an empty selection shows a toast and the screen stays
     * open; other types may return an empty list. The launching intent is reused as the result, so
     * its original extras travel back along with RESULT_DATA.
     */
    public void onClick() {
        if (mType == UserOrgActivity.TYPE_USER_INFO && mSelectedOrgs.size() < 1) {
            showToastMessage("请选择组织单位");
            return;
        }
        Intent intent = getIntent();
        intent.putExtra(RESULT_DATA, mSelectedOrgs);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void getRecommendOrgs(String name) {
        // Forwards the name with the type read in onCreate, which picks the query the presenter
        // sends.
        mPresenter.getRecommendOrgs(name, mType);
    }

    /**
     * Appends the results to mRecommendOrgs and checks each recommended tag whose id matches a
     * pick. For example, picks [A, C] against recommendations [A, B, C] give {0, 2}. A null list
     * leaves the view unchanged.
     */
    @Override
    public void onGetRecommendOrgs(List<OrganizationBean> recommendOrgs) {
        if (recommendOrgs != null) {
            mRecommendOrgs.addAll(recommendOrgs);
            Set<Integer> selectedList = new HashSet<>();
            for (int i = 0; i < mSelectedOrgs.size(); i++) {
                OrganizationBean bean = mSelectedOrgs.get(i);
                for (int j = 0; j < mRecommendOrgs.size(); j++) {
                    OrganizationBean bean1 = mRecommendOrgs.get(j);
                    if (bean.id.equals(bean1.id)) {
                        selectedList.add(j);
                    }
                }
            }
            mRecommendAdapter.setSelectedList(selectedList);
            mRecommendAdapter.notifyDataChanged();
        }
    }

    @Override
    public void searchOrgList(String orgName) {
        mPresenter.searchOrgList(orgName);
    }

    /**
     * Each result replaces the previous list with a new ArrayAdapter, whose rows show each bean's
     * toString text. A null result keeps the old list on screen.
     */
    @Override
    public void onSearchOrgList(List<OrganizationBean> organizationBean) {
        if (organizationBean != null) {
            mSearchListAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, organizationBean);
            mListView.setAdapter(mSearchListAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Adds the tapped search result unless a pick with the same id already exists. Unlike the
        // recommend row, this path never removes an entry.
        OrganizationBean org = mSearchListAdapter.getItem(position);
        int haveOrg = -1;
        for (int i = 0; i < mSelectedOrgs.size(); i++) {
            OrganizationBean bean = mSelectedOrgs.get(i);
            if (org.id.equals(bean.id)) {
                haveOrg = i;
            }
        }
        if (haveOrg == -1) {
            mSelectedOrgs.add(org);
        }
        resetSelectedAdapter();
    }
}
