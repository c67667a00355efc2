/*
 * commitApply(orgId) starts a submission, and onCommitApply receives the resulting mainCode.
 */
package com.vellarex.tzy_dk.ui.apply.viewer;

import com.vellarex.framework.base.IBaseViewer;

public interface CommitViewer extends IBaseViewer {

    void onCommitApply(String mainCode);

    void commitApply(String orgId);

}
