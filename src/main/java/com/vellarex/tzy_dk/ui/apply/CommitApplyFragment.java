/*
 * Final step of the application: collects a reason in a text field, rejects an empty one with a
 * toast, and submits it through CommitPresenter. On success it shows the returned message, opens
 * ApplyCompleteActivity and finishes the hosting activity.
 */
package com.vellarex.tzy_dk.ui.apply;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.vellarex.framework.base.LazyFragment;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.ui.apply.presenter.CommitPresenter;
import com.vellarex.tzy_dk.ui.apply.viewer.CommitViewer;

/**
 * 确认申请Fragment
 */
public class CommitApplyFragment
        extends LazyFragment
        implements CommitViewer
{

    EditText applyEt;

    private CommitPresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setContentView(R.layout.fragment_commit_apply);
        ButterKnife.bind(this, mContentView);

        presenter = new CommitPresenter();
        presenter.setViewer(this);
    }

    public void onClick()
    {
        // Only the length is checked, so a reason made only of spaces is accepted.
        if (applyEt.getText().length() == 0)
        {
            showToastMessage("请填写申请理由");
        }
        else
        {
            commitApply(applyEt.getText().toString());
        }
    }

    //提交申请
    @Override
    public void commitApply(String applyReason)
    {
        presenter.commitApply(applyReason);
    }

    @Override
    public void onCommitApply(String infoMessage)
    {
        showToastMessage(infoMessage);

        Intent intent = new Intent(context,ApplyCompleteActivity.class);
        startActivity(intent);

        // Finishing the host takes it off the back stack, so back navigation does not return to
        // the application screens.
        getActivity().finish();
    }
}
