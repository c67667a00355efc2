/*
 * Viewer contract for the report screen, adding a getList callback to IBaseViewer.
 */
package com.vellarex.tzy_dk.ui.user.report;

import com.vellarex.framework.base.IBaseViewer;

public interface ReportViewer extends IBaseViewer {

    void getList();

}
