/*
 * Lets the user pick another account from a list and switch to it. It reads the current number id
 * from the launching intent, asks CommandChangePresenter for the list, and fills a ListView
 * through CommandChangeAdapter inside a status view that shows loading, content, empty or error.
 * Tapping the entry already in use just closes the screen. Tapping any other entry sends a change
 * request; on success the chosen type is saved to preferences under "type_command", posted as a
 * CommandChangeEvent on EventBus, and the screen closes.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.CommandChangeEvent;
import com.vellarex.tzy_dk.entity.UserPermissionBean;
import com.vellarex.tzy_dk.ui.adapter.CommandChangeAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommandChangeActivity extends BaseActivity implements CommandChangeViewer {

    /**
     * ButterKnife's generated binding assigns these two fields directly, so they must not be
     * private.
     */
    ListView commandLv;
    MultipleStatusView commandMultiViews;

    private String numberId;
    private CommandChangePresenter presenter;
    private CommandChangeAdapter adapter;
    /**
     * Last tapped row. onChangeCommand reads its type, so it has to be set before a change request
     * goes out, which the item click handler does.
     */
    UserPermissionBean bean;
    /**
     * True while the latest request is a switch rather than a list load. onError uses it so that a
     * failed switch leaves the list on screen instead of replacing it with the error view.
     */
    private boolean isChange = false;
    private static String KEY_NUMBER_ID = "numberId";

    /**
     * Entry point. numberId is the id of the account now in use; each tapped row's number id is
     * compared against it.
     */
    public static void startActivity(Context context, String numberId) {
        Intent intent = new Intent(context, CommandChangeActivity.class);
        intent.putExtra(KEY_NUMBER_ID, numberId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_command);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleBar("切换团长号");
        showBackView();

        numberId = getIntent().getStringExtra(KEY_NUMBER_ID);
        presenter = new CommandChangePresenter();
        presenter.setViewer(this);

        // Loading is shown before the first request, and the retry button repeats the same list
        // load.
        commandMultiViews.showLoading();
        commandMultiViews.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCommandList();
            }
        });

        adapter = new CommandChangeAdapter(context);
        commandLv.setAdapter(adapter);
        commandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                bean = (UserPermissionBean) adapter.getItem(position);
                // The row's number id is turned into a string so it can be compared with the
                // string extra.
                if (String.valueOf(bean.getNumberId()).equals(numberId)) {
                    finish();
                } else {
                    // Sends the current numberId together with the chosen row's own id, not its
                    // number id.
                    changeCommand(numberId, bean.getId() + "");
                }
            }
        });
        getCommandList();
    }

    @Override
    public void getCommandList() {
        presenter.getCommandList();
        isChange = false;
    }

    @Override
    public void onGetCommandList(List<UserPermissionBean> list) {
        // A null or empty list shows the empty state and leaves the adapter's previous rows
        // untouched.
        if (list != null && list.size() != 0) {
            commandMultiViews.showContent();
            adapter.setList(list);
            adapter.notifyDataSetChanged();
        } else {
            commandMultiViews.showEmpty();
        }
    }

    @Override
    public void changeCommand(String numberId, String id) {
        presenter.changeCommand(numberId, id);
        isChange = true;
    }

    @Override
    public void onChangeCommand(String msg) {
        showToastMessage("切换成功");
        // Saved before the event is posted, so TabCommandFragment's title on a later init matches
        // the type it gets from the event.
        prefsUtil.putInt("type_command", bean.getType());
        prefsUtil.commit();
        EventBus.getDefault().post(new CommandChangeEvent(bean.getType()));
        finish();
    }

    @Override
    public void onError(String errorMsg, String showCodeTv) {
        super.onError(errorMsg, showCodeTv);
        if (!isChange) {
            commandMultiViews.showError(errorMsg);
        }
    }
}
