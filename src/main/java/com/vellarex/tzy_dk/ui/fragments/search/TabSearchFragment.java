/*
 * Search tab with a keyword box, a four-cell grid of filter shortcuts and a user list embedded in
 * search_content. A search starts either from the keyboard's search action or from the bound click
 * on the filter text view; both go through doSearch, which opens SearchUserListActivity with the
 * keyword. Each filter cell opens UserListActivity with its label and a mode number. initView
 * binds the views, and onActivityCreated later wires them up.
 */
package com.vellarex.tzy_dk.ui.fragments.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.framework.customviews.ClearEditText;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.search.adapter.SearchFilterAdapter;
import com.vellarex.tzy_dk.ui.fragments.search.entity.SearchItem;
import com.vellarex.tzy_dk.ui.user.UserListActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索标签页 fragment
 *
 */
public class TabSearchFragment extends LazyFragment {

    ClearEditText tabSearchEt;
    TextView tabSearchFilterTv;
    RecyclerView tabSearchRv;
    private Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_search);
        // Fills the view fields that init relies on.
        unbinder = ButterKnife.bind(this,mContentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        // The embedded list is created with argument 0, and replace removes whatever the container
        // held before.
        SearchUserListFragment fragment = SearchUserListFragment.newInstance(0);
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.search_content,fragment).commit();
    }

    /**
     * Called by the binding's click listener on the filter text view.
     */
    public void onClick(){
        doSearch();
    }

    private void init(){
        tabSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed (returns true); other actions return false so
                // the default handling runs.
                if(actionId == EditorInfo.IME_ACTION_SEARCH){
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        //过滤条件的RecyclerView
        SearchFilterAdapter adapter = new SearchFilterAdapter(getContext());
        List<SearchItem> datas = new ArrayList<>();
        SearchItem item1 = new SearchItem("最新", R.drawable.search_icon_news);
        datas.add(item1);
        SearchItem item2 = new SearchItem("同单位", R.drawable.search_icon_company);
        datas.add(item2);
        SearchItem item3 = new SearchItem("同城", R.drawable.search_icon_city);
        datas.add(item3);
        SearchItem item4 = new SearchItem("活跃", R.drawable.search_icon_hy);
        datas.add(item4);
        adapter.setData(datas);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);
        tabSearchRv.setLayoutManager(gridLayoutManager);
        tabSearchRv.setAdapter(adapter);
        adapter.setListener(new SearchFilterAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                SearchItem searchItem = adapter.getData().get(position);
                // Maps grid position to mode: 1 and 2 pass through, 0 becomes 3 and 3 becomes 4,
                // so tapping the first cell starts UserListActivity with mode 3.
                if(position == 1 || position == 2){
                    UserListActivity.start(context, searchItem.itemName,position);
                }else {
                    if(position == 0){
                        UserListActivity.start(context, searchItem.itemName,3);
                    }else if(position == 3){
                        UserListActivity.start(context, searchItem.itemName,4);
                    }
                }

            }
        });

    }

    private void doSearch(){
        // Rejects null or zero-length text only; a keyword made of spaces still starts a search.
        if(TextUtils.isEmpty(tabSearchEt.getText())){
            showToastMessage("请输入关键字");
            return;
        }
        // 根据关键字搜索人员
        SearchUserListActivity.start(context,tabSearchEt.getText().toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }
}
