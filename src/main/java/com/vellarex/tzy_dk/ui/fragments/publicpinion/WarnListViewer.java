/*
 * Declares how the view requests a warning page by number and level and receives it.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.WarnPageBean;

public interface WarnListViewer extends IBaseViewer {
    public void getPageData(int pageNo, int level);

    void onGetPageData(WarnPageBean warnPageBean);
}
