/*
 * Hosts the follow lists in one container and picks its layout from the type extra passed to
 * start. Types 0 and 3 show a radio group that switches between a user fragment and a command
 * fragment, hiding one and showing the other in a single transaction. Any other type shows only
 * the user fragment under a fixed title. The left title button goes back, and the right one opens
 * FollowAddActivity.
 */
package com.vellarex.tzy_dk.ui.follow;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.follow.FollowCommandFragment;
import com.vellarex.tzy_dk.ui.fragments.follow.FollowUserFragment;

/**
 * 关注页面
 */

public class FollowedActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener{
    /**
     * Intent extra key shared by start and init.
     */
    private static final String KEY_TYPE = "type";

    RadioButton mUserRbtn;
    RadioButton mCommandRbtn;
    RadioGroup mTitleBarRg;
    ImageButton mTitleRightIbtn;
    TextView mTitleBarTv;

    private FollowUserFragment mFollowUserFragment;
    private FollowCommandFragment mFollowCommandFragment  ;
    private int mType;

    /**
     * Puts the type into the intent; init reads it back with 0 as the default.
     */
    public static void start(Context context, int type) {
        Intent intent = new Intent(context, FollowedActivity.class);
        intent.putExtra(KEY_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followed);
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        // A missing extra counts as type 0.
        mType = getIntent().getIntExtra(KEY_TYPE, 0);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Type 0 starts on the user tab. Only the user fragment is added now, and the command
        // fragment is created so it can be added on the first switch.
        if (mType == 0) {
            mTitleBarRg.setVisibility(View.VISIBLE);
            mTitleRightIbtn.setVisibility(View.GONE);
            mTitleBarTv.setVisibility(View.GONE);
            // The listener is registered before setChecked below, so checking the button runs
            // onCheckedChanged once during startup.
            mTitleBarRg.setOnCheckedChangeListener(this);

            mFollowCommandFragment = FollowCommandFragment.newInstance(1);
            mFollowUserFragment = FollowUserFragment.newInstance(mType);
            transaction.add(R.id.follow_content, mFollowUserFragment);
            transaction.commit();

            mUserRbtn.setChecked(true);
        } else if (3 == mType ) {
            mTitleBarRg.setVisibility(View.VISIBLE);
            mTitleRightIbtn.setVisibility(View.GONE);
            mTitleBarTv.setVisibility(View.GONE);
            mTitleBarRg.setOnCheckedChangeListener(this);

            mFollowCommandFragment = FollowCommandFragment.newInstance(1);
            mFollowUserFragment = FollowUserFragment.newInstance(mType);
            transaction.add(R.id.follow_content, mFollowCommandFragment);
            transaction.commit();

            mCommandRbtn.setChecked(true);
        } else {
            // Other types show no tabs and never register onCheckedChanged, and the command
            // fragment stays null.
            mTitleBarTv.setVisibility(View.VISIBLE);
            mTitleBarRg.setVisibility(View.GONE);
            mTitleRightIbtn.setVisibility(View.GONE);
            mTitleBarTv.setText("谁关注我");

            mFollowUserFragment = FollowUserFragment.newInstance(mType);
            transaction.add(R.id.follow_content, mFollowUserFragment);
            transaction.commit();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.include_title_bar_left_ibtn:
                onBackPressed();
                break;
            case R.id.include_title_bar_right_ibtn:
                // Opens FollowAddActivity on top of this screen.
                Intent intent = new Intent(context, FollowAddActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Runs the queued initial add first, so isAdded and isHidden in showFragment reflect it.
        getSupportFragmentManager().executePendingTransactions();
        if (id == R.id.follow_titlebar_right_rbtn) {
            // The hide is queued before showFragment commits the transaction.
            transaction.hide(mFollowUserFragment);
            showFragment(mFollowCommandFragment, transaction);
        } else {
            transaction.hide(mFollowCommandFragment);
            showFragment(mFollowUserFragment, transaction);
        }
    }

    private void showFragment(Fragment fragment, FragmentTransaction transaction) {
        // A fragment is added the first time it is shown and only unhidden after that. For
        // example, the first switch to the command tab adds it, and a later return to it just
        // shows it again.
        if (!fragment.isAdded()) {
            transaction.add(R.id.follow_content, fragment);
        }
        if (fragment.isHidden()) {
            transaction.show(fragment);
        }
        transaction.commit();
    }
}
