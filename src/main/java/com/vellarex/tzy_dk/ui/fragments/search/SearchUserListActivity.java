/*
 * Hosts a SearchUserListFragment under a search box prefilled with the start keyword, and reruns
 * the search in that fragment when the keyboard's search action is pressed. onCreate sets the
 * layout, init adds the fragment, and doSearch only attaches the editor listener.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;

public class SearchUserListActivity extends BaseActivity {
    /**
     * The keyword may be absent; then the box is left empty and the fragment gets a null keyword,
     * which makes it list users without a keyword.
     */
    private static final String KEY_KEY_WORD = "keyword";

    private ClearEditText searchEt;

    public static void start(Context context, String keyWord) {
        Intent intent = new Intent(context, SearchUserListActivity.class);
        intent.putExtra(KEY_KEY_WORD, keyWord);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_search);
        init();
        // This only installs the listener; the first query is run by the fragment itself.
        doSearch();
    }

    private void init() {
        searchEt = (ClearEditText) findViewById(R.id.include_title_bar_search_et);
        showBackView();
        String keyWord = getIntent().getStringExtra(KEY_KEY_WORD);
        searchEt.setText(keyWord);
        SearchUserListFragment searchUserListFragment = SearchUserListFragment.newInstance(keyWord);
        // The fragment is looked up again later by this container ID, so it must stay the only
        // fragment in R.id.content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, searchUserListFragment).commit();
    }

    private void doSearch() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                //点击搜索按钮
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the search runs.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The lookup by container ID depends on init having placed this fragment in
                    // R.id.content.
                    SearchUserListFragment searchUserListFragment = (SearchUserListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
                    // The text may be empty, and then the fragment falls back to its unfiltered
                    // request.
                    searchUserListFragment.doSearch(v.getText().toString());
                    return true;
                }
                // Other editor actions go to the default handling.
                return false;
            }
        });
    }
}
