/*
 * Shows the submission and check times of a completed application, loaded through
 * ApplyCompletePresenter, and closes when the title bar's right text is tapped. init connects the
 * presenter to this viewer and asks for the data; onGetDate fills the two times, and onError
 * switches the status view to its error state, whose retry button asks again.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.classic.common.MultipleStatusView;
import com.vellarex.framework.base.BaseActivity;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.ApplyBean;
import com.vellarex.tzy_dk.ui.apply.presenter.ApplyCompletePresenter;
import com.vellarex.tzy_dk.ui.apply.viewer.ApplyCompleteViewer;
import com.wangjie.androidbucket.utils.ABTimeUtil;

public class ApplyCompleteActivity extends BaseActivity implements ApplyCompleteViewer {

    /**
     * These fields are set by ApplyCompleteActivity_ViewBinding when ButterKnife.bind runs in
     * onCreate, so they are null before that.
     */
    TextView applyTimeTv;
    TextView endTimeTv;
    MultipleStatusView applyMulsv;
   TextView mRightTv;
    private ApplyCompletePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_complete);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        setTitleBar("提交完成");
        // The right title text becomes a visible, enabled 关闭 button, whose binding calls onClick.
        mRightTv.setText("关闭");
        mRightTv.setEnabled(true);
        mRightTv.setVisibility(View.VISIBLE);
        presenter = new ApplyCompletePresenter();
        presenter.setViewer(this);
        // The request starts before showContent below, so the content state shows at once until
        // onError replaces it.
        getDate();
        applyMulsv.setOnRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDate();
            }
        });
        // Retry repeats the same presenter request as the first load.
        applyMulsv.showContent();
    }

    @Override
    public void getDate() {
        presenter.getDate();
    }

    @Override
    public void onGetDate(ApplyBean date) {
        applyMulsv.showContent();
        // Both times are millisecond timestamps formatted with the pattern yyyy-MM-dd HH:mm.
        applyTimeTv.setText(ABTimeUtil.millisToStringDate(date.getCreateTime(),"yyyy-MM-dd HH:mm"));
        endTimeTv.setText(ABTimeUtil.millisToStringDate(date.getCheckTime(),"yyyy-MM-dd HH:mm"));
    }

    @Override
    public void onError(String errorMsg, String TAG) {
        super.onError(errorMsg, TAG);
        applyMulsv.showError(errorMsg);
    }

    /**
     * Bound to the title bar's right text; finishes the activity.
     */
    public void onClick() {
        finish();
    }
}
