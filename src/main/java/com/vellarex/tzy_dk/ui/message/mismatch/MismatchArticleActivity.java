/*
 * Shows the articles collected for a subscription and lets the user bind one of them to a task by
 * tapping it. The subscription and task ids come from the intent that OwnMessageActivity builds.
 * The list is loaded through MismatchPresenter, which answers through onGetData, onMatchArticle or
 * onError. A successful bind sets RESULT_OK and closes the screen, and OwnMessageActivity then
 * reloads its own list. The item tap and onError share the isMatchReq flag, so a failed bind
 * leaves the list on screen instead of replacing it with an error page.
 */
package com.vellarex.tzy_dk.ui.message.mismatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.ui.adapter.OwnMessageAdapter;
import com.vellarex.tzy_dk.ui.message.own.OwnMessageActivity;

import java.util.List;

/**
 * 手动匹配
 */
public class MismatchArticleActivity extends BaseActivity implements MismatchViewer {

    ListView mismatchLv;
    MultipleStatusView mismatchMsv;

    //区分是否为手动匹配的加载错误
    private boolean isMatchReq = false;

    private OwnMessageAdapter adapter;

    private Unbinder unbinder;
    private MismatchPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mismatch_list);
        unbinder = ButterKnife.bind(this);
        // init needs the bound views, and initPre must run before initData because initData ends
        // in a call on the presenter.
        init();
        initPre();
        initData();
    }

    private void init() {
        setTitleBar("手动绑定");
        showBackView();
        // taskId is read once here and captured by the item listener, while the subscription id is
        // read from the same intent on every load.
        final String taskId = getIntent().getStringExtra(OwnMessageActivity.TASK_ID);
        mismatchMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry goes through initData, so the loading view is shown again before the
                // request is sent.
                initData();
            }
        });
        adapter = new OwnMessageAdapter(context);
        adapter.setShowCount(false);
        mismatchLv.setAdapter(adapter);
        mismatchLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Nothing in this class sets the flag back, so after the first tap any later load
                // error also skips the error page.
                isMatchReq = true;
                // String concatenation turns aid and spidertype into text whatever their type, so
                // an aid of 12 is sent as "12".
                matchArticle(adapter.getmList().get(position).aid + "", adapter.getmList().get(position).spidertype + "", taskId);
            }
        });
    }

    private void initPre() {
        presenter = new MismatchPresenter();
        presenter.setViewer(this);
    }

    private void initData() {
        mismatchMsv.showLoading();
        getData(getIntent().getStringExtra(OwnMessageActivity.SUB_ID));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void getData(String subId) {
        presenter.getData(subId);
    }

    @Override
    public void onGetData(List<SpiderArticle> list) {
        // A null list and an empty list both show the empty view, and the adapter keeps its
        // previous items in that case.
        if (list != null && list.size() > 0) {
            mismatchMsv.showContent();
            adapter.setmList(list);
            adapter.notifyDataSetChanged();
        } else {
            mismatchMsv.showEmpty();
        }
    }

    @Override
    public void matchArticle(String aid, String spiderType, String taskId) {
        presenter.matchArticle(aid, spiderType, taskId);
    }

    @Override
    public void onMatchArticle(String msg) {
        showToastMessage(msg);
        // OwnMessageActivity checks for RESULT_OK before it reloads its list.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onError(String error, String code) {
        super.onError(error, code);
        // onDestroy unbinds the views and sets these fields to null, so a response that arrives
        // later must not touch them.
        if (mismatchMsv == null) return;
        // A network failure code shows the no-network page. A null code, which the presenter
        // passes for transport failures, falls to the else branch.
        if (!TextUtils.isEmpty(code) && code.equals(Constants.RESULT_CODE_NETWORK)) {
            mismatchMsv.showNoNetwork();
        } else {
            if (!isMatchReq)
                //只有非手动匹配请求才需要显示加载错误
                mismatchMsv.showError(error);
        }
    }
}
