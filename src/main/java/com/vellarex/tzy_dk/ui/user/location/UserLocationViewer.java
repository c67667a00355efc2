/*
 * Contract between the presenter and the screen: the map view and context needed for setup, the
 * two result lists, the keyword list's visibility, and city code updates.
 */
package com.vellarex.tzy_dk.ui.user.location;

import android.content.Context;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;
import com.vellarex.framework.base.IBaseViewer;

import java.util.List;

public interface UserLocationViewer extends IBaseViewer {

    MapView getMapView();

    Context getContext();

    void onSearchSuccess(List<PoiItem> list);

    void onNearbySuccess(List<PoiItem> list);

    void searchByKeyword(String keyword);

    /**
     * Takes a View visibility constant; the presenter passes GONE or VISIBLE.
     */
    void onSearchListVisibility(int visible);

    void getCityCode(String cityCode);
}
