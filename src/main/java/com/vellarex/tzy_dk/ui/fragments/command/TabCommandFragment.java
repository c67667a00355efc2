/*
 * Shows the main command tab: a title that follows the stored account type, the current account's
 * name, hint, avatar and this month's statistics, and a grid of feature icons. Once the activity
 * is created, init wires up TabCommandPresenter, loads the grid modules and this month's subject
 * data, and registers with EventBus. onGetNumberSubject builds mNumberBean from the result. Most
 * taps that open other screens need that bean, so they do nothing until the first load succeeds.
 * Number update and account switch events trigger a reload, and onDestroy releases the views and
 * the EventBus registration.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ClassIconModule;
import com.vellarex.tzy_dk.entity.CommandChangeEvent;
import com.vellarex.tzy_dk.entity.NumberBean;
import com.vellarex.tzy_dk.entity.NumberBeanUpdateEvent;
import com.vellarex.tzy_dk.entity.NumberStatistsBean;
import com.vellarex.tzy_dk.entity.NumberSubjectBean;
import com.vellarex.tzy_dk.entity.NumberUserBean;
import com.vellarex.tzy_dk.ui.TodoActivity;
import com.vellarex.tzy_dk.ui.adapter.GridIconClassAdapter;
import com.vellarex.tzy_dk.ui.command.auth.AuthorisedUserActivity;
import com.vellarex.tzy_dk.ui.command.checklist.CheckListActivity;
import com.vellarex.tzy_dk.ui.command.commandlist.CommandListActivity;
import com.vellarex.tzy_dk.ui.command.info.CommandInfoActivity;
import com.vellarex.tzy_dk.ui.fragments.material.MaterialActivity;
import com.vellarex.tzy_dk.ui.fragments.material.MaterialShareActivity;
import com.vellarex.tzy_dk.ui.message.TaskConversationActivity;
import com.vellarex.tzy_dk.ui.web.WebWithHeadActivity;
import com.vellarex.tzy_dk.utils.TimeUtil;
import com.wangjie.androidbucket.customviews.NestedGridView;
import com.wangjie.androidbucket.utils.ABTimeUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TabCommandFragment extends LazyFragment implements TabCommandViewer, AdapterView.OnItemClickListener {

    /**
     * TabCommandFragment_ViewBinding assigns these views, so they stay package-visible. They
     * become null after unbind, which is why onGetNumberSubject and onError check the status view.
     */
    TextView mTitleBarTitleTv;
    ImageButton mTitleBarRightIbtn;
    CircleImageView mAvatarIv;
    TextView mNameTv;
    TextView mHintTv;
    RelativeLayout mAvatarLayout;
    TextView mTotalCountTv;
    TextView mRespondRatioTv;
    TextView mRespondTimeTv;
    NestedGridView mCommandOwnGv;
    MultipleStatusView mMultipleStatusView;
    TextView mMonthTv;
    ImageButton includeTitleBarLeftIbtn;

    /**
     * Created in init. getGridViewModule and getNumberSubject both go through it, so neither may
     * run before init.
     */
    private TabCommandPresenter mPresenter;

    private GridIconClassAdapter mGridAdapter1;

    /**
     * Built from the last successful subject load and null until then. Every click path that uses
     * the account id or name returns early while it is null.
     */
    private NumberBean mNumberBean;

    /**
     * Owner value of the loaded account. AuthorisedUserActivity receives it as is;
     * CommandInfoActivity receives owner == 0.
     */
    private int owner;

    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views.
     */
    private Unbinder unbinder;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.tab_command);
        // The view fields can only be used after this bind against the fragment's content view.
        unbinder = ButterKnife.bind(this, mContentView);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // init runs here, after the views were bound in initView. EventBus registration comes
        // after it, so an event never reaches a fragment whose presenter is still missing.
        super.onActivityCreated(savedInstanceState);
        init();
        EventBus.getDefault().register(this);
    }

    private void init() {
        // CommandChangeActivity writes type_command after a switch. A value of 1 picks the command
        // title; anything else, including the default 0, picks the matrix title.
        if (prefsUtil.getInt("type_command", 0) == 1) {
            mTitleBarTitleTv.setText(R.string.text_number_command);
        } else {
            mTitleBarTitleTv.setText(R.string.text_number_matrix);
        }
        includeTitleBarLeftIbtn.setVisibility(View.VISIBLE);
        mTitleBarRightIbtn.setVisibility(View.VISIBLE);
        mPresenter = new TabCommandPresenter();
        mPresenter.setViewer(this);

        mTitleBarRightIbtn.setVisibility(View.GONE);
        mTitleBarRightIbtn.setImageResource(R.drawable.menubar_icon_qh);
        mGridAdapter1 = new GridIconClassAdapter(context);
        mCommandOwnGv.setAdapter(mGridAdapter1);
        mCommandOwnGv.setOnItemClickListener(this);
        // Retry reloads only the subject data, not the grid modules.
        mMultipleStatusView.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getNumberSubject();
            }
        });

        getGridViewModule();
        getNumberSubject();
        // The label uses TimeUtil.getFullMonth of the current time. getNumberSubject sends a
        // yyyy-MM string of the current time, so both refer to the same month.
        String monthStr = TimeUtil.getFullMonth(System.currentTimeMillis()) + "统计";
        mMonthTv.setText(monthStr);
    }

    /**
     * The view binding wires this handler to the two title buttons, the avatar layout, the list
     * info layout and the publish button. The last three need mNumberBean and do nothing before
     * the subject loads.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_bar_left_ibtn:
                getActivity().finish();
                break;
            case R.id.include_title_bar_right_ibtn:
                this.showUserPermissionDialog();
                break;
            case R.id.command_index_avatar_layout:
                if (mNumberBean == null) return;
                // Passes the current account id as a string so CommandChangeActivity can recognise
                // that account in its list.
                CommandChangeActivity.startActivity(context, mNumberBean.id + "");
                break;
            case R.id.command_index_publish_btn:
                if (mNumberBean == null) return;
                startActivity(TaskConversationActivity.newIntent(context, 1));
                break;
            case R.id.command_index_list_info_layout:
                if (mNumberBean == null) return;
                CommandListActivity.start(context, mNumberBean.id);
                break;
        }
    }

    private void showUserPermissionDialog() {
    }

    @Override
    public void getGridViewModule() {
        mPresenter.getGridViewModule();
    }

    @Override
    public void onGridViewModule(List<ClassIconModule> modules1, List<ClassIconModule> modules3) {
        // The grid is refilled in place through the adapter's own list, replacing rather than
        // appending, and only modules1 feeds it.
        mGridAdapter1.getList().clear();
        mGridAdapter1.getList().addAll(modules1);
        mGridAdapter1.notifyDataSetChanged();
    }

    @Override
    public void getNumberSubject() {
        // The month is formatted as yyyy-MM from the current time, so the statistics requested are
        // for the current calendar month.
        String month = ABTimeUtil.millisToStringDate(System.currentTimeMillis(), "yyyy-MM");
        mPresenter.getNumberSubject(month);
    }

    @Override
    public void onGetNumberSubject(NumberSubjectBean numberSubjectBean) {
        // A null result, or views already released after onDestroy, ends the update with nothing
        // on screen changed.
        if (numberSubjectBean == null) return;
        if (mMultipleStatusView == null) return;
        // numberUser and statists are dereferenced without checks, so a non-null result must carry
        // both.
        NumberUserBean numberUser = numberSubjectBean.numberUser;
        mMultipleStatusView.showContent();
        mNameTv.setText(numberUser.numberName);

        // A fresh bean replaces any earlier one, so after a reload the click handlers use the
        // newly loaded account's id and name.
        mNumberBean = new NumberBean();
        mNumberBean.name = numberUser.numberName;
        mNumberBean.id = numberUser.numberId;
        owner = numberUser.owner;
        mHintTv.setText(numberSubjectBean.hint);

        mTotalCountTv.setText(numberSubjectBean.taskSendSumCount + "");
        NumberStatistsBean statists = numberSubjectBean.statists;
        // responsePCT is a fraction and is truncated to a whole percent: 0.456 times 100 is 45.6,
        // which becomes 45 and shows as 45%.
        int pct = (int) (statists.responsePCT * 100);
        mRespondRatioTv.setText(pct + "%");
        mRespondTimeTv.setText(statists.responseTime + "分钟");

        String icon = numberUser.icon;
        // The logo is shown while loading and on failure, and dontAnimate turns off Glide's
        // transition into the image view.
        Glide.with(context).load(icon)
                .placeholder(R.mipmap.ic_logo)
                .error(R.mipmap.ic_logo)
                .dontAnimate()
                .centerCrop()
                .into(mAvatarIv);
    }

    @Override
    public void onError(String errorMessage, String code) {
        super.onError(errorMessage, code);
        // A late error can arrive after the views were released, so the status view is checked
        // first.
        if(mMultipleStatusView==null)return;
        mMultipleStatusView.showError(errorMessage);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbind, the view fields are null, so the early returns in onGetNumberSubject and
        // onError apply. Unregistering stops events reaching the destroyed fragment.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(Object eventbus) {
        if (eventbus instanceof NumberBeanUpdateEvent) {
            NumberBeanUpdateEvent event = (NumberBeanUpdateEvent) eventbus;
            if (event != null && event.isUpdate()) {
                getNumberSubject();
            }
        } else if (eventbus instanceof CommandChangeEvent) {
            CommandChangeEvent event = (CommandChangeEvent) eventbus;
            if (event != null) {
                getNumberSubject();
            }
            // The title uses the same rule as init: type 1 gives the command title and anything
            // else the matrix title.
            if (event.type == 1) {
                mTitleBarTitleTv.setText(R.string.text_number_command);
            } else {
                mTitleBarTitleTv.setText(R.string.text_number_matrix);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only taps on the feature grid are handled here.
        if (parent.getId() == R.id.command_index_command_own_gv) {
            ClassIconModule moduleUnit = (ClassIconModule) mGridAdapter1.getItem(position);
            if (moduleUnit.getClassName() != null) {
                Class className = moduleUnit.getClassName();
                if (className.equals(AuthorisedUserActivity.class)) {
                    // These branches need mNumberBean, so they return early until the subject
                    // loads.
                    if (mNumberBean == null) return;
                    AuthorisedUserActivity.start(context, mNumberBean.id, owner);
                } else if (className.equals(CheckListActivity.class)) {
                    if (mNumberBean == null) return;
                    CheckListActivity.start(context,mNumberBean.id + "");
                } else if (className.equals(CommandInfoActivity.class)) {
                    if (mNumberBean == null) return;
                    CommandInfoActivity.start(context, mNumberBean.id, mNumberBean.name, owner == 0);
                }  else if (className.equals(MaterialActivity.class)) {
                    if (mNumberBean == null) return;
                    startActivity(MaterialShareActivity.newIntent(context, mNumberBean.id + ""));
                } else {
                    // Any other target class is started with a plain Intent and needs no loaded
                    // account.
                    startActivity(new Intent(context, moduleUnit.getClassName()));
                }
            } else if (moduleUnit.getModuleName() != null) {
                if (mNumberBean == null) return;
                if (moduleUnit.getModuleName().equals("粉丝")) {
                    // The account id is appended as the only query parameter of the page address.
                    String url = "https://api.backend.example/t-gj-tzy-mobile/mobile/check/userManagePage?numberId=" + mNumberBean.id;
                    WebWithHeadActivity.start(context, url, moduleUnit.getModuleName());
                } else if (moduleUnit.getModuleName().equals("移除粉丝")) {
                    String url = "https://api.backend.example/t-gj-tzy-mobile/mobile/check/removeUserPage?numberId=" + mNumberBean.id;
                    WebWithHeadActivity.start(context, url, moduleUnit.getModuleName());
                }
            } else {
                TodoActivity.start(context, moduleUnit.getModuleName());
            }
        }
    }
}
