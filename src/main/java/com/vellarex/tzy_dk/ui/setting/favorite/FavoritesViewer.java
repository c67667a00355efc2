/*
 * Links FavoritesActivity and FavoritesPresenter: a count is requested by type and delivered back
 * together with that same type.
 */
package com.vellarex.tzy_dk.ui.setting.favorite;

import com.vellarex.framework.base.IBaseViewer;

public interface FavoritesViewer extends IBaseViewer{
    void getFavoriteCount(int type);

    void onGetFavoriteCount(int type, int count);
}
