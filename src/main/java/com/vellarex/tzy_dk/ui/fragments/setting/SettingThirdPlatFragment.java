/*
 * Settings tab variant that shows the user's login state and a list of recently read articles.
 * Data loads lazily: the first time the fragment becomes visible, it checks the stored open id and
 * asks SettingPresenter for history, which answers through onGetReadHistory. It also listens on
 * EventBus for NewsReadEvent so the list is refreshed after an article is read, registering in
 * initView and unregistering in onDestroy. Tapping a history row rebuilds a NewsArticle from the
 * stored record and opens it.
 */
package com.vellarex.tzy_dk.ui.fragments.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellarex.framework.base.LazyFragment;
import de.hdodenhof.circleimageview.CircleImageView;
import com.vellarex.framework.generate.greendao.pojo.DBNewsInfo;
import com.vellarex.tzy.newsinfo.pojo.NewsArticle;
import com.vellarex.tzy.newsinfo.pojo.NewsReadEvent;
import com.vellarex.tzy.newsinfo.ui.NewsInfoActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserPlatform;
import com.vellarex.tzy_dk.ui.adapter.ReadHistoryListAdapter;
import com.vellarex.tzy_dk.ui.setting.set.SetActivity;
import com.wangjie.androidbucket.utils.ABPrefsUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingThirdPlatFragment extends LazyFragment implements View.OnClickListener, SettingViewer, AdapterView.OnItemClickListener{

    private String mOpenId;
    private SettingPresenter settingPresenter;
    private UserPlatform mUserPlatform;
    private ListView historyLv;
    private CircleImageView mAvatarIv;
    private TextView mUsernameTv;
    private ReadHistoryListAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_setting_third_platform);
        // init runs before EventBus registration so the presenter and adapter exist before any
        // event can trigger getReadHistory.
        init();
        EventBus.getDefault().register(this);
    }

    private void init(){
        settingPresenter = new SettingPresenter();
        // The viewer is set before any presenter call, since the presenter's getReadHistory
        // dereferences it.
        settingPresenter.setViewer(this);
        registerPresenter(settingPresenter);

        historyLv = (ListView) mContentView.findViewById(R.id.fragment_setting_third_history_lv);
        mAvatarIv = (CircleImageView) mContentView.findViewById(R.id.fragment_setting_third_avatar_iv);
        mUsernameTv = (TextView) mContentView.findViewById(R.id.fragment_setting_third_username_tv);
        historyLv.setOnItemClickListener(this);

        mAvatarIv.setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_setting_third_username_tv).setOnClickListener(this);
        mContentView.findViewById(R.id.fragment_setting_third_setting_ibtn).setOnClickListener(this);
        adapter = new ReadHistoryListAdapter(getContext());
        historyLv.setAdapter(adapter);
    }

    /**
     * Guards the one-time load, so later visibility changes do nothing. After that, fresh history
     * arrives only through NewsReadEvent.
     */
    private boolean isFirstLoad = true;
	@Override
	public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
		if(isVisibleToUser && isFirstLoad) {
			checkUserLogin();
			getReadHistory();
			isFirstLoad = false;
		}
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fragment_setting_third_setting_ibtn:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
        }
    }

    private void checkUserLogin(){
        // TextUtils.isEmpty treats both null and an empty string as logged out, and in that case a
        // fixed label replaces the username.
        mOpenId = ABPrefsUtil.getInstance().getString("pre_user_openid");
        if(!TextUtils.isEmpty(mOpenId)){
            getUserInfo(mOpenId);
        }else{
            mUsernameTv.setText("未登录");
        }
    }

    private void startUserEdit(){
        if(mUserPlatform == null){
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This list has no header view, so the click position indexes the adapter list directly.
        DBNewsInfo news = adapter.getList().get(position);
        NewsArticle article = new NewsArticle();
        article.aid = news.getAid();
        article.title = news.getTitle();
        // A null reply count from the database becomes 0.
        article.replyCount = news.getReplyCount() == null? 0 : news.getReplyCount().intValue();
        article.url = news.getUrl();

        NewsInfoActivity.start(context, article);
    }

    @Override
    public void getReadHistory() {
        settingPresenter.getReadHistory();
    }

    @Override
    public void onGetReadHistory(List<DBNewsInfo> readHistory) {
        // Replaces the adapter's own list contents in place rather than swapping lists, then
        // notifies so the ListView redraws.
        List<DBNewsInfo>list = adapter.getList();
        list.clear();
        list.addAll(readHistory);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void getUserInfo(String openId) {
    }

    @Subscribe
    public void onEvent(NewsReadEvent event){
        // Only read events trigger a reload, and the reload re-queries the whole 50-row history.
        if(event.isRead()) {
            getReadHistory();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
