/*
 * Report screen that inflates its layout and binds the list view through ButterKnife; a
 * submit-button click is routed to onClick by the generated binding.
 */
package com.vellarex.tzy_dk.ui.user.report;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;

public class ReportActivity extends BaseActivity {

    @BindView(R.id.report_listview)
    ListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        // Binding must come after setContentView because it looks the views up in the inflated
        // layout.
        ButterKnife.bind(this);

    }

    @OnClick({R.id.report_submit_btn})
    public void onClick() {
    }
}
