/*
 * Fetches one page of warning favorites for the viewer and reports the outcome back to it.
 */
package com.vellarex.tzy_dk.ui.setting.favoritewarnlist;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.PageBean;
import com.vellarex.tzy_dk.entity.Warn;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

public class FavoritesWarnListPresenter extends BasePresenter<FavoritesWarnListViewer, ABNoneInteractorImpl> {

    private final String TAG = getClass().getSimpleName();

    /**
     * 加载预警收藏列表
     *
     * @param pageNo
     */
    void loadData(int pageNo) {
        String url = "http://server.example/app-mobile";
        // The path ends with the warning favorite type and then the page number, so a request for
        // page 3 ends in /3.
        url += "/mobile/favorite/list" + "/" + Variables.FAVORITE_TYPE_WARN + "/" + pageNo;
        goRequest(OkHttpUtils.get().url(url),
                new GsonCallback<HttpDataResponse<PageBean<Warn>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<PageBean<Warn>> response) {
                        // A response whose type is "error" goes to onError with its message and
                        // code. Any other type counts as success, and its data page goes to
                        // onLoadData.
                        if (response.getType().equals("error")) {
                            viewer.onError(response.getMessage(), response.getCode());
                        } else {
                            viewer.onLoadData(response.getData());
                        }
                    }

                    @Override
                    public void onError(String error) {
                        // Callback-level failures carry no status code, so null is passed.
                        viewer.onError(error, null);
                    }
                });
    }
}
