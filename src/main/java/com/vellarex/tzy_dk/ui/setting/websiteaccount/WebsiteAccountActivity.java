/*
 * Shows a list of WebsiteAccount entries and lets the user edit one. On create it builds the list
 * and its adapter, attaches a WebsiteAccountPresenter with this screen as viewer, and asks it to
 * load accounts. The accounts come back through onGetWebsiteAccount and are appended to the
 * adapter. Tapping a row opens AddAccountActivity for that account.
 */
package com.vellarex.tzy_dk.ui.setting.websiteaccount;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.ui.adapter.WebsitesAccountAdapter;
import com.vellarex.tzy_dk.ui.setting.addaccount.AddAccountActivity;

import java.util.List;

public class WebsiteAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener,WebsiteAccountViewer {
    private static final String REQUEST_ADD_ACCOUNT="request_add_account";
    private ListView mListView;
    private WebsitesAccountAdapter mAccountAdapter;
    private WebsiteAccountPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_account);

        init();
    }

    private void init() {
        showBackView();
        setTitleBar("发文账号");

        mListView= (ListView) findViewById(R.id.site_account_lv);
        mAccountAdapter=new WebsitesAccountAdapter(context);
        mListView.setAdapter(mAccountAdapter);
        mListView.setOnItemClickListener(this);

        mPresenter=new WebsiteAccountPresenter();
        // The viewer must be set before getWebsiteAccount, because the presenter's callbacks
        // report through it.
        mPresenter.setViewer(this);
        getWebsiteAccount();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        WebsiteAccount account= (WebsiteAccount) mAccountAdapter.getItem(position);
        // The row position doubles as the request code, so onActivityResult can find the same list
        // item again.
        startActivityForResult(AddAccountActivity.newIntent(context,account),position);
    }

    @Override
    public void getWebsiteAccount() {
        mPresenter.getWebsiteAccount();
    }

    @Override
    public void onGetWebsiteAccount(List<WebsiteAccount> data) {
        // A null or empty result leaves the list as it is; otherwise the items are added after any
        // rows already present.
        if(data!=null&&data.size()>0){
            mAccountAdapter.getList().addAll(data);
            mAccountAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            WebsiteAccount account=data.getParcelableExtra("account");
            // requestCode is the tapped position, so this is the same adapter object that was
            // sent. Only nickName and url are copied back from the returned account, then the list
            // redraws.
            WebsiteAccount a= (WebsiteAccount) mAccountAdapter.getList().get(requestCode);
            a.nickName=account.nickName;
            a.url=account.url;
            mAccountAdapter.notifyDataSetChanged();
        }
    }
}
