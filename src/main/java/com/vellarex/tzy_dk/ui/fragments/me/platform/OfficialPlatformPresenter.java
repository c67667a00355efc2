/*
 * Sends the platform account requests and turns each reply into a viewer callback. submitPlatform
 * builds a form from an OfficialPlatform, choosing its fields by platform type and account type,
 * and posts it. getPlatform loads one record by id, and the two list requests fetch
 * ConstantTypeBean options. A reply counts as success only when its type equals success; then the
 * data or message is passed on. Any other type, or a transport error, goes to viewer.onError, with
 * a null code in the transport case.
 */
package com.vellarex.tzy_dk.ui.fragments.me.platform;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.OfficialPlatform;
import com.vellarex.tzy_dk.entity.PlatformInfo;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Map;

public class OfficialPlatformPresenter extends BasePresenter<OfficialPlatformViewer, ABNoneInteractorImpl> {
    public void submitPlatform(OfficialPlatform officialPlatform, int platformType) {
        // Each value must be a String, so numbers are turned into text with string concatenation
        // before they are put into the map.
        Map<String, String> params = new ArrayMap<>();
        params.put("appType", platformType + "");
        // When id is null the key is left out of the form entirely.
        if (officialPlatform.id != null) {
            params.put("id", officialPlatform.id);
        }
        // Type 1 puts appId, appSecret and userName as stored, so a null stays null in the map;
        // any other type sends userName, token and expiresIn through concatenation, which turns a
        // null into the text null.
        if (platformType == 1) {
            params.put("appId", officialPlatform.appId);
            params.put("appSecret", officialPlatform.appSecret);
            params.put("userName", officialPlatform.userName);
        } else {
            params.put("userName", officialPlatform.userName + "");
            params.put("token", officialPlatform.token + "");
            params.put("expiresIn", officialPlatform.expiresIn + "");
        }
        // nickName, principal and mobile are sent for every platform type, and accountType is sent
        // as text.
        params.put("nickName", officialPlatform.nickName);
        params.put("principal", officialPlatform.principal);
        params.put("mobile", officialPlatform.mobile);
        params.put("accountType", officialPlatform.accountType + "");
        // The region fields depend on accountType: 1 sends prince only, 2 adds city, and any other
        // value below 4 (3, 0 or a negative) adds city and county, while 4 or more sends prince
        // only; for example, 3 puts all six region keys and 7 puts only prince and princeName.
        if (officialPlatform.accountType < 4) {
            if (officialPlatform.accountType == 1) {
                params.put("prince", officialPlatform.prince + "");
                params.put("princeName", officialPlatform.princeName + "");
            } else if (officialPlatform.accountType == 2) {
                params.put("prince", officialPlatform.prince + "");
                params.put("princeName", officialPlatform.princeName + "");
                params.put("city", officialPlatform.city + "");
                params.put("cityName", officialPlatform.cityName + "");
            } else {
                params.put("prince", officialPlatform.prince + "");
                params.put("princeName", officialPlatform.princeName + "");
                params.put("city", officialPlatform.city + "");
                params.put("cityName", officialPlatform.cityName + "");
                params.put("county", officialPlatform.county + "");
                params.put("countyName", officialPlatform.countyName + "");
            }
        } else {
            params.put("prince", officialPlatform.prince + "");
            params.put("princeName", officialPlatform.princeName + "");
        }
        // The form is attached with params, and the reply is parsed as an HttpBaseResponse, of
        // which only the type, message and code are read.
        goRequest(OkHttpUtils.post()
                .url("https://www.platform.example/t-gj-tzy-mobile/mobile/saveUserHibuick")
                .params(params), new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                // Only a type equal to success calls onSubmitPlatform with the server message; any
                // other type passes the message and code to onError.
                if (response.getType().equals("success")) {
                    viewer.onSubmitPlatform(response.getMessage());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // A transport error has no server code, so onError receives null for it.
                viewer.onError(error, null);
            }
        });
    }

    /**
     * The id is sent as a query parameter; on success the PlatformInfo data goes to onGetPlatform.
     */
    public void getPlatform(String id) {
        goRequest(OkHttpUtils.get()
                .url("https://www.platform.example/t-gj-tzy-mobile/mobile/getUserHibuick")
                .addParams("id", id), new GsonCallback<HttpDataResponse<PlatformInfo>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<PlatformInfo> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetPlatform(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    /**
     * Takes no parameters; on success the ConstantTypeBean list goes to onGetPlatformType, with
     * the same checks as the other requests.
     */
    public void getPlatformType() {
        goRequest(OkHttpUtils.get()
                .url("https://www.platform.example/t-gj-tzy-mobile/mobile/getTribeList"), new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetPlatformType(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });
    }

    /**
     * Same shape as getPlatformType, but it fetches a second list and delivers it to
     * onGetPlatformAreaType.
     */
    public void getPlatformAreaType() {
        goRequest(OkHttpUtils.get()
                .url("https://www.platform.example/t-gj-tzy-mobile/mobile/getAreaLevel"), new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                if (response.getType().equals("success")) {
                    viewer.onGetPlatformAreaType(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                viewer.onError(error, null);
            }
        });

    }
}
