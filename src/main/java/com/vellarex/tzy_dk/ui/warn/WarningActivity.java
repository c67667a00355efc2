/*
 * Opens the level-tabbed warnings list. The activity sets its title and back button, then, only on
 * first creation, places a TabWarnFragment into its container, which holds the tabs and pages
 * itself.
 */
package com.vellarex.tzy_dk.ui.warn;

import android.os.Bundle;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.fragments.publicpinion.TabWarnFragment;

/**
 * 舆情预警：按预警级别分页签（全部、紧急、重要、普通）的预警列表
 */
public class WarningActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {
        showBackView();
        setTitleBar(R.string.text_warning);
        // 重建时FragmentManager已恢复了列表
        if (savedInstanceState == null) {
            // Replace leaves exactly one list fragment in the container.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.warning_content_fl, new TabWarnFragment())
                    .commit();
        }
    }
}
