/*
 * Drives a screen for picking contacts from an expandable list of groups, with a select-all toggle
 * and a search overlay. onCreate builds the views, then the adapter, then asks the presenter for
 * data using the ids from the launching intent. The presenter's callbacks fill the contacts list
 * that the adapter shares, plus the search pool. Check state lives on the group and user objects,
 * and updateGroupCheck and checkSelectAll keep the user, group and select-all flags in line after
 * each change. The tick button gathers the checked users, with repeated ids dropped, into
 * comma-joined names and ids returned as the activity result.
 */
package com.vellarex.framework.ui.contact;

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
import com.vellarex.framework.entity.ContactGroup;
import com.vellarex.framework.ui.contact.adapter.ContactSearchAdapter;
import com.vellarex.framework.ui.contact.adapter.ContactSelectAdapter;
import com.vellarex.framework.ui.contact.adapter.OnContactCheckedListener;
import com.vellarex.framework.ui.contact.filter.ISearchable;
import com.vellarex.framework.ui.contact.filter.SearchFilter;

import java.util.ArrayList;
import java.util.List;

public class ContactSelectActivity extends BaseActivity implements View.OnClickListener,ContactViewer {

    private static final String KEY_SELECT_IDS = "select_ids";
    private ContactPresenter presenter;
    private ExpandableListView contact_lv;
    private ContactSelectAdapter adapter;
    private ContactSearchAdapter searchAdapter;
    private ListView searchLv;
    private ImageButton leftIbtn;
    /**
     * This same list object is handed to the adapter, so it is refilled in place rather than
     * replaced.
     */
    private List<ContactGroup> contacts= new ArrayList<>();
    /**
     * Rebuilt from scratch by getSelectData each time the result is produced.
     */
    private List<ContactGroup.User> checkedUsers = new ArrayList<>();
    private CheckedTextView selectAllTv;
    private LinearLayout searchHeaderLayout;
    private LinearLayout searchContactLayout;
    private EditText searchEt;
    private SearchFilter mSearchFilter;

    private List<ContactGroup.User> mSearchList = new ArrayList<>();

    /**
     * Shared by the search filter and the search adapter, which is notified after each filter pass
     * completes.
     */
    private List<ISearchable> mSearchContactList = new ArrayList<>();
    private Activity mContext;



    private static final String KEY_RECEIVE_IDS = "receive_ids";



