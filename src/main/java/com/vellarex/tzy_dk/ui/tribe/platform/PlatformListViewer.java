/*
 * Contract for the platform list: the screen asks for a page by id and number and receives that
 * page's list.
 */
package com.vellarex.tzy_dk.ui.tribe.platform;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.OfficialPlatform;

import java.util.List;

public interface PlatformListViewer extends IBaseViewer{
    void getPlatformList(String id, int pageNo);

    void onGetPlatformList(List<OfficialPlatform> platformList);
}
