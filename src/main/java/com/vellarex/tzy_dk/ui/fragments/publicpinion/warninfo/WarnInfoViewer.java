/*
 * Callback contract between WarnInfoPresenter and its screen: each load or action method has an on
 * counterpart that the presenter calls with the server's data or message.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion.warninfo;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.Warn;

/**
 * 功能：<预警详情>
 */
public interface WarnInfoViewer extends IBaseViewer {

    void loadFavoriteState(String warnId);

    void onloadFavoriteState(Integer data);

    void loadWarnData(String warnId, boolean isArticle);

    void onloadWarnData(Warn warn);

    void favorite(String id, String type, String title, String author, String site);

    void onfavorite(String message);

    void transferVecenter(String cat);

    void onTransferVecenter(String message);
}