    /**
     * receiveIds is joined into the request's query, and selectIds is a comma-separated string of
     * user ids that start ticked.
     */
    public static Intent newIntent(Context context,  ArrayList<Integer> receiveIds,String selectIds) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putIntegerArrayListExtra(KEY_RECEIVE_IDS,receiveIds);
        intent.putExtra(KEY_SELECT_IDS,selectIds);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        mContext = this;
        // The order is needed: initViews sets up the presenter and search views, initAdapter
        // attaches the adapter to the list built there, and only then does initData trigger the
        // request whose callbacks use both.
        initViews();
        initAdapter();
        initData();
    }


    private void initViews() {
        TextView titleBarTv = (TextView) findViewById(R.id.include_title_bar_title_tv);
        leftIbtn = (ImageButton) findViewById(R.id.include_title_bar_left_ibtn);
        ImageButton rightIbtn = (ImageButton) findViewById(R.id.include_title_bar_right_ibtn);
        contact_lv = (ExpandableListView) findViewById(R.id.activity_contact_lv);
        selectAllTv = (CheckedTextView) findViewById(R.id.activity_contact_select_all_tv);

        titleBarTv.setText("\u9009\u62e9\u8054\u7cfb\u4eba");
        leftIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setVisibility(View.VISIBLE);
        rightIbtn.setImageResource(R.mipmap.ic_tick);


        View headerview = LayoutInflater.from(context).inflate(R.layout.contact_header_layout,null);
        contact_lv.addHeaderView(headerview);
        // This is assigned before initSearchListView runs, since that method registers a click
        // listener on it.
        searchHeaderLayout = (LinearLayout)headerview.findViewById(R.id.contact_search_layout);

        presenter = new ContactPresenter();
        presenter.setViewer(this);
        registerPresenter(presenter);
        leftIbtn.setOnClickListener(this);
        rightIbtn.setOnClickListener(this);
        selectAllTv.setOnClickListener(this);

        initSearchListView();
    }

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
        // A touch on the results hides the keyboard. With an empty search box it also closes the
        // overlay and returns true to swallow the touch. Otherwise it returns false so item clicks
        // still arrive.
        searchLv.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean isTouch = false;
                hideKeyBoard();
                String keyWord = searchEt.getText().toString();
                if (TextUtils.isEmpty(keyWord)) {
                    hideSearch();
                    isTouch = true;
                }
                return isTouch;
            }
        });

        searchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ticks the found contact as a tap in the list does: its group and select-all follow.
                ContactGroup.User user = (ContactGroup.User) searchAdapter.getItem(position);
                user.setCheck(!user.isCheck());
                // One user can appear in several groups, so each group holding the user is
                // re-evaluated. The select-all state is then refreshed by hideSearch.
                for (ContactGroup group : contacts) {
                    if (group.getGroupMember().contains(user)) updateGroupCheck(group);
                }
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
            // The toggle runs first so that isChecked reads the new state. The groups are expanded
            // so the change can be seen.
            selectAllTv.toggle();
            expandGroup();
            boolean isChecked = selectAllTv.isChecked();
            // Setting every group and every user to the same value keeps all three levels
            // consistent without recounting.
            for (int i =0;i<contacts.size();i++){
                ContactGroup contact = contacts.get(i);
                contact.setChecked(isChecked);
                List<ContactGroup.User> users = contact.getGroupMember();
                for (ContactGroup.User user:users){
                    user.setCheck(isChecked);
                }
            }
            adapter.notifyDataSetChanged();

        }else if (id == R.id.contact_search_layout) {
            searchEt.setText("");//清空搜索框
            // Focus is requested first because showKeyBoard only acts on the focused view. The
            // setText("") above also fires the watcher, which resets the background and runs an
            // empty filter.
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
     * Uses the adapter's group count as the bound for indexing contacts, relying on the adapter
     * having been built over that same list.
     */
    private void expandGroup(){
        int length = adapter.getGroupCount();
        for (int i=0;i<length;i++){
            ContactGroup group = contacts.get(i);
            group.setExpand(true);
            contact_lv.expandGroup(i);

        }

    }

    private void initAdapter(){
        adapter = new ContactSelectAdapter(this,contacts);
        contact_lv.setAdapter(adapter);

        contact_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                CheckedTextView checkBox = (CheckedTextView) v.findViewById(R.id.contact_group_item_checkbox);
                ContactGroup groupItem = (ContactGroup)adapter.getGroup(groupPosition);
                // Returning false lets ExpandableListView still do its own expand or collapse.
                // This only keeps the expand flag and the group checkbox visibility in step with
                // it.
                if (!groupItem.isExpand()) {
                    groupItem.setExpand(true);
                    checkBox.setVisibility(View.VISIBLE);
                } else {
                    groupItem.setExpand(false);
                    checkBox.setVisibility(View.GONE);
                }
                return false;
            }
        });

        contact_lv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                ContactGroup.User user = (ContactGroup.User) adapter.getChild(groupPosition, childPosition);
                ContactGroup groupItem = (ContactGroup)adapter.getGroup(groupPosition);
                // The group is recounted before select-all, since checkSelectAll reads the group
                // flags that updateGroupCheck writes.
                if (!user.isCheck()) {
                    user.setCheck(true);
                } else {
                    user.setCheck(false);
                }
                updateGroupCheck(groupItem);
                checkSelectAll();
                adapter.notifyDataSetChanged();
                return false;
            }
        });



        adapter.setOnContactCheckedListener(new OnContactCheckedListener() {
            @Override
            public void onGroupChecked(boolean allChecked) {
                checkSelectAll();
                adapter.notifyDataSetChanged();

            }
        });

    }

    /**
     * A group is checked only when every member is checked: 3 of 3 checks it, and 2 of 3 unchecks
     * it. An empty group counts as checked.
     */
    private void updateGroupCheck(ContactGroup groupItem) {
        int checkedSize= 0;
        List<ContactGroup.User>  itemContacts = groupItem.getGroupMember();
        for (int i=0;i<itemContacts.size();i++){
            if (itemContacts.get(i).isCheck()) {
                checkedSize = checkedSize+1;
            }
        }
        if (checkedSize==itemContacts.size()){
            groupItem.setChecked(true);
        }else {
            groupItem.setChecked(false);
        }
    }

    private void initData() {
        List<Integer> receiveIds = (List<Integer>) getIntent().getIntegerArrayListExtra(KEY_RECEIVE_IDS);
        String selectIds = getIntent().getStringExtra(KEY_SELECT_IDS);
        // Each id is followed by a comma, so [4, 9] becomes "4,9,". A missing or empty list gives
        // "".
        StringBuffer stringBuffer = new StringBuffer();
        if (receiveIds!=null&&receiveIds.size()>0){
            for (int i=0;i<receiveIds.size();i++){
                stringBuffer.append(receiveIds.get(i));
                stringBuffer.append(",");
            }
        }
        getData(stringBuffer.toString(),selectIds);


    }



    @Override
    public void getData(String receiveIds,String selectIds) {
        presenter.getData(receiveIds,selectIds);

    }

    @Override
    public void onGetData(List<ContactGroup> list) {
        // Refills the list in place, so the adapter keeps the same list object. The redraw happens
        // in onGetUsers, which the presenter calls right after.
        contacts.clear();
        contacts.addAll(list);


    }

    @Override
    public void onGetUsers(List<ContactGroup.User> users) {
        // Replaces the search pool with the deduplicated users, then syncs select-all with the
        // group flags now loaded.
        mSearchFilter.clear();
        mSearchFilter.addSearchList(users);
        checkSelectAll();
        adapter.notifyDataSetChanged();
    }
    /**
     * Select-all is checked when every group is checked, including when there are no groups (0
     * equals 0).
     */
    private void checkSelectAll(){
        int count = 0;
        for (int i=0;i<contacts.size();i++){
            ContactGroup group = contacts.get(i);
            if (group.isChecked()){
                count=count+1;
            }
        }
        if (contacts.size()==count){
            selectAllTv.setChecked(true);
        }else {
            selectAllTv.setChecked(false);

        }
    }

    /**
     * Walks all groups, and isSame keeps only the first user per userId, so someone ticked in two
     * groups is returned once.
     */
    private void getSelectData() {
        checkedUsers = new ArrayList<>();
        for (int i = 0; i < contacts.size(); i++) {
            ContactGroup contactGroup = contacts.get(i);
            List<ContactGroup.User> users = contactGroup.getGroupMember();
            for (ContactGroup.User user : users) {
                addUser(user.isCheck(), user);
            }
        }

    }


    private void addUser(Boolean selectorIsChecked, ContactGroup.User user) {
        if (selectorIsChecked && !isSame(user)) {
            checkedUsers.add(user);
        } else if (checkedUsers.contains(user)) {
            checkedUsers.remove(user);
        }

    }

    private boolean isSame(ContactGroup.User user) {
        boolean isSame = false;
        for (int i =0;i<checkedUsers.size();i++){
            ContactGroup.User tempUser = checkedUsers.get(i);
            if (user.getUserId()==tempUser.getUserId()) {
                isSame = true;
                break;
            }

        }
        return isSame;
    }

    /**
     * Names and ids are both built from checkedUsers in the same order, so they line up by
     * position. With two users, ids 3 and 7, this gives "3,7". With none, it gives "".
     */
    public String getUserName() {
        StringBuffer sb = new StringBuffer();
        for (ContactGroup.User u : checkedUsers) {
            sb.append(u.getName() + ",");
        }
        if(sb.length()>0) {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    public String getUserID() {
        StringBuffer sb = new StringBuffer();
        for (ContactGroup.User u : checkedUsers) {
            sb.append(u.getUserId() + ",");
        }
        if(sb.length()>0) {
            return sb.substring(0, sb.length() - 1);
        }
        return sb.toString();
    }

    private void resultData(){
        getSelectData();
        // Reuses the launching intent, so its receive and select extras go back together with
        // contactName and contactID.
        Intent intent = getIntent();
        intent.putExtra("contactName", getUserName());
        intent.putExtra("contactID", getUserID());
        setResult(RESULT_OK, intent);
        finish();
    }
    private void showKeyBoard() {
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, 0);
        }
    }

    protected void hideKeyBoard() {
        View view = mContext.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    /**
     * The adapter is notified because a tap in the search results may have changed check flags.
     * checkSelectAll then reflects those changes.
     */
    private void hideSearch() {
        searchContactLayout.setVisibility(View.GONE);
        searchHeaderLayout.setVisibility(View.VISIBLE);
        adapter.notifyDataSetChanged();
        checkSelectAll();
        hideKeyBoard();
    }

    private void searchFriends() {
        if (searchEt != null) {
            String searchWord = searchEt.getText().toString();
            // Android's Filter works off the UI thread and reports back on it, so the search list
            // is refreshed in the completion callback.
            mSearchFilter.filter(searchWord, new Filter.FilterListener() {
                @Override
                public void onFilterComplete(int count) {
                    searchAdapter.notifyDataSetChanged();
                }
            });
        }
    }


    private class SearchTextChangeWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            String key = s.toString();
            // An empty key gives a half-transparent overlay so the list behind shows through, and
            // any text switches to the window color. Every edit filters again.
            if (TextUtils.isEmpty(key)) {
                searchContactLayout.setBackgroundColor(getResources().getColor(R.color.color_contact_halftransparent));
            } else {
                searchContactLayout.setBackgroundColor(getResources().getColor(R.color.color_window));
            }
            searchFriends();
        }
    }


}
