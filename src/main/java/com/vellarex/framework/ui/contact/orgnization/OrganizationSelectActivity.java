/*
 * Lets the user tick organisations from a two-level list of top organisations and their
 * sub-organisations, then hands the ticked ones back to the caller. The presenter fetches the list
 * and calls onGetORGList, which refills mOrgsList (the list the expandable adapter draws) and
 * loads a flat list of every organisation into the search filter. Taps on rows, group check boxes,
 * the select-all box and search results all change isChecked flags on these objects. After each
 * change, updateGroupCheck and checkSelectAll recompute the derived ticks. The tick button runs
 * resultData, which collects the ticked entries and returns their names and ids as comma-joined
 * strings.
 */
package com.vellarex.framework.ui.contact.orgnization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.Filter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.R;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.entity.ContactOrganization;
import com.vellarex.framework.entity.ContactOrgs;
import com.vellarex.framework.ui.contact.adapter.ContactSearchAdapter;
import com.vellarex.framework.ui.contact.adapter.OnContactCheckedListener;
import com.vellarex.framework.ui.contact.adapter.OrgsSelectAdapter;
import com.vellarex.framework.ui.contact.filter.ISearchable;
import com.vellarex.framework.ui.contact.filter.SearchFilter;

import java.util.ArrayList;
import java.util.List;

public class OrganizationSelectActivity extends BaseActivity implements OrganizationSelectViewer,View.OnClickListener {

    private ExpandableListView contact_lv;

    private CheckedTextView selectAllTv;

    private LinearLayout searchHeaderLayout;

    private LinearLayout searchContactLayout;

    private EditText searchEt;

    private ListView searchLv;

    private ContactSearchAdapter searchAdapter;

    private OrgsSelectAdapter adapter;

    private OrganizationSelectPresenter mPresenter;

    /**
     * Group list shared by reference with OrgsSelectAdapter, so it is cleared and refilled in
     * place rather than replaced.
     */
    private List<ContactOrgs> mOrgsList = new ArrayList<>();

    /**
     * Selection rebuilt by getSelectData just before the result is returned; getUserName and
     * getUserID read it.
     */
    private List<ContactOrganization> mChildList = new ArrayList<>();

    private Activity mContext;

    private ImageButton leftIbtn;

    private SearchFilter mSearchFilter;

