/*
 * Shows one saved platform record. It reads the type and id that newIntent puts in, sets the title
 * by type, and places an OfficialPlatformFragment for that record in the content area. The title
 * bar's right text acts as a delete button and is made visible for type 1. A tap sends the id to
 * PlatformDeletePresenter, and on success the activity shows the message, posts
 * UserInfoUpdateEvent and finishes.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.UserInfoUpdateEvent;

import org.greenrobot.eventbus.EventBus;

public class PlatformDetailActivity extends BaseActivity implements PlatformDeleteViewer {
    /**
     * These extra keys are shared by newIntent and init; changing a key on one side only would
     * lose that value.
     */
    private static final String PLATFORM_TYPE = "PLATFORM_TYPE";
    private static final String PLATFORM_ID = "PLATFORM_ID";
    @BindView(R.id.include_title_bar_right_tv)
    TextView rightTv;
    private PlatformDeletePresenter presenter;

    public static Intent newIntent(Context context, int type, String id) {
        Intent intent = new Intent(context, PlatformDetailActivity.class);
        intent.putExtra(PLATFORM_TYPE, type);
        intent.putExtra(PLATFORM_ID, id);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        presenter = new PlatformDeletePresenter();
        // The presenter reports back through this viewer, so it is set before any delete request
        // can be sent.
        presenter.setViewer(this);
        rightTv.setEnabled(true);
        rightTv.setText(R.string.text_delete);
        // A missing type extra defaults to 1. Only type 1 makes the delete text visible here;
        // other types keep whatever visibility the layout gives it.
        int platformType = getIntent().getIntExtra(PLATFORM_TYPE, 1);
        if (platformType == 1) {
            rightTv.setVisibility(View.VISIBLE);
            setTitleBar("官方微信");
        } else {
            setTitleBar("官方微博");
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace leaves only this fragment in the content area; a missing id extra is passed to
        // newInstance as null.
        transaction.replace(R.id.content, OfficialPlatformFragment.newInstance(platformType, getIntent().getStringExtra(PLATFORM_ID)));
        transaction.commit();
    }

    @OnClick(R.id.include_title_bar_right_tv)
    public void onViewClicked() {
        // The id is read from the intent again rather than stored, so a tap always deletes the
        // record this screen was opened for.
        deletePlatform(getIntent().getStringExtra(PLATFORM_ID));
    }

    @Override
    public void deletePlatform(String id) {
        presenter.deletePlatform(id);
    }

    @Override
    public void onDelete(String message) {
        showToastMessage(message);
        // Posting UserInfoUpdateEvent lets subscribers elsewhere refresh before this screen
        // finishes.
        EventBus.getDefault().post(new UserInfoUpdateEvent());
        finish();
    }
}
