/*
 * Viewer contract for the feedback screen; it adds nothing to IBaseViewer.
 */
package com.vellarex.tzy_dk.ui.setting.feedback;

import com.vellarex.framework.base.IBaseViewer;

public interface AppFeedbackViewer extends IBaseViewer {
}
