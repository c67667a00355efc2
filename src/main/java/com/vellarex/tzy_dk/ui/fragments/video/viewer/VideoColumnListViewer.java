/*
 * Contract for a paged video column: getList asks for one page of a column id, and onGetList
 * receives that page.
 */
package com.vellarex.tzy_dk.ui.fragments.video.viewer;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.ui.fragments.video.entity.PageVideo;

public interface VideoColumnListViewer extends IBaseViewer {

    void getList(int pageNo, int id);

    void onGetList(PageVideo videos);
}
