/*
 * Shows the current user's IM blacklist and lets the user remove a contact from it. The list is
 * read from the IM contact service each time the screen resumes. Tapping a row asks for
 * confirmation, then asks the service to remove that contact. On success the list is reloaded from
 * the service. Both results are posted back with runOnUiThread, so toasts and list changes run on
 * the main thread whichever thread the IM callback uses.
 */
package com.vellarex.tzy_dk.im.contact;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.mobileim.YWIMKit;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.contact.YWContactManager;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.im.sample.LoginSampleHelper;
import com.vellarex.tzy_dk.ui.adapter.BlacklistAdapter;

/**
 * 黑名单：当前用户IM黑名单中的联系人，点击可移出黑名单
 */
public class BlacklistActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private ListView mListView;
    private TextView mEmptyTv;
    private BlacklistAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blacklist);
        init();
    }

    /**
     * Only views and the adapter are set up here; the data is loaded in onResume, which runs after
     * this.
     */
    private void init() {
        showBackView();
        setTitleBar(R.string.text_blacklist);
        mListView = (ListView) findViewById(R.id.blacklist_lv);
        mEmptyTv = (TextView) findViewById(R.id.blacklist_empty_tv);
        mAdapter = new BlacklistAdapter(context);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 在其他页面加入或移出黑名单后返回时刷新
        loadBlacklist();
    }

    /**
     * Reads the black contacts directly from the current IMKit's contact service on every call, so
     * the screen always shows the service's current list.
     */
    private void loadBlacklist() {
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        mAdapter.setList(imKit.getContactService().getBlackContacts());
        // Exactly one of the list and the empty text is visible, chosen by the adapter's count
        // after the new list is set.
        boolean empty = mAdapter.getCount() == 0;
        mListView.setVisibility(empty ? View.GONE : View.VISIBLE);
        mEmptyTv.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null item means there is no contact at that row, so the tap is ignored. The variable
        // is final so the dialog listener can use it.
        final IYWContact contact = mAdapter.getItem(position);
        if (contact == null) {
            return;
        }
        // Uses the raw user id when the contact has no display name, so the prompt never shows an
        // empty name.
        String name = TextUtils.isEmpty(contact.getShowName()) ? contact.getUserId() : contact.getShowName();
        new AlertDialog.Builder(context)
                .setMessage("确定将" + name + "移出黑名单？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        removeBlackContact(contact);
                    }
                })
                .show();
    }

    private void removeBlackContact(IYWContact contact) {
        // 黑名单功能开启后才能移出
        if (!YWContactManager.isBlackListEnable()) {
            YWContactManager.enableBlackList();
        }
        YWIMKit imKit = LoginSampleHelper.getInstance().getIMKit();
        // The contact is identified by both user id and app key. On success the whole list is read
        // again instead of dropping one row locally.
        imKit.getContactService().removeBlackContact(contact.getUserId(), contact.getAppKey(), new IWxCallback() {
            @Override
            public void onSuccess(Object... result) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToastMessage("移除成功");
                        loadBlacklist();
                    }
                });
            }

            @Override
            public void onError(int code, final String info) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Shows the service's error text as it is. Nothing is reloaded, so the row
                        // stays in the list.
                        showToastMessage(info);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }
}
