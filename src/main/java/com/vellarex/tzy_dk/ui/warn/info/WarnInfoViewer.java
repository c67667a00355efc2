/*
 * Contract between the warning detail screen and WarnInfoPresenter. The action methods start
 * requests, the on-methods receive their results, and IBaseViewer supplies the loading and error
 * hooks.
 */
package com.vellarex.tzy_dk.ui.warn.info;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Warn;

public interface WarnInfoViewer extends IBaseViewer {
    void loadWarnData(String warnid, boolean isfavorite);

    void onloadWarnData(Warn info);

    void loadFavoriteState(String warnid);

    void onloadFavoriteState(Integer state);

    void favorite(String warnid, String type, String title, String author, String site);

    void onfavorite(String message);

    void transferVecenter(String aid);

    void onTransferVecenter(String message);
}
