/*
 * Drives the account-binding and profile screen. Each public method builds one form or query
 * request, sends it through goRequest, and turns the reply into a call on the viewer. Replies are
 * checked against the response type string, but the checks differ: some methods treat anything
 * other than "error" as success, while others require exactly "success". Add and delete calls wrap
 * the request in a loading dialog opened in onBefore and closed in onAfter; list, area and profile
 * calls show none. One branch of getConstantTypeList answers locally without sending any request.
 */
package com.vellarex.tzy_dk.ui.apply.presenter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.AreaSelectEvent;
import com.vellarex.tzy_dk.entity.ConstantTypeBean;
import com.vellarex.tzy_dk.entity.UserInfoBean;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.ui.apply.viewer.AuthentViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Request;

public class AuthentPresenter extends BasePresenter<AuthentViewer, ABNoneInteractorImpl> {

    public void getWebsiteAccount() {
        // Lists the accounts bound to the user whose id is read from preferences under
        // pre_user_id. The int is turned into a query parameter by string concatenation.
        GetBuilder postFormBuilder = OkHttpUtils.get()
                .url("https://www.appserver.example/t-gj-tzy-mobile/mobile/queryAccount")
                .addParams("userId", ""+ABPrefsUtil.getInstance().getInt("pre_user_id"));
        goRequest(postFormBuilder, new GsonCallback<HttpDataResponse<List<WebsiteAccount>>>() {

            @Override
            public void onGsonResponse(HttpDataResponse<List<WebsiteAccount>> response) {
                // Any type other than "error" counts as success here, so the data list is
                // relabelled by resetSiteName and then passed on.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                }else {
                    viewer.onGetWebsiteAccount(resetSiteName(response.getData()));
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

    /**
     * 微博(siteType 4)与微信(siteType 6)账号按 type 区分个人/官方，重设显示名称
     */
    private List<WebsiteAccount> resetSiteName(List<WebsiteAccount> websiteAccounts){
        // The list is changed in place and the same reference is returned, so a non-null list is
        // required. Entries whose siteType is neither 4 nor 6 keep the siteName the server sent.
        for (WebsiteAccount accountBean: websiteAccounts) {
            int id = accountBean.siteType;
            int type = accountBean.type;
            if (id == 4) {
                String type2 = "个人微博";
                // Only type 0 keeps the personal label; every nonzero type, not just 1, selects
                // the official one.
                if (type != 0) {
                    type2 = "官方微博";
                }
                accountBean.siteName = type2 ;
            }else if (id == 6) {
                // Same rule as siteType 4: for example, type 2 here still yields the official
                // label.
                String type2 = "个人微信";
                if (type != 0) {
                    type2 = "官方微信";
                }
                accountBean.siteName = type2;
            }
        }
        return websiteAccounts;
    }

    /**
     * Unbinds one account by its server id. A success response calls onDeleteAccount with no
     * argument, so no id travels back to the viewer.
     */
    public void deleteAccount(String id) {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://www.appserver.example/t-gj-tzy-mobile/mobile/deleteByAccountId")
                .addParams("accountId",id);
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在解除绑定");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                // Here too only "error" counts as failure; any other type triggers
                // onDeleteAccount.
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                }else {
                    viewer.onDeleteAccount();
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

    /**
     * Sends the POST with no form parameters. Success reuses onDeleteAccount, so the viewer
     * receives the same callback as for deleteAccount.
     */
    public void deletePersonWechat() {
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://www.appserver.example/t-gj-tzy-mobile/mobile/deleteUsersWeixin");
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在解除绑定");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("error")) {
                    viewer.onError(response.getMessage(), response.getCode());
                }else {
                    viewer.onDeleteAccount();
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

    /**
     * Builds the form from the account bean plus optional extras. accountBean is final because the
     * success callback hands that same object back to the viewer.
     */
    public void addAccount(final WebsiteAccount accountBean, String weixin, String weixinUnionId) {
        Map<String, String> map = new ArrayMap<>();
        map.put("nickname", accountBean.nickName);
        map.put("websiteId", accountBean.id);
        // type is always sent, even when 0, unlike category and fans below, which are left out
        // when they are 0.
        map.put("type", accountBean.type+"");
        if (accountBean.url != null) {
            map.put("url", accountBean.url);
        }
        // weixin and weixinUnionId are sent only when non-null; an empty string still produces the
        // field.
        if (weixin != null) {
            map.put("weixinCode", weixin);
        }
        // 类型
        if (accountBean.category != 0) {
            map.put("category", accountBean.category+"");
        }
        //粉丝
        if (accountBean.fans != 0) {
            map.put("fans", accountBean.fans+"");
        }
        //公众号唯一标识
        if (weixinUnionId != null) {
            map.put("uid", weixinUnionId);
        }
        // The whole map becomes the POST form body, so only the keys put above reach the server.
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://www.appserver.example/t-gj-tzy-mobile/mobile/addAccount").params(map) ;
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在添加账号");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                // Server-reported failures go to onAddAccountError with only the message. Failures
                // on the errMsg path go to the generic onError with a null code instead.
                if (response.getType().equals("error")) {
                    viewer.onAddAccountError(response.getMessage());
                }else {
                    viewer.onAddAccount(accountBean);
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

    /**
     * Copies selected entries of infoMap into form fields under different names. For example,
     * screen_name becomes name, openid becomes openId and iconurl becomes imgUrl.
     */
    public void addPersonWeChat(Map<String,String> infoMap) {
        Map<String, String> map = new ArrayMap<>();
        String id = infoMap.get("unionid");
        String name = infoMap.get("screen_name");
        String code = infoMap.get("openid");
        String iconurl = infoMap.get("iconurl");
        String gender = infoMap.get("gender");
        // unionid and openId are put even when missing from infoMap, whereas name, imgUrl and
        // gender are added only when present.
        map.put("unionid", id);
        map.put("openId", code);
        if (name != null) {
            map.put("name", name);
        }
        if (iconurl != null) {
            map.put("imgUrl", iconurl);
        }
        if (gender != null) {
            map.put("gender", gender);
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post().url("https://www.appserver.example/t-gj-tzy-mobile/mobile/addWeiXin").params(map) ;
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在添加账号");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }

            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("error")) {
                    viewer.onAddAccountError(response.getMessage());
                }else {
                    // Success passes null in place of an account bean, since no WebsiteAccount is
                    // built in this method.
                    viewer.onAddAccount(null);
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

    // 根据type，获取列表
    public void getConstantTypeList(final int type) {
        // The initial URL is the education list, so any type outside 0 to 4 falls through the
        // switch and still fetches that list. For example, type 7 behaves like type 0.
        String url = "https://www.appserver.example/t-gj-tzy-mobile/mobile/getEduList";
        switch (type) {
            case 1:
                url = "https://www.appserver.example/t-gj-tzy-mobile/mobile/getNationList";
                break;
            case 2:
                url = "https://www.appserver.example/t-gj-tzy-mobile/mobile/getPostList";
                break;
            case 3:
                url = "https://www.appserver.example/t-gj-tzy-mobile/mobile/getProviceLeagueList";
                break;
            case 4:
                // Type 4 needs no request. Four work-unit entries are built locally and delivered
                // synchronously, and the method returns before goRequest is reached.
                List<ConstantTypeBean> constants = new ArrayList<>();
                ConstantTypeBean typeBean = new ConstantTypeBean(1, 1, "机关", "WorkUnitType", "1");
                constants.add(typeBean);
                typeBean = new ConstantTypeBean(2, 2, "高校", "WorkUnitType", "2");
                constants.add(typeBean);
                typeBean = new ConstantTypeBean(3, 3, "企业", "WorkUnitType", "3");
                constants.add(typeBean);
                typeBean = new ConstantTypeBean(4, 4, "其他", "WorkUnitType", "4");
                constants.add(typeBean);
                viewer.onGetConstantTypeList(constants, type);
                return;
            case 0:
                url = "https://www.appserver.example/t-gj-tzy-mobile/mobile/getEduList";
                break;
        }
        // Every remote list is fetched with a parameterless GET; only the URL differs by type.
        GetBuilder postFormBuilder = OkHttpUtils.get().url(url) ;
        goRequest(postFormBuilder, new GsonCallback<HttpDataResponse<List<ConstantTypeBean>>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<List<ConstantTypeBean>> response) {
                if (response.getType().equals("success")) {
                    // type is passed back with the data so one viewer callback can tell which list
                    // arrived. It is final so the anonymous callback can read it.
                    viewer.onGetConstantTypeList(response.getData(), type);
                }else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

    /**
     * Sends the chosen prince, city and county ids together with their names. Numeric ids become
     * text through concatenation with an empty string.
     */
    public void updateArea(AreaSelectEvent event) {
        Map<String, String> map = new ArrayMap<>();
        map.put("prince", event.prince + "");
        map.put("princeName", event.princeName);
        map.put("city", event.city+ "");
        map.put("cityName", event.cityName);
        map.put("county", event.county+ "");
        map.put("countyName", event.countyName);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://www.appserver.example/t-gj-tzy-mobile/mobile/updateUserToArea")
                .params(map) ;
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    // On success the same event object is returned to the viewer. The callback
                    // captures event, so it must stay effectively final.
                    viewer.onUpdateArea(event);
                }else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

    /**
     * Sends only the fields that carry a value: strings must be non-empty and numbers nonzero. A
     * field therefore cannot be cleared to an empty string or set to 0 through this call; for
     * example, sex 0 and nationId 0 are simply omitted.
     */
    public void updateUserInfo(UserInfoBean infoBean, String orgIds) {
        Map<String, String> map = new ArrayMap<>();
        // 身份备注
        if (!TextUtils.isEmpty(infoBean.remark)) {
            map.put("remark", infoBean.remark);
        }
        // 用户昵称
        if (!TextUtils.isEmpty(infoBean.nickName)) {
            map.put("nickName", infoBean.nickName);
        }
        // 真实姓名
        if (!TextUtils.isEmpty(infoBean.realName)) {
            map.put("realName", infoBean.realName);
        }
        // 职务ID
        if (!TextUtils.isEmpty(infoBean.post)) {
            map.put("post", infoBean.post);
        }
        // 职务名称
        if (!TextUtils.isEmpty(infoBean.postName)) {
            map.put("postName", infoBean.postName);
        }
        // 组织ID
        if (!TextUtils.isEmpty(orgIds)) {
            map.put("orgIds", orgIds);
        }
        // 生日
        if (0 != infoBean.birthdayLong) {
            map.put("birthdayLong", infoBean.birthdayLong + "");
        }
        // 民族，id
        if (0 != infoBean.nationId) {
            map.put("nationId", infoBean.nationId + "");
        }
        // 学历ID
        if (0 != infoBean.educationId) {
            map.put("educationId", infoBean.educationId + "");
        }
        // 共青团级别
        if (0 != infoBean.level) {
            map.put("level", infoBean.level + "");
        }
        // 性别
        if (0 != infoBean.sex) {
            map.put("sex", infoBean.sex + "");
        }
        // 工作单位
        if (!TextUtils.isEmpty(infoBean.workUnit)) {
            map.put("workUnit", infoBean.workUnit);
        }
        // 是否为团干部
        if (0 != infoBean.leagueCadres) {
            map.put("leagueCadres", infoBean.leagueCadres + "");
        }
        // 单位类型
        if (0 != infoBean.unitType) {
            map.put("unitType", infoBean.unitType + "");
        }
        // 所属省级团委
        if (0 != infoBean.proviceLeague) {
            map.put("proviceLeague", infoBean.proviceLeague + "");
        }
        PostFormBuilder postFormBuilder = OkHttpUtils.post()
                .url("https://www.appserver.example/t-gj-tzy-mobile/mobile/updateUserInfo")
                .params(map);
        goRequest(postFormBuilder, new GsonCallback<HttpBaseResponse>() {
            @Override
            public void onGsonResponse(HttpBaseResponse response) {
                if (response.getType().equals("success")) {
                    // Success hands back the caller's infoBean as the updated state. Failure
                    // passes null and the server message, while errMsg-path failures go to onError
                    // instead of onUpdateUser.
                    viewer.onUpdateUser(true, infoBean, null);
                }else {
                    viewer.onUpdateUser(false, null, response.getMessage());
                }
            }

            @Override
            public void onError(String errMsg) {
                viewer.onError(errMsg, null);
            }
        });
    }

}
