/*
 * Shows the users already authorised for a number id and lets the current user revoke one after a
 * confirm dialog. Tapping a row opens that user's profile. When owner is 0, a footer row is added
 * that opens AuthorisedManageActivity to add a manager. The activity subscribes to AuthAddEvent on
 * EventBus, so a grant made there reloads this list. It registers in onCreate and unregisters in
 * onDestroy.
 */
package com.vellarex.tzy_dk.ui.command.auth;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.AuthAddEvent;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.adapter.AuthorisedUserAdapter;
import com.vellarex.tzy_dk.ui.command.auth.presenter.AuthorisedUsersPresenter;
import com.vellarex.tzy_dk.ui.command.auth.viewer.AuthorisedUserViewer;
import com.vellarex.tzy_dk.ui.fragments.search.SearchUserInfoActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Description: 已授权人员界面
 */

public class AuthorisedUserActivity extends BaseActivity implements AuthorisedUserViewer, AuthorisedUserAdapter.OnAuthStatusChangeListener, AdapterView.OnItemClickListener {
    /**
     * Read back only by init in this activity, so the key need not match those used by the other
     * screens.
     */
    private static final String KEY_NUMBER_ID = "number_id";
    private static final String KEY_OWNER = "OWNER";
    ListView mListView;
    MultipleStatusView mMultipleStatusView;
    private int mNumberId;
    private AuthorisedUsersPresenter mPresenter;
    /**
     * Passed to the adapter, and 0 also decides whether the add-manager footer is shown.
     */
    private int owner;
    private AuthorisedUserAdapter mAdapter;

    public static void start(Context context, int numberId, int owner) {
        Intent starter = new Intent(context, AuthorisedUserActivity.class);
        starter.putExtra(KEY_NUMBER_ID, numberId);
        starter.putExtra(KEY_OWNER, owner);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authorised_users);
        ButterKnife.bind(this);
        init();
        // Registered after init so that mPresenter and mAdapter exist before any event can trigger
        // a reload.
        EventBus.getDefault().register(this);
    }

    private void init() {
        showBackView();
        setTitleBar("授权给其他人");
        Intent starter = getIntent();
        mNumberId = starter.getIntExtra(KEY_NUMBER_ID, 0);
        owner = starter.getIntExtra(KEY_OWNER, 0);
        mAdapter = new AuthorisedUserAdapter(context);
        mAdapter.setOwner(owner);
        mAdapter.setAuthorised(1);
        // Only owner 0 gets the footer. It is added before setAdapter, which older Android
        // versions require for footer views.
        if (owner == 0) {
            View foot = LayoutInflater.from(context).inflate(R.layout.footer_auth_manage, null);
            mListView.addFooterView(foot);
        }
        mListView.setAdapter(mAdapter);
        mPresenter = new AuthorisedUsersPresenter();
        mPresenter.setViewer(this);
        // The first load happens immediately; the retry button repeats the same request.
        getAuthorisedUsers(mNumberId);
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthorisedUsers(mNumberId);
            }
        });
        mAdapter.setOnAuthStatusChangeListener(this);
        mListView.setOnItemClickListener(this);
    }

    @Override
    public void getAuthorisedUsers(int numberId) {
        // Every load, including reloads after a cancel or an event, switches to the loading state
        // first.
        mMultipleStatusView.showLoading();
        mPresenter.getUsers(numberId);
    }

    @Override
    public void onGetAuthorisedUsers(List<UserInfoBean> beans) {
        // The whole list is replaced. A null or empty result still shows the content view with no
        // rows rather than the empty state.
        mMultipleStatusView.showContent();
        mAdapter.getList().clear();
        if (beans != null && beans.size() > 0) {
            mAdapter.getList().addAll(beans);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void cancelAuth(int numberId, int userId) {
        mPresenter.cancelAuthority(numberId, userId);
    }

    @Override
    public void onCanceled(String msg) {
        // Reloads from the server so the revoked user disappears, then shows the server's message.
        getAuthorisedUsers(mNumberId);
        showToastMessage(msg);
    }

    @Override
    public void onError(String str, String code) {
        super.onError(str, code);
        // Any failure, including a failed cancel, replaces the list with the error view.
        mMultipleStatusView.showError(str);
    }

    @Override
    public void onStatusChange(int position, boolean isDown) {
        showCancelDialog(position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(AuthAddEvent event) {
        // Only events whose isAdd is true, such as the one AuthorisedManageFragment posts after a
        // grant, trigger a reload.
        if (event.isAdd()) {
            getAuthorisedUsers(mNumberId);
        }
    }

    private void showCancelDialog(final int position) {
        new AlertDialog.Builder(context)
                .setTitle("取消授权")
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This list sends the row's userId field, unlike AuthorisedManageFragment,
                        // which sends id.
                        final int userId = ((UserInfoBean) mAdapter.getItem(position)).userId;
                        cancelAuth(mNumberId, userId);
                        dialog.dismiss();
                    }
                }).setNegativeButton(R.string.text_cancel, null)
                .create()
                .show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The footer sits after all rows, so its position equals the list size. With 3 users,
        // positions 0 to 2 are users and 3 is the footer. Without a footer, every position is
        // below the size.
        if (position < mAdapter.getList().size()) {
            UserInfoBean user = (UserInfoBean) mAdapter.getItem(position);
            // Copies userId into id before opening the profile, changing the adapter's item in
            // place.
            user.id = user.userId;
            SearchUserInfoActivity.start(context, user);//进入查看用户界面
        } else {
            // the footer row opens the add-manager screen
            AuthorisedManageActivity.start(context, mNumberId);
        }
    }
}
