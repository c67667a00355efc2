/*
 * Callbacks between OwnMessageActivity and OwnMessagePresenter: getData starts a load, and
 * onGetData receives its result.
 */
package com.vellarex.tzy_dk.ui.message.own;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.SpiderArticle;

import java.util.List;

public interface OwnMessageViewer extends IBaseViewer {

	void getData(String subid);

	void onGetData(List<SpiderArticle> list);
}
