/*
 * Builds list requests for ve favorites and forwards the replies to FavoriteVeViewer. loadData
 * sends type, flag and date as query parameters, so the server pages from the given date in the
 * direction the flag names. favoriteChangeData sends the same type with an empty flag and date,
 * and routes the reply to onFavoriteChange for a full replacement. Both methods treat a response
 * of type "error" as a failure and pass its message and code to viewer.onError, while transport
 * errors arrive with a null code.
 */
package com.vellarex.tzy_dk.ui.setting.favoriteve;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.config.variables.Variables;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.Warn;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;

import java.util.LinkedList;
import java.util.Map;

public class FavoriteVePresenter extends BasePresenter<FavoriteVeViewer,ABNoneInteractorImpl>{
    private static final String TAG = "FavoriteVePresenter";

    void loadData(String flag, String date) {

        Map<String, String> map = new ArrayMap<String, String>();
        map.put("type", Variables.FAVORITE_TYPE_VE + "");
        // A null flag or date becomes an empty string, so each parameter is always present. For
        // example, loadData(null, null) sends flag="" and date="".
        map.put("flag", flag == null ? "" : ("" + flag));
        map.put("date", (date == null ? "" : date));
        GetBuilder getBuilder = OkHttpUtils.get().url("http://www.host.example/t-gj-tzy-mobile/mobile/favorite/list").params(map);
        goRequest(getBuilder, new GsonCallback<HttpDataResponse<LinkedList<Warn>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<LinkedList<Warn>> response) {
                if(response.getType().equals("error")){
                    viewer.onError(response.getMessage(),response.getCode());
                    return;
                }
                // The data is passed on unchanged and may be null or empty. onLoadData checks for
                // both.
                viewer.onLoadData(response.getData());
            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }
    void favoriteChangeData(){
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("type", Variables.FAVORITE_TYPE_VE + "");
        // Empty flag and date make this the same query that loadData(null, null) would send,
        // asking for a list with no direction and no cursor.
        map.put("flag", "");
        map.put("date", "");
        GetBuilder getBuilder = OkHttpUtils.get().url("http://www.host.example/t-gj-tzy-mobile/mobile/favorite/list").params(map);
        goRequest(getBuilder, new GsonCallback<HttpDataResponse<LinkedList<Warn>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<LinkedList<Warn>> response) {
                if(response.getType().equals("error")){
                    viewer.onError(response.getMessage(),response.getCode());
                    return;
                }
                // Sending the reply to onFavoriteChange instead of onLoadData makes the viewer
                // replace its list instead of merging into it, and it does not read the flag.
                viewer.onFavoriteChange(response.getData());
            }

            @Override
            public void onError(String error) {
                viewer.onError(error,null);
            }
        });
    }
}
