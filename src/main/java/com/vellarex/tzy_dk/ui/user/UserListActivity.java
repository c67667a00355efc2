/*
 * Search screen that hosts a SearchUserListFragment built for the type given in the intent.
 * Pressing the keyboard's search action in the title bar field hides the keyboard and passes the
 * field's text to that fragment's doSearch. start packs the title and type extras.
 */
package com.vellarex.tzy_dk.ui.user;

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
import com.vellarex.tzy_dk.ui.fragments.search.SearchUserListFragment;

public class UserListActivity extends BaseActivity {

    private static final String KEY_TYPE = "type";
    private static final String KEY_TITLE = "title";
    private ClearEditText searchEt;

    /**
     * Puts the title and type as extras; only the type is read by this activity, in init.
     */
    public static void start(Context context, String title, int type) {
        Intent intent = new Intent(context, UserListActivity.class);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_search);
        init();
        doSearch();
    }

    private void init() {
        searchEt = (ClearEditText) findViewById(R.id.include_title_bar_search_et);
        showBackView();

        // The type defaults to 0 when the extra is absent.
        SearchUserListFragment fragment = SearchUserListFragment.newInstance(getIntent().getIntExtra(KEY_TYPE,0));
        // The fragment goes into R.id.content, the same id doSearch uses to look it up again.
        getSupportFragmentManager().beginTransaction().replace(R.id.content,fragment).commit();
    }

    private void doSearch() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other actions return false so the field's
                // default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    SearchUserListFragment fragment = (SearchUserListFragment) getSupportFragmentManager().findFragmentById(R.id.content);
                    // The fragment is looked up by container id, so the text reaches whichever
                    // fragment init placed there.
                    fragment.doSearch(v.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }
}
