/*
 * Fetches the favorite count for a single category with a GET request that puts the type at the
 * end of the path. It reports either the count or an error to the FavoritesViewer. The type passed
 * in is echoed back with the count so the viewer knows which counter to update.
 */
package com.vellarex.tzy_dk.ui.setting.favorite;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

public class FavoritesPresenter extends BasePresenter<FavoritesViewer,ABNoneInteractorImpl>{
    private static final String TAG = "FavoritesPresenter";

    void getFavoriteCount(final int type){

        String url = "http://www.host.example/t-gj-tzy-mobile/mobile/favorite/findCount/" + type;
        GetBuilder getBuilder = OkHttpUtils.get().url(url);

        goRequest(getBuilder, new GsonCallback<HttpDataResponse<Integer>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<Integer> response) {
                // A response whose type is "error" goes to viewer.onError with the server's
                // message and code. Any other type counts as success, and its data is passed on as
                // the count.
                if (response.getType().equals("error")){
                    viewer.onError(response.getMessage(),response.getCode());
                }else {
                    Integer count = response.getData();
                    viewer.onGetFavoriteCount(type,count);
                }
            }

            @Override
            public void onError(String error) {
                // Transport failures carry no server code, so null is passed as the code.
                viewer.onError(error, null);
            }
        });
    }
}