    /**
     * Backing list given to both SearchFilter and ContactSearchAdapter, so filter results appear
     * once the search adapter is notified.
     */
    private List<ISearchable> mSearchContactList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        mContext = this;
        // initViews must run first: it creates the list view and the presenter that initAdapter
        // and initData use.
        initViews();
        initAdapter();
        initData();
    }


    /**
     * 初始化view
     */
    private void initViews() {
        TextView titleBarTv = (TextView) findViewById(R.id.include_title_bar_title_tv);
        leftIbtn = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        contact_lv = (ExpandableListView) findViewById(R.id.activity_contact_lv);
        selectAllTv = (CheckedTextView) findViewById(R.id.activity_contact_select_all_tv);

        titleBarTv.setText("选择组织");
        leftIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setImageResource(R.mipmap.ic_tick);

        // The search entry sits in a list header, as in ContactSelectActivity.
        View headerview = LayoutInflater.from(context).inflate(R.layout.contact_header_layout, null);
        // The header is added here, before initAdapter calls setAdapter on the same list.
        contact_lv.addHeaderView(headerview);
        searchHeaderLayout = (LinearLayout) headerview.findViewById(R.id.contact_search_layout);

        // The presenter is created and registered before initData asks it for the list.
        mPresenter = new OrganizationSelectPresenter();
        mPresenter.setViewer(this);
        registerPresenter(mPresenter);


        leftIbtn.setOnClickListener(this);
        rightIbtn.setOnClickListener(this);
        selectAllTv.setOnClickListener(this);

        initSearchListView();

    }

    /**
     * 初始化搜索 listview
     */
    private void initSearchListView() {
        mSearchFilter = new SearchFilter(mSearchContactList);
        searchContactLayout = (LinearLayout) findViewById(R.id.activity_contact_search_layout);
        Button searchCancelBtn = (Button) findViewById(R.id.contact_search_cancel_btn);
        searchLv = (ListView) findViewById(R.id.activity_contact_search_lv);
        searchEt = (EditText) findViewById(R.id.contact_search_name_et);
        searchAdapter = new ContactSearchAdapter(context, mSearchContactList);
        searchLv.setAdapter(searchAdapter);
        searchEt.addTextChangedListener(new SearchTextChangeWatcher());
        searchHeaderLayout.setOnClickListener(this);
        searchCancelBtn.setOnClickListener(this);

        searchLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyBoard();
                String searchWord = searchEt.getText().toString();
                // Every touch on the result area hides the keyboard. With an empty query it also
                // closes the search and consumes the touch, since hideSearch returns true.
                // Otherwise false is returned, so the list still scrolls and handles clicks.
                return TextUtils.isEmpty(searchWord) && hideSearch();
            }
        });
        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ticks the found organisation as the list does: a top organisation as its group's
                // check box (with its sub-organisations), a sub-organisation as a tap on its row.
                ContactOrganization picked = (ContactOrganization) searchAdapter.getItem(position);
                // Each group is examined: a match on the group id means a top organisation, and a
                // match in its child list means a sub-organisation.
                for (ContactOrgs group : mOrgsList) {
                    List<ContactOrganization> children = group.getChildList();
                    // The search entry for a top organisation is a separate object built in
                    // getChildOrgs, so it is matched by comparing its numeric id with the group's
                    // string id, e.g. 12 against "12".
                    if (String.valueOf(picked.getId()).equals(group.id)) {
                        group.setChecked(!group.isChecked());
                        for (ContactOrganization child : children) {
                            child.isChecked = group.isChecked();
                        }
                        // The search entry's own tick is kept in step with the group's new state.
                        picked.isChecked = group.isChecked();
                    } else if (children.contains(picked)) {
                        picked.isChecked = !picked.isChecked;
                        // The group tick is recomputed from its children, e.g. ticking the last
                        // unticked of three children ticks the group.
                        updateGroupCheck(group);
                    }
                }
                // Closing the search also redraws the group list and recomputes the select-all
                // box, so the changed ticks show.
                hideSearch();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.include_title_bar_left_ibtn) {
            finish();
        } else if (id == R.id.include_title_bar_right_ibtn) {
            resultData();
        } else if (id == R.id.activity_contact_select_all_tv) {
            // toggle flips the box first, so allChecked below holds the new state.
            selectAllTv.toggle();
            // All groups are opened and their expand flags set before the ticks change.
            expandGroup();


            // 选择所有
            boolean allChecked = selectAllTv.isChecked();
            // Every group and every child gets the same state, overriding any partial selection.
            for (int i = 0; i < mOrgsList.size(); i++) {
                ContactOrgs contact = mOrgsList.get(i);
                contact.setChecked(allChecked);
                List<ContactOrganization> users = contact.getChildList();
                for (ContactOrganization user : users) {
                    user.isChecked = allChecked;
                }
            }
            adapter.notifyDataSetChanged();
        } else if (id == R.id.contact_search_layout) {
            // Clearing the text goes through the watcher, which filters with an empty query and
            // sets the half-transparent background.
            searchEt.setText("");
            // Focus is requested before showKeyBoard, which acts only on the currently focused
            // view.
            searchEt.requestFocus();
            searchContactLayout.invalidate();
            searchAdapter.notifyDataSetChanged();
            searchContactLayout.setVisibility(View.VISIBLE);
            searchHeaderLayout.setVisibility(View.GONE);
            showKeyBoard();
        } else if (id == R.id.contact_search_cancel_btn) {
            hideSearch();
        }
    }

    /**
     * 展开所有组
     */
    private void expandGroup() {
        // Loops over the adapter's group count while indexing mOrgsList, relying on one group per
        // entry of that list.
        int length = adapter.getGroupCount();
        for (int i = 0; i < length; i++) {
            mOrgsList.get(i).setExpand(true);
            contact_lv.expandGroup(i);
        }
    }


    /**
     * 初始化Adpater
     */
    private void initAdapter() {
        adapter = new OrgsSelectAdapter(this, mOrgsList);
        contact_lv.setAdapter(adapter);

        contact_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v,
                                        int groupPosition, long id) {
                CheckedTextView view = (CheckedTextView) v
                        .findViewById(R.id.contact_group_item_checkbox);
                // Only the expand flag is toggled here. Returning false lets the list carry out
                // its own expand or collapse, so the flag and the list stay in step.
                ContactOrgs groupItem = (ContactOrgs) adapter.getGroup(groupPosition);
                if (!groupItem.isExpand()) {
                    groupItem.setExpand(true);
                } else {
                    groupItem.setExpand(false);
                }
                return false;
            }
        });
        contact_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v,
                                        int groupPosition, int childPosition, long id) {
                ContactOrganization user = (ContactOrganization) adapter.getChild(groupPosition, childPosition);
                ContactOrgs groupItem = (ContactOrgs) adapter.getGroup(groupPosition);
                if (!user.isChecked) {
                    user.isChecked = true;
                } else {
                    user.isChecked = false;
                }
                // The group tick is updated from its children before the select-all box is updated
                // from the groups, because checkSelectAll reads the group ticks.
                updateGroupCheck(groupItem);
                checkSelectAll();

                //更新adapter
                adapter.notifyDataSetChanged();
                return false;
            }
        });
        // Called by the adapter when a group check box changes; the select-all box is recomputed
        // from the group ticks and the list redrawn.
        adapter.setOnContactCheckedListener(new OnContactCheckedListener() {
            @Override
            public void onGroupChecked(boolean checked) {
                checkSelectAll();
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Ticks the group only when every child is ticked, e.g. 3 of 3 ticks it and 2 of 3 clears it.
     * A group with no children counts as fully ticked, since 0 equals 0.
     */
    private void updateGroupCheck(ContactOrgs groupItem) {
        int checkedSize = 0;
        List<ContactOrganization> itemContacts = groupItem.getChildList();
        for (int i = 0; i < itemContacts.size(); i++) {
            if (itemContacts.get(i).isChecked) {
                checkedSize++;
            }
        }
        if (checkedSize == itemContacts.size()) {
            groupItem.setChecked(true);
        } else {
            groupItem.setChecked(false);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getORGList();
    }

    /**
     * 是否选中全部
     */
    private void checkSelectAll() {
        // The select-all box is ticked only when every group is ticked. With no groups at all,
        // both counts are 0 and it is ticked.
        int count = 0;
        for (int i = 0; i < mOrgsList.size(); i++) {
            ContactOrgs group = mOrgsList.get(i);
            if (group.isChecked()) {
                count++;
            }
        }

        if (mOrgsList.size() == count) {
            selectAllTv.setChecked(true);
        } else {
            selectAllTv.setChecked(false);
        }
    }

    /**
     * 获取选中的数据
     */
    private void getSelectData() {
        // A fresh list is built on each call, so pressing the tick button repeatedly does not pile
        // up entries.
        mChildList = new ArrayList<>();
        for (int i = 0; i < mOrgsList.size(); i++) {

            ContactOrgs orgsGroup = mOrgsList.get(i);

            // A ticked group is returned as an entry of its own, built from the group's id and
            // name and placed ahead of its children. Integer.valueOf throws NumberFormatException
            // on a non-numeric id.
            if (orgsGroup.isChecked()) {

                ContactOrganization organization = new ContactOrganization(Integer.valueOf(orgsGroup.id), orgsGroup.name);
                organization.isChecked = true;
                addUser(organization);
            }

            // Every child goes through addUser, ticked or not, and an unticked one is removed if
            // it is present. E.g. a ticked group 5 with ticked children 7 and 8 gives entries 5,
            // 7, 8.
            List<ContactOrganization> users = orgsGroup.getChildList();
            for (ContactOrganization user : users) {
                addUser(user);
            }
        }

    }


    private void addUser(ContactOrganization user){

        // A ticked entry is added unless isSame finds an entry with the same id already listed; in
        // every other case an equal entry is taken out if present.
        if (user.isChecked && !isSame(user)) {
            mChildList.add(user);
        } else {
            if (mChildList.contains(user)) {
                mChildList.remove(user);
            }

        }


    }


    /**
     * Linear scan of mChildList that stops at the first entry with a matching id.
     */
    private boolean isSame(ContactOrganization user) {
        boolean isSame = false;
        for (int i = 0; i < mChildList.size(); i++) {
            ContactOrganization tempUser = mChildList.get(i);
            if (user.getId()==tempUser.getId()) {
                isSame= true;
                break;
            }
        }
        return isSame;
    }


    public String getUserName() {
        StringBuffer sb = new StringBuffer();
        for (ContactOrganization u : mChildList) {
            sb.append(u.name + ",");
        }
        // Drops the trailing comma, e.g. "A,B," becomes "A,B"; an empty selection gives an empty
        // string.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    public String getUserID() {
        StringBuffer sb = new StringBuffer();
        for (ContactOrganization u : mChildList) {
            sb.append(u.getId() + ",");
        }
        // Joins in the same order as getUserName, so the n-th id belongs to the n-th name.
        return sb.length() > 0 ? sb.substring(0, sb.length() - 1) : sb.toString();
    }

    /**
     * 返回选中的数据
     */
    private void resultData() {
        getSelectData();
        // The extras go onto the intent this screen was started with and reach the caller under
        // contactName and contactID.
        Intent intent = getIntent();
        intent.putExtra("contactName", getUserName());
        intent.putExtra("contactID", getUserID());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 显示软键盘
     */
    private void showKeyBoard() {
        // Acts only on the focused view; with nothing focused it does nothing.
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyBoard() {
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Always returns true so the touch listener can use it as its consumed flag. It redraws the
     * groups and the select-all box because search picks change ticks.
     */
    private boolean hideSearch() {
        searchContactLayout.setVisibility(View.GONE);
        searchHeaderLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        checkSelectAll();
        hideKeyBoard();
        return true;
    }

    private class SearchTextChangeWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String text = s.toString();
            // An empty query gives a half-transparent overlay, and any text gives a
            // window-coloured one.
            if (TextUtils.isEmpty(text)) {
                searchContactLayout.setBackgroundColor(getResources().getColor(R.color.color_contact_halftransparent));
            } else {
                searchContactLayout.setBackgroundColor(getResources().getColor(R.color.color_window));
            }
            // Filtering runs on every text change, including the clearing done when search opens.
            searchFriends();
        }
    }

    /**
     * 搜索好友
     */
    private void searchFriends() {
        if (searchEt != null) {
            String searchWord = searchEt.getText().toString();
            // The filter was built on mSearchContactList, which the search adapter also shows; the
            // adapter is redrawn in the completion callback.
            mSearchFilter.filter(searchWord, new Filter.FilterListener() {
                public void onFilterComplete(int count) {
                    searchAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void getORGList() {
        mPresenter.getOrgList();
    }

    @Override
    public void onGetORGList(List<ContactOrgs> list) {
        // Cleared in place because the adapter holds this list; a null result leaves no groups.
        mOrgsList.clear();
        if (list != null) {
            mOrgsList.addAll(list);
            // Only a non-null list rebuilds the search entries and refreshes the screen.
            getChildOrgs(list);
        }
    }



    private void getChildOrgs(List<ContactOrgs> list) {
        // The flat search list holds a new entry for each top organisation followed by that
        // group's listBean entries, e.g. group 1 (children 4, 5) then group 2 gives 1, 4, 5, 2.
        List<ContactOrganization> childList = new ArrayList<>();
        for (int i=0;i< list.size();i++) {
            ContactOrgs contactOrgs = list.get(i);
            childList.add(new ContactOrganization(Integer.valueOf(contactOrgs.id),contactOrgs.name));
            List<ContactOrganization> organizations = contactOrgs.listBean;
            if(organizations!=null && organizations.size()>0){
                for(int j=0;j<organizations.size();j++){
                    childList.add(organizations.get(j));
                }
            }

        }
        // Old entries are cleared first, so a reload does not duplicate them.
        mSearchFilter.clear();
        mSearchFilter.addSearchList(childList);

        // The select-all box is recomputed from the new groups before the list is redrawn.
        checkSelectAll();
        adapter.notifyDataSetChanged();

    }


}
