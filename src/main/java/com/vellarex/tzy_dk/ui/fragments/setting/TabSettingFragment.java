/*
 * Settings tab with a collapsing header and a nested list of recently read articles. Setup runs in
 * a fixed order: views, then the adapter, then the presenter, whose creation immediately requests
 * history. The list therefore fills at view creation rather than on first visibility.
 * SettingPresenter answers through onGetReadHistory, and NewsReadEvent posts on EventBus trigger a
 * fresh query while the fragment is registered. An app bar offset listener tracks expanded,
 * intermediate and collapsed states to show or hide the small avatar.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.vellarex.framework.base.LazyFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.framework.customviews.NestedListView;
import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy.newsinfo.pojo.NewsReadEvent;
import com.vellarex.tzy.newsinfo.ui.NewsInfoActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.adapter.ReadHistoryListAdapter;
import com.vellarex.tzy_dk.ui.setting.set.SetActivity;
import com.vellarex.tzy_dk.utils.CollapsingToolbarLayoutState;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabSettingFragment extends LazyFragment implements View.OnClickListener, SettingViewer, AdapterView.OnItemClickListener {
	private static final String TAG = "TabSettingFragment";
  
    private CollapsingToolbarLayout mCollaspingToolbar;
    private CircleImageView smallAvatarIv, bigAvatarIv;
    private NestedListView historyLv;
    private CollapsingToolbarLayoutState state;
    private SettingPresenter settingPresenter;
    private ReadHistoryListAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_setting_senior);
        // Order matters: initData needs historyLv from initView, and the immediate getReadHistory
        // in initPresenter needs both the presenter and the adapter.
        initView();
        initData();
        initPresenter();
        EventBus.getDefault().register(this);
    }

    private void initView(){
        View historyHeader = LayoutInflater.from(context).inflate(R.layout.tab_setting_lv_header, null);
        historyLv = (NestedListView) mContentView.findViewById(R.id.tab_setting_history_lv);
        // A header added as not selectable still occupies list positions, which onItemClick
        // subtracts.
        historyLv.addHeaderView(historyHeader, null, false);
        historyLv.setOnItemClickListener(this);

        mCollaspingToolbar = (CollapsingToolbarLayout) mContentView.findViewById(R.id.collapsing_toolbar_layout);
        smallAvatarIv = (CircleImageView) mContentView.findViewById(R.id.fragment_setting_small_iv);
        bigAvatarIv = (CircleImageView) mContentView.findViewById(R.id.fragment_setting_avatar_big_iv);
        AppBarLayout appBarLayout = (AppBarLayout) mContentView.findViewById(R.id.fragment_setting_appbar);
        View settingBtn = mContentView.findViewById(R.id.fragment_setting_ibtn);

        settingBtn.setOnClickListener(this);
        // 设置标题折叠动画
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // An offset of 0 means fully expanded. Offsets grow negative as the bar collapses,
                // hence Math.abs.
                if(verticalOffset == 0){
                    if(state != CollapsingToolbarLayoutState.EXPANDED){
                        state = CollapsingToolbarLayoutState.EXPANDED;
                    }
                }else if(Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()){
                    // The state check makes the visibility change happen once per transition
                    // instead of on every scroll callback.
                    if(state != CollapsingToolbarLayoutState.COLLAPSED){
                        smallAvatarIv.setVisibility(View.VISIBLE);
                        state = CollapsingToolbarLayoutState.COLLAPSED;
                    }
                }else{
                    if(state != CollapsingToolbarLayoutState.INTERNEDIATE){
                        // The small avatar is hidden only when leaving the collapsed state.
                        // Entering intermediate from expanded leaves its visibility as it was.
                        if(state == CollapsingToolbarLayoutState.COLLAPSED){
                            smallAvatarIv.setVisibility(View.GONE);
                        }

                        state = CollapsingToolbarLayoutState.INTERNEDIATE;
                    }
                }
            }
        });
    }

    private void initPresenter(){
        settingPresenter = new SettingPresenter();
        settingPresenter.setViewer(this);
        registerPresenter(settingPresenter);
        // Loads history right away, unlike the lazy first-visible load in
        // SettingThirdPlatFragment.
        getReadHistory();
    }

    private void initData(){
        adapter = new ReadHistoryListAdapter(getContext());
        historyLv.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_setting_ibtn:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
        }
    }

    @Override
    public void getReadHistory() {
        settingPresenter.getReadHistory();
    }

    @Override
    public void onGetReadHistory(List<DBNewsInfo> readHistory) {
        // Clears and refills the adapter's list in place, then notifies the list view to redraw.
        List<DBNewsInfo> list = adapter.getList();
        list.clear();
        list.addAll(readHistory);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUserInfo(String openId) {

    }

    @Override
    public void onError(String errorMessage, String errorCode) {
        super.onError(errorMessage, errorCode);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the header row, so with one header a tap at position 3 reads list
        // index 2.
        DBNewsInfo news = adapter.getList().get(position - historyLv.getHeaderViewsCount());
        NewsArticle article = new NewsArticle();
        article.aid = news.getAid();
        article.title = news.getTitle();
        // A null reply count from the database becomes 0.
        article.replyCount = news.getReplyCount() == null? 0 : news.getReplyCount().intValue();
        article.url = news.getUrl();

        NewsInfoActivity.start(context, article);
    }

    @Subscribe
    public void onEvent(NewsReadEvent event){
        // Only events whose isRead is true reload the history.
        if(event.isRead()) {
            getReadHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here stops further NewsReadEvent posts reaching a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
