/*
 * Lists the user's bound website accounts, loading them lazily the first time the fragment becomes
 * visible, and lets each one be bound or unbound. Requests go through UserAccountAuthPresenter,
 * whose results return via onGetWebsiteAccount, onAddAccount, onDeleteAccount or onError.
 * onAddAccount and onDeleteAccount both reload the whole list. An item tap opens
 * AddAccountActivity, asks to confirm unbinding, or hands the account to an outside
 * OnWeiboAuthClickListener. Data from that outside flow comes back through setWeiboData or
 * setWeChatData, and the tapped account is kept in mWebsiteAccount so setWeiboData can complete
 * it.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.ui.TodoActivity;
import com.vellarex.tzy_dk.ui.adapter.AccountRecyclerAdapter;
import com.vellarex.tzy_dk.ui.fragments.userextra.presenter.UserAccountAuthPresenter;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserAccountAuthViewer;
import com.vellarex.tzy_dk.ui.setting.addaccount.AddAccountActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserAccountAuthFragment extends LazyFragment implements UserAccountAuthViewer, AccountRecyclerAdapter.OnAccountItemClickListener {

    SwipeRefreshLayout mSwipeRefreshLayout;

    RecyclerView mRecyclerView;

    MultipleStatusView mMultipleStatusView;

    private AccountRecyclerAdapter mAccountAdapter;
    private UserAccountAuthPresenter mPresenter;
    /**
     * Guards only the automatic first load. Retry, pull-to-refresh, activity results and
     * add/delete results all reload regardless of it.
     */
    private boolean isFirstLoad = true;
    /**
     * Passed to the adapter when it is created in initView. Later updates go through
     * mAccountAdapter.getList().
     */
    private List<WebsiteAccount> mList = new ArrayList<>();
    private OnWeiboAuthClickListener mOnWeiboAuthClickListener;
    private Unbinder unbinder;

    /**
     * Set from outside via setOnWeiboAuthClickListener. onAuth receives unbound accounts, and
     * onDeleteAuth receives bound accounts after a tap.
     */
    public interface OnWeiboAuthClickListener {
        void onAuth(WebsiteAccount account);

        void onDeleteAuth(WebsiteAccount account);
    }

    @Override
    public void onVisibleToUserChanged(boolean isVisibleToUser, boolean invokeInResumeOrPause) {
        super.onVisibleToUserChanged(isVisibleToUser, invokeInResumeOrPause);
        // The loading state is shown first and stays until onGetWebsiteAccount or onError replaces
        // it. Clearing the flag stops later visibility changes from reloading.
        if (isVisibleToUser && isFirstLoad) {
            mMultipleStatusView.showLoading();
            getWebsiteAccount();
            isFirstLoad = false;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.fragement_account_auth);
        unbinder = ButterKnife.bind(this, mContentView);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_primary, R.color.color_accent_green, R.color.font_text_primary);
        mAccountAdapter = new AccountRecyclerAdapter(context, mList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        mRecyclerView.setAdapter(mAccountAdapter);
        mAccountAdapter.setOnAccountItemClickListener(this);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleStatusView.showLoading();
                getWebsiteAccount();
            }
        });
        mPresenter = new UserAccountAuthPresenter();
        mPresenter.setViewer(this);
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWebsiteAccount();
            }
        });
    }

    @Override
    public void getWebsiteAccount() {
        mPresenter.getWebsiteAccount();
    }

    @Override
    public void onGetWebsiteAccount(List<WebsiteAccount> list) {
        // A null or empty result shows the empty state and leaves the adapter's previous rows
        // untouched. Otherwise the rows are replaced wholesale. The refresh spinner is stopped in
        // both cases.
        if (list != null && list.size() > 0) {
            mAccountAdapter.getList().clear();
            mAccountAdapter.getList().addAll(list);
            mAccountAdapter.notifyDataSetChanged();
            mMultipleStatusView.showContent();
        } else {
            mMultipleStatusView.showEmpty();
        }
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void addAccount(WebsiteAccount account, String code, String uid) {
        mPresenter.addAccount(account, code, uid);
    }

    @Override
    public void onAddAccount(WebsiteAccount account) {
        getWebsiteAccount();
    }

    @Override
    public void onAddAccountError(String message) {
        showToastMessage(message);
    }

    @Override
    public void deleteAccount(String accountId) {
        mPresenter.deleteAccount(accountId);
    }

    @Override
    public void onDeleteAccount() {
        getWebsiteAccount();
        showToastMessage("解绑成功");
    }

    @Override
    public void deletePersonWechat() {
        mPresenter.deletePersonWechat();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onItemClick(WebsiteAccount account, int requestCOde) {
        // Stored before branching so that setWeiboData, called after the external auth, knows
        // which account to complete.
        mWebsiteAccount = account;
        String id = account.id;
        int commentAccountId = account.commentAccountId;
        int type = account.type;
        // 为了区分是否是个人微信 非空表密已绑定 为空则反之
        if (account.status != null) {
            // Only the account with this literal id and type 1 opens AddAccountActivity, whether
            // bound or not. Its result returns to onActivityResult under the caller's request
            // code.
            if (id.equals("419186") && type == 1) {
                // 个人微信与其他不一样
                startActivityForResult(AddAccountActivity.newIntent(context, account), requestCOde);
            }
            else {
                showDeleteAccount(commentAccountId);
            }
            // Fires as soon as a bound item is tapped, before the user answers the confirmation
            // dialog, and also in the AddAccountActivity branch.
            if (mOnWeiboAuthClickListener != null) {
                mOnWeiboAuthClickListener.onDeleteAuth(account);
            }
        }
        else {
            if (id.equals("419186") && type == 1) {
                startActivityForResult(AddAccountActivity.newIntent(context, account), requestCOde);
            }
            else {
                mOnWeiboAuthClickListener.onAuth(account);
            }
        }
    }

    /**
     * An accountId of 0 is routed to deletePersonWechat. Any other id is sent to deleteAccount as
     * its decimal string, so 57 becomes "57". Cancel does nothing.
     */
    private void showDeleteAccount(final int accountId) {
        new AlertDialog.Builder(context)
                .setMessage("是否解除绑定")
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (accountId == 0) {
                            deletePersonWechat();
                        }
                        else {
                            deleteAccount("" + accountId);
                        }
                    }
                })
                .setNegativeButton(R.string.text_cancel, null)
                .create().show();
    }
    
    @Override
    public void onHeaderIdClick() {
        TodoActivity.start(context, "身份验证");
    }

    @Override
    public void onHeaderMobileClick() {
        TodoActivity.start(context, "手机验证");
    }

    private WebsiteAccount mWebsiteAccount;
    
    /**
     * Completes the account from the last item tap: its url becomes the weibo.com/u/ prefix
     * followed by uid, and its nickName becomes name. addAccount is then sent with a null code. If
     * no item has been tapped yet, nothing happens.
     */
    public void setWeiboData(String uid, String name) {
        WebsiteAccount account = mWebsiteAccount;
        
        if (account == null) return;
        
        String sinaUrl = "http://weibo.com/u/";
        account.url = sinaUrl + uid;
        account.nickName = name;
        addAccount(account, null, uid);
    }
    
    /**
     * Forwards the params directly to the presenter. Unlike setWeiboData, it does not read
     * mWebsiteAccount.
     */
    public void setWeChatData(Map<String, String> params) {
        mPresenter.addPersonWeChat(params);
    }

    /**
     * The error view replaces the list even when rows were already loaded, whichever request
     * failed. The spinner is also stopped.
     */
    @Override
    public void onError(String message, String code) {
        super.onError(message, code);
        mMultipleStatusView.showError(message);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK, whatever the requestCode, shows the spinner and reloads the list.
        if (resultCode == Activity.RESULT_OK) {
            mSwipeRefreshLayout.setRefreshing(true);
            getWebsiteAccount();
        }
    }

    public void setOnWeiboAuthClickListener(OnWeiboAuthClickListener onWeiboAuthClickListener) {
        mOnWeiboAuthClickListener = onWeiboAuthClickListener;
    }
}
