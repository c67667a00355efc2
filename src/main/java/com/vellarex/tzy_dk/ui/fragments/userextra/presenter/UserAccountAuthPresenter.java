/*
 * Sends the account-binding requests for UserAccountAuthViewer: listing website accounts for the
 * stored user id, adding an account or a personal WeChat login, and removing either kind. Each
 * method builds an OkHttpUtils request and passes it, with a GsonCallback, to goRequest. The
 * callback parses the JSON body and sends a type of "error" to an error method on the viewer. Any
 * other type goes to a success method. Transport failures go to viewer.onError with a null code.
 * All four write calls show a loading dialog in onBefore and cancel it in onAfter, while the
 * listing call shows none.
 */
package com.vellarex.tzy_dk.ui.fragments.userextra.presenter;

import android.support.v4.util.ArrayMap;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpBaseResponse;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.WebsiteAccount;
import com.vellarex.tzy_dk.ui.fragments.userextra.viewer.UserAccountAuthViewer;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.wangjie.androidbucket.utils.ABPrefsUtil;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.List;
import java.util.Map;

import okhttp3.Request;

/**
 * 绑定网站
 */
public class UserAccountAuthPresenter extends BasePresenter<UserAccountAuthViewer, ABNoneInteractorImpl> {

    /**
     * The user id is read as an int from the preferences key "pre_user_id" and turned into text by
     * concatenation with an empty string.
     */
    public void getWebsiteAccount() {
        goRequest(OkHttpUtils.get()
                .url("https://app.example/t-gj-tzy-mobile/mobile/queryAccount")
                .addParams("userId", "" + ABPrefsUtil.getInstance().getInt("pre_user_id")),
                new GsonCallback<HttpDataResponse<List<WebsiteAccount>>>() {
                    @Override
                    public void onGsonResponse(HttpDataResponse<List<WebsiteAccount>> response) {
                        // Only the exact value "error" counts as failure here, so any other type,
                        // even an unexpected one, is treated as success.
                        if (response.getType().equals("error")) {
                            viewer.onError(response.getMessage(), response.getCode());
                        } else {
                            // The list passes through resetSiteName first, so the viewer gets site
                            // names that depend on the account type.
                            viewer.onGetWebsiteAccount(resetSiteName(response.getData()));
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }

    /**
     * Edits the items in place and returns the same list; an empty list comes back empty. For
     * example, siteType 6 with type 2 gets the official WeChat label, because any non-zero type
     * counts as official. Items with a siteType other than 4 or 6 keep the name the server sent.
     */
    private List<WebsiteAccount> resetSiteName(List<WebsiteAccount> data) {
        for (WebsiteAccount item :
                data) {
            int siteType = item.siteType;

            int type = item.type;
            // 4: weibo, 6: wechat; type 0 is a personal account
            if (siteType == 4) {
                item.siteName = type == 0 ? "个人微博" : "官方微博";
            } else if (siteType == 6) {
                item.siteName = type == 0 ? "个人微信" : "官方微信";
            }
        }
        return data;

    }

    /**
     * Posts accountId. On success it calls onDeleteAccount, which carries no data, so the viewer
     * has to know which account it asked to remove.
     */
    public void deleteAccount(String accountId) {
        goRequest(OkHttpUtils.post()
                        .url("https://app.example/t-gj-tzy-mobile/mobile/deleteByAccountId")
                        .addParams("accountId", accountId),
                new GsonCallback<HttpBaseResponse>() {
                    @Override
                    public void onBefore(Request request, int id) {
                        // super is called first so that the base callback's own onBefore work
                        // still runs before the dialog appears.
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
                        } else {
                            viewer.onDeleteAccount();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }


    /**
     * Sends no parameters. On success it reports through the same onDeleteAccount as
     * deleteAccount, so the viewer cannot tell from the callback which removal finished.
     */
    public void deletePersonWechat() {
        goRequest(OkHttpUtils.post()
                        .url("https://app.example/t-gj-tzy-mobile/mobile/deleteUsersWeixin")
                ,
                new GsonCallback<HttpBaseResponse>() {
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
                        } else {
                            viewer.onDeleteAccount();
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }

    /**
     * nickname, websiteId and type are always sent. url, weixinCode and uid are sent only when
     * non-null; for example, a bean with no url plus a weixinCode and a null uid sends four keys.
     * accountBean is final so that the callback can hand it back.
     */
    public void addAccount(final WebsiteAccount accountBean, String weixinCode, String uid) {
        Map<String, String> params = new ArrayMap<>();
        params.put("nickname", accountBean.nickName);
        params.put("websiteId", accountBean.id);
        // type is an int, so it is turned into its decimal text before it goes into the string
        // map.
        params.put("type", accountBean.type + "");

        if (accountBean.url != null) {
            params.put("url", accountBean.url);
        }

        if (weixinCode != null) {
            params.put("weixinCode", weixinCode);
        }

        if (uid != null) {
            params.put("uid", uid);
        }

        goRequest(OkHttpUtils.post()
                        .url("https://app.example/t-gj-tzy-mobile/mobile/addAccount")
                        .params(params),
                new GsonCallback<HttpBaseResponse>() {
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
                        // Errors from the server go to onAddAccountError with the message only,
                        // unlike the other methods, which also pass the code.
                        if (response.getType().equals("error")) {
                            viewer.onAddAccountError(response.getMessage());
                        } else {
                            // The viewer gets back the same bean it submitted, not data returned
                            // by the server.
                            viewer.onAddAccount(accountBean);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }

    /**
     * Renames the platform keys for the server: openid becomes openId, screen_name becomes name
     * and iconurl becomes imgUrl. unionid and openId are always put, even when the map lacks them
     * and their values are null. name, imgUrl and gender are put only when present.
     */
    public void addPersonWeChat(Map<String, String> platformInfo) {
        Map<String, String> params = new ArrayMap<>();
        String unionid = platformInfo.get("unionid");
        String name = platformInfo.get("screen_name");
        String openId = platformInfo.get("openid");
        String iconurl = platformInfo.get("iconurl");
        String gender = platformInfo.get("gender");
        params.put("unionid", unionid);
        params.put("openId", openId);
        if(name != null){
            params.put("name", name);
        }
        if(iconurl != null){
            params.put("imgUrl", iconurl);
        }
        if(gender != null){
            params.put("gender", gender);
        }

        goRequest(OkHttpUtils.post()
                        .url("https://app.example/t-gj-tzy-mobile/mobile/addWeiXin")
                        .params(params),
                new GsonCallback<HttpBaseResponse>() {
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
                        } else {
                            // null is passed in place of a bean because this path has no
                            // WebsiteAccount to report.
                            viewer.onAddAccount(null);
                        }
                    }

                    @Override
                    public void onError(String message) {
                        viewer.onError(message, null);
                    }
                });
    }
}
