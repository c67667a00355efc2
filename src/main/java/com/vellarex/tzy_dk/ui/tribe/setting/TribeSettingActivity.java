/*
 * Settings screen for one tribe, identified by the id passed to start. On creation it asks
 * TribeSettingPresenter for the tribe's details, and onGetTribeInfo fills in the name, member and
 * organization counts and the remark. Rows open the member, organization and platform lists or an
 * editor screen. An edited name or remark comes back through onActivityResult, updates the cached
 * TribeDetailBean and is sent to the presenter. Deleting and renaming are announced to other
 * screens through EventBus TaskMessageEvents.
 */
package com.vellarex.tzy_dk.ui.tribe.setting;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.TaskMessageEvent;
import com.vellarex.tzy_dk.entity.TribeDetailBean;
import com.vellarex.tzy_dk.ui.tribe.organization.TribeOrgListActivity;
import com.vellarex.tzy_dk.ui.tribe.platform.PlatformListActivity;
import com.vellarex.tzy_dk.ui.tribe.userlist.TribeUserListActivity;
import com.vellarex.tzy_dk.ui.user.UserDescriptionActivity;

import org.greenrobot.eventbus.EventBus;

public class TribeSettingActivity extends BaseActivity implements TribeSettingViewer {

    /**
     * Request codes for the editor screen; onActivityResult uses them to tell a name edit from a
     * remark edit.
     */
    public static final int REQUEST_NAME = 17;
    public static final int REQUEST_REMARK = 18;

    private static final String KEY_TRIBE_ID = "TRIBE_ID";
    private static final String KEY_TASK_TYPE = "TASK_TYPE";
    /**
     * Update types passed to the presenter and echoed back in onUpdateTribe; only TYPE_NAME leads
     * to an event.
     */
    private static final int TYPE_REMARK = 1;
    private static final int TYPE_NAME = 2;

    TextView mRemarkTv;

    SwitchCompat mAutoAddSwitch;
    SwitchCompat mAutoQuitSwitch;
    TextView mOrgNameTv;
    TextView mMemberCountTv;
    TextView mOrgCountTv;
    TextView tribePlatformTv;
    LinearLayout tribePlatformLayout;

    private TribeSettingPresenter mPresenter;

    private String mTribeId;
    /**
     * Starts as an empty bean, so clicks before the details load read its default fields instead
     * of a null reference; onGetTribeInfo replaces it.
     */
    private TribeDetailBean mTribeDetailBean = new TribeDetailBean();

    /**
     * type is stored under KEY_TASK_TYPE; any value above 1 makes init show the platform row.
     */
    public static void start(Context context, String tribeId, int type) {
        Intent intent = new Intent(context, TribeSettingActivity.class);
        intent.putExtra(KEY_TRIBE_ID, tribeId);
        intent.putExtra(KEY_TASK_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tribe_setting);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("设置");
        mTribeId = getIntent().getStringExtra(KEY_TRIBE_ID);
        mPresenter = new TribeSettingPresenter();
        mPresenter.setViewer(this);
        getTribeInfo(mTribeId);
        // Defaults to 1 when the extra is missing, which leaves the platform layout at the
        // visibility the layout file gives it.
        if (getIntent().getIntExtra(KEY_TASK_TYPE, 1) > 1) {
            tribePlatformLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shared handler for the taps wired in the ViewBinding class; the search-history and
     * background rows have no case here, so their taps do nothing.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tribe_setting_member_layout:
                // The numeric id is turned into a string by appending an empty string.
                TribeUserListActivity.start(context, mTribeDetailBean.name, mTribeDetailBean.id
                        + "");
                break;
            case R.id.tribe_setting_orgname_layout:
                startActivityForResult(UserDescriptionActivity.newIntent(context, "群组名称",
                        mTribeDetailBean.name), REQUEST_NAME);
                break;
            case R.id.tribe_setting_remark_layout:
                startActivityForResult(UserDescriptionActivity.newIntent(context, "备注",
                        mTribeDetailBean.remark), REQUEST_REMARK);
                break;
            case R.id.tribe_setting_delete_btn:
                showDeleteDialog();
                break;
            case R.id.tribe_setting_org_layout:
                TribeOrgListActivity.start(context, mTribeDetailBean.name, mTribeDetailBean.id
                        + "");
                break;
            case R.id.tribe_setting_platform_layout:
                PlatformListActivity.starter(context, mTribeDetailBean.id
                        + "");
                break;
        }
    }

    private void showDeleteDialog() {
        new AlertDialog.Builder(context)
                .setTitle("确定删除")
                .setNegativeButton(R.string.text_cancel, null)
                .setPositiveButton(R.string.text_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deletes using the id from the launch intent, not the loaded bean's id.
                        deleteTribe(mTribeId);
                    }
                }).create().show();
    }

    @Override
    public void getTribeInfo(String id) {
        mPresenter.getTribeDetail(id);
    }

    @Override
    public void onGetTribeInfo(TribeDetailBean bean) {
        // Replaces the placeholder bean; later edits change this instance before it is sent in
        // updateTribe.
        mTribeDetailBean = bean;
        mOrgNameTv.setText(bean.name);
        mMemberCountTv.setText(bean.userCount + "个");
        mOrgCountTv.setText(bean.orgCount + "个");
        String remark = bean.remark;
        // A null remark leaves whatever text the view already shows.
        if (remark != null) {
            mRemarkTv.setText(remark);
        }
    }

    @Override
    public void deleteTribe(String id) {
        mPresenter.deleteTribe(id);
    }

    @Override
    public void onDeleteTribe() {
        // finish only schedules the close, so the event is still posted within this call.
        finish();
        EventBus.getDefault().post(new TaskMessageEvent(TaskMessageEvent.Type.TRIBE_DELETE,
                true));
    }

    @Override
    public void updateTribe(TribeDetailBean bean, int type) {
        mPresenter.updateTribe(bean, type);
    }

    @Override
    public void onUpdateTribe(int type) {
        // Only a name change is broadcast, with the new name as the event message.
        if (type == TYPE_NAME) {
            TaskMessageEvent event = new TaskMessageEvent(TaskMessageEvent.Type.UPDATE, true);
            event.message = mTribeDetailBean.name;
            EventBus.getDefault().post(event);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled edits are ignored; for a result, the new text is read from the "content"
        // extra.
        if (resultCode == RESULT_OK) {
            int type = 0;
            if (requestCode == REQUEST_NAME) {
                String newName = intent.getStringExtra("content");
                mOrgNameTv.setText(newName);
                mTribeDetailBean.name = newName;
                type = TYPE_NAME;
            } else if (requestCode == REQUEST_REMARK) {
                String remark = intent.getStringExtra("content");
                mRemarkTv.setText(remark);
                mTribeDetailBean.remark = remark;
                type = TYPE_REMARK;
            }
            // Sends the whole bean along with the edit type; type starts at 0 and is set only for
            // the two known request codes.
            updateTribe(mTribeDetailBean, type);
        }
    }
}
