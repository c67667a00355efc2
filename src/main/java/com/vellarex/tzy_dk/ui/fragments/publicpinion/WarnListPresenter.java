/*
 * Fetches one page of warnings for a level over HTTP and reports the parsed result to the attached
 * WarnListViewer. The page number goes into the URL path, the level is sent as a query parameter,
 * and the saved session token is sent as a header.
 */
package com.vellarex.tzy_dk.ui.fragments.publicpinion;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.WarnPageBean;
import com.wangjie.androidbucket.log.Logger;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

public class WarnListPresenter extends BasePresenter<WarnListViewer, ABNoneInteractorImpl> {
    private static final String TAG = WarnListPresenter.class.getSimpleName();

    /**
     * 获取预警分页数据
     * @param pageNo
     * @param level
     */
    public void getPageData(int pageNo,int level) {
        String url = "https://api.example/t-gj-tzy-mobile/mobile/warning/pageList/"+pageNo;
        goRequest(OkHttpUtils.get().url(url)
                .addParams("level", level + "")
                .addHeader("sessionToken", ABPrefsUtil.getInstance().getString("pre_sessionToken", "")), new GsonCallback<HttpDataResponse<WarnPageBean>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<WarnPageBean> response) {
                Logger.d(TAG, "onGsonResponse: " + response);
                // Only a success type with data reaches onGetPageData. A success with no data and
                // transport failures both pass a null attach, so the view shows its generic error,
                // while a failed type passes the response code for the view to compare with the
                // network code.
                if (response.getType().equals("success")) {
                    WarnPageBean warnPageBean = response.getData();
                    if (warnPageBean == null)
                        viewer.onError(response.getMessage(), null);
                    else
                        viewer.onGetPageData(warnPageBean);
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String info) {
                viewer.onError(info,null);
            }
        });
    }

}
