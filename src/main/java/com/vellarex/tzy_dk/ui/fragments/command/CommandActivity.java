/*
 * Shows the command tab on its own screen: it inflates a title-less container layout and places a
 * new TabCommandFragment into its content slot.
 */
package com.vellarex.tzy_dk.ui.fragments.command;

import android.os.Bundle;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class CommandActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_notitle);

        TabCommandFragment chooseFragment = new TabCommandFragment();
        // Uses replace rather than add, so the content slot holds exactly one command fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, chooseFragment).commit();
    }
}
