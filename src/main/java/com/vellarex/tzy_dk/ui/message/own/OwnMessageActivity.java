/*
 * Shows the articles already matched to a subscription, with a description and a link to the
 * manual binding screen. Callers open it through startActivity with a subscription id and a task
 * id. Both ids are kept in fields and passed on to MismatchArticleActivity, which is started for a
 * result. OwnMessagePresenter loads the list and reports back through onGetData or onError. The
 * list is loaded again when the binding screen returns RESULT_OK, so a new match appears without
 * leaving this screen.
 */
package com.vellarex.tzy_dk.ui.message.own;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.framework.config.variables.Constants;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.SpiderArticle;
import com.vellarex.tzy_dk.ui.adapter.OwnMessageAdapter;
import com.vellarex.tzy_dk.ui.message.mismatch.MismatchArticleActivity;

import java.util.List;

/**
 * 我的【稿件匹配】
 */
public class OwnMessageActivity extends BaseActivity implements OwnMessageViewer {

    /**
     * MismatchArticleActivity reads its extras with these same keys, so changing a value here
     * changes both sides.
     */
    public static String SUB_ID = "subid";
    public static String TASK_ID = "taskId";
    //区分手动匹配
    private static final int FOR_UPDATE = 1;

    TextView describeTv;
    TextView matchTv;
    TextView sortTv;
    ListView collectLv;
    MultipleStatusView collectMsv;

    private Unbinder unbinder;
    private OwnMessageAdapter adapter;
    private OwnMessagePresenter presenter;

    private String subid;
    private String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_own_message);
        unbinder = ButterKnife.bind(this);
        // init reads the ids that initData sends, and initPre must create the presenter before
        // initData calls it.
        init();
        initPre();
        initData();
    }

    public static void startActivity(Context context, String subId, String taskId) {
        Intent intent = new Intent(context, OwnMessageActivity.class);
        intent.putExtra(SUB_ID, subId);
        intent.putExtra(TASK_ID, taskId);
        context.startActivity(intent);
    }

    /**
     * The binding routes clicks on both the match label and the sort label here. Only the match
     * label's id is acted on, and other ids do nothing.
     */
    public void onClick(View v) {
        //跳转到手动匹配页面
        if (v.getId() == R.id.article_collect_match_tv) {
            Intent intent = new Intent(context, MismatchArticleActivity.class);
            intent.putExtra(TASK_ID, taskId);
            intent.putExtra(SUB_ID, subid);
            // FOR_UPDATE lets onActivityResult tell this result apart from any other.
            startActivityForResult(intent, FOR_UPDATE);
        }
    }

    private void initPre() {
        presenter = new OwnMessagePresenter();
        presenter.setViewer(this);
    }

    private void init() {
        setTitleBar("我的");
        showBackView();
        subid = getIntent().getStringExtra(SUB_ID);
        taskId = getIntent().getStringExtra(TASK_ID);
        collectMsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // The description resource is parsed as HTML, so markup in the string shows as styled
        // text.
        describeTv.setText(Html.fromHtml(getString(R.string.text_match_description)));
        adapter = new OwnMessageAdapter(context);
        collectLv.setAdapter(adapter);
    }

    private void initData() {
        collectMsv.showLoading();
        getData(subid);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    @Override
    public void getData(String subid) {
        presenter.getData(subid);
    }

    @Override
    public void onGetData(List<SpiderArticle> list) {
        // A null list and an empty list both show the empty view, and the adapter keeps its old
        // items in place.
        if (list != null && list.size() > 0) {
            collectMsv.showContent();
            adapter.setmList(list);
            adapter.notifyDataSetChanged();
        } else {
            collectMsv.showEmpty();
        }
    }

    @Override
    public void onError(String error, String code) {
        super.onError(error, code);
        // The presenter passes a null code for transport failures, so those show the general error
        // page with the message.
        if (!TextUtils.isEmpty(code) && code.equals(Constants.RESULT_CODE_NETWORK)) {
            collectMsv.showNoNetwork();
        } else {
            collectMsv.showError(error);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the binding screen without a successful match gives the default canceled result,
        // so no reload happens.
        if (resultCode == RESULT_OK && requestCode == FOR_UPDATE) {
            initData();
        }
    }
}
