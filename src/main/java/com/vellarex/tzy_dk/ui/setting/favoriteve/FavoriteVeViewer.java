/*
 * Connects FavoriteVeActivity and FavoriteVePresenter. loadData and onLoadData page by flag and
 * date and merge the results into the list. favoriteChange and onFavoriteChange reload and replace
 * the list. Failures reach the viewer through the onError it inherits from IBaseViewer.
 */
package com.vellarex.tzy_dk.ui.setting.favoriteve;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Warn;

import java.util.LinkedList;

public interface FavoriteVeViewer extends IBaseViewer {
    void loadData(String flag, String date);

    void onLoadData(LinkedList<Warn> list);

    void favoriteChange();

    void onFavoriteChange(LinkedList<Warn> list);
}
