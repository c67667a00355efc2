/*
 * Sends profile edits and area changes to the mobile service and fetches the option lists that the
 * edit screen picks from, reporting each outcome to the attached viewer. Each public method builds
 * a form or GET request against NET_HOST, hands it to goRequest with a GsonCallback, and turns the
 * reply into one viewer call. A reply counts as successful only when its type string equals
 * "success". Any other reply, and any transport error, goes to the viewer as an error or failure
 * message.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AreaSelectEvent;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserUpdateViewer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.List;
import java.util.Map;

/**
 * 个人中心更新
 */
public class UserInfoUpdatePresenter extends UserInfoPresenter<UserUpdateViewer> {
    private static final String NET_HOST = "https://app.example/t-gj-tzy-mobile/mobile/";

    /**
     * 更新用户信息
     *
     * @param bean
     * @param orgId 组织Id
     */
    public void updateUserInfo(final UserInfoBean bean, String orgId) {
        // Only fields that carry a value are put into the form. Strings must be non-empty, and
        // numbers must be non-zero. For example, a bean with nickName "Tom", sex 1 and everything
        // else empty or zero gives just {nickName=Tom, sex=1}.
        Map<String, String> params = new ArrayMap<>();
        if (!TextUtils.isEmpty(bean.remark))
            params.put("remark", bean.remark);

        if (!TextUtils.isEmpty(bean.nickName))
            params.put("nickName", bean.nickName);

        if (!TextUtils.isEmpty(bean.realName))
            params.put("realName", bean.realName);

        if (!TextUtils.isEmpty(bean.post))
            params.put("post", bean.post);

        if (!TextUtils.isEmpty(bean.postName))
            params.put("postName", bean.postName);

        // The single orgId argument is sent under the plural key "orgIds".
        if (!TextUtils.isEmpty(orgId))
            params.put("orgIds", orgId);

        // Zero is treated as "not set" for every numeric field here, so a numeric field can never
        // be sent with the value 0 through this method.
        if (0L != bean.birthdayLong)
            params.put("birthdayLong", bean.birthdayLong + "");

        if (bean.nationId != 0)
            params.put("nationId", bean.nationId + "");

        if (bean.educationId != 0)
            params.put("educationId", bean.educationId + "");

        if (bean.level != 0)
            params.put("level", bean.level + "");

        if (bean.sex != 0)
            params.put("sex", bean.sex + "");

        if (!TextUtils.isEmpty(bean.workUnit))
            params.put("workUnit", bean.workUnit);

        if (bean.leagueCadres != 0) {
            params.put("leagueCadres", bean.leagueCadres + "");
        }
        if (bean.proviceLeague != 0) {
            params.put("proviceLeague", bean.proviceLeague + "");
        }
        if (bean.unitType != 0) {
            params.put("unitType", bean.unitType + "");
        }

        PostFormBuilder formBuilder = OkHttpUtils.post()
                .url(NET_HOST + "updateUserInfo");

        formBuilder.params(params);

        // On success the viewer receives the same bean that was sent, not data from the server. On
        // failure the bean is null and the server's message explains why.
        goRequest(formBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    viewer.onUpdateUser(true, bean, null);
                } else {
                    viewer.onUpdateUser(false, null, response.getMessage());
                }
            }

            @Override
            public void onError(String error) {
                // A transport error carries no server code, so null is passed in its place.
                viewer.onError(error, null);
            }
        });
    }

    /**
     * 获取民族相关类型列表
     */
    public void getConstantTypeList(final int type) {
        // 未知类型默认请求学历列表
        String url_value = "getEduList";
        // Types 0, 1, 2 and 4 each select an endpoint. Type 3 and any other value match no case
        // and keep the initial getEduList.
        switch (type) {
            case 0:
                url_value = "getEduList";
                break;
            case 1:
                url_value = "getNationList";
                break;
            case 2:
                url_value = "getPostList";
                break;
            case 4:
                url_value = "getProviceLeagueList";
                break;
        }
        // The list endpoints take no parameters, so a plain GET of the chosen path is enough.
        goRequest(OkHttpUtils.get().url(NET_HOST + url_value),
                new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                        if (response.getType().equals("success")) {
                            // The requested type is passed back with the list, so one viewer
                            // callback can tell which list arrived.
                            viewer.onGetConstantTypeList(response.getData(), type);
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
     * 更新所属地区
     *
     * @param event
     */
    public void updateArea(final AreaSelectEvent event) {
        // All six keys are always sent. Numeric ids become strings, so an id of 0 is sent as "0",
        // and names go in as they are.
        Map<String, String> params = new ArrayMap<>();
        params.put("prince", event.prince + "");
        params.put("princeName", event.princeName);
        params.put("city", event.city + "");
        params.put("cityName", event.cityName);
        params.put("county", event.county + "");
        params.put("countyName", event.countyName);

        PostFormBuilder formBuilder = OkHttpUtils.post().url(NET_HOST + "updateUserToArea");
        formBuilder.params(params);
        goRequest(formBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    // Success hands back the same event, letting the viewer show the area the user
                    // chose.
                    viewer.onUpdateArea(event);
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
