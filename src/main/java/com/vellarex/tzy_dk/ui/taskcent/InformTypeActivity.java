/*
 * Lets the user pick one or more notification channels from a fixed list of four and returns the
 * choice. The caller passes the current channels through newIntent; init schedules setAdapter,
 * which fills the list, reads those channels back and checks the matching rows. Tapping the
 * title-bar button collects the checked rows into mSelectedList and finishes with them under
 * RESULT_DATA, or shows a toast and stays open when nothing is checked.
 */
package com.vellarex.tzy_dk.ui.taskcent;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.ui.adapter.ConstantTypeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知渠道
 *
 */
public class InformTypeActivity extends BaseActivity {
    private static final String KEY_SELECTED = "selected";

    /**
     * Key for the returned channels; TaskcentSettingActivity reads it in onActivityResult.
     */
    public static final String RESULT_DATA = "result_data";

    @BindView(R.id.include_title_bar_right_tv)
    TextView mTitleBarRightTv;
    @BindView(R.id.content_view)
    ListView mListView;
    @BindView(R.id.multi_listview_mulsv)
    MultipleStatusView mMultipleStatusView;

    private ConstantTypeAdapter mAdapter;
    private List<ConstantTypeBean> mSelectedList = new ArrayList<>();

    public static Intent newIntent(Context context, ArrayList selected) {
        Intent intent = new Intent(context, InformTypeActivity.class);
        intent.putExtra(KEY_SELECTED, selected);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_listview);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        showBackView();
        setTitleBar("通知渠道");

        mTitleBarRightTv.setVisibility(View.VISIBLE);
        mTitleBarRightTv.setText(R.string.text_ok);
        mTitleBarRightTv.setEnabled(true);

        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mAdapter = new ConstantTypeAdapter(context);

        setData();
    }

    private void setData() {
        mMultipleStatusView.showLoading();
        // setAdapter runs 200 ms later on the view's handler, so the loading state shows until
        // then.
        mMultipleStatusView.postDelayed(new Runnable() {
            @Override
            public void run() {
                setAdapter();
            }
        }, 200);
    }

    private void setAdapter() {
        List<ConstantTypeBean> list = new ArrayList<>();

        // The value strings "1" to "4" drive selection matching here and the comma-joined value
        // string on the settings screen.
        ConstantTypeBean bean = new ConstantTypeBean();
        bean.value = "1";
        bean.name = "短信";
        bean.id = 104;
        list.add(bean);

        bean = new ConstantTypeBean();
        bean.value = "2";
        bean.name = "手机APP客户端";
        bean.id = 105;
        list.add(bean);

        bean = new ConstantTypeBean();
        bean.value = "3";
        bean.name = "Web端";
        bean.id = 106;
        list.add(bean);

        bean = new ConstantTypeBean();
        bean.value = "4";
        bean.name = "微信";
        bean.id = 110;
        list.add(bean);

        mAdapter.setList(list);
        mListView.setAdapter(mAdapter);
        mMultipleStatusView.showContent();

        // A missing extra gives null, which is replaced by an empty list so setSelectedList needs
        // no null check.
        mSelectedList = getIntent().getParcelableArrayListExtra(KEY_SELECTED);
        if (mSelectedList == null) {
            mSelectedList = new ArrayList<>();
        }

        setSelectedList();
    }

    private void setSelectedList() {
        List<ConstantTypeBean> list = mAdapter.getList();
        ConstantTypeBean bean;
        for (int i = 0; i < list.size(); i ++) {
            bean = list.get(i);
            for (ConstantTypeBean select : mSelectedList) {
                // Matching is by value rather than by object, so beans rebuilt from the intent
                // still match; an incoming value "4" checks position 3.
                if (bean.value.equals(select.value)) {
                    mListView.setItemChecked(i, true);
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.include_title_bar_right_tv)
    public void onClick() {
        getCheckedList();
    }

    private void getCheckedList() {
        List<ConstantTypeBean> list = mAdapter.getList();
        // The list is cleared before the empty check, so a rejected confirm also leaves it empty.
        mSelectedList.clear();
        long[] ids = mListView.getCheckedItemIds();
        if (ids == null || ids.length < 1) {
            showToastMessage("请至少选择一个渠道");
            return;
        }
        for (long id : ids) {
            // Each checked id is used directly as a position into the adapter list.
            mSelectedList.add(list.get((int) id));
        }

        // The launching intent is reused as the result, so it still carries the selected extra
        // beside RESULT_DATA.
        Intent intent = getIntent();
        intent.putExtra(RESULT_DATA, (ArrayList) mSelectedList);
        setResult(RESULT_OK, intent);
        finish();
    }
}
