/*
 * Sends the two registration requests and reports their results to the RegisterViewer. register
 * posts the user name and password as a form and shows a loading dialog while the request runs.
 * getMessageCode asks for an SMS code for a phone, sending the image code along with it, and
 * passes the returned code on. Both treat only the exact type "error" as failure and any other
 * type as success.
 */
package com.vellarex.tzy_dk.ui.main;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.tzy_dk.entity.MessageCode;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;

public class RegisterPresenter extends BasePresenter<RegisterViewer, ABNoneInteractorImpl> {
    public void register(String userName, String password){
        // A new map is built on every call; its keys userName and password are the form field
        // names that are sent.
        Map<String, String> params=new HashMap<>();
        params.put("userName",userName);
        params.put("password",password);
        PostFormBuilder postFormBuilder = (PostFormBuilder) OkHttpUtils.post()
                .url("https://www.server.example/t-gj-tzy-mobile/mobile/register")
                .params(params);

        goRequest(postFormBuilder, new GsonCallback<HttpDataResponse<String>>() {
            @Override
            public void onBefore(Request request, int id) {
                super.onBefore(request, id);
                viewer.showLoadingDialog("正在提交");
            }

            @Override
            public void onAfter(int id) {
                super.onAfter(id);
                viewer.cancelLoadingDialog();
            }
           @Override
              public  void onGsonResponse(HttpDataResponse<String> bean) {
                            // Any type other than exactly "error" counts as a successful
                            // registration, and the error code is not passed on for this request.
                            if (bean.getType().equals("error")) {
                               viewer.onError(bean.getMessage(), null);
                            } else {
                                 viewer.onRegister(bean.getMessage());
                            }
                    }

                @Override
                  public void onError(String e) {
                  viewer.onError(e, null);
                            }
                }
          );

    }

    /**
     * 发送注册验证码
     *
     * @param phone   手机号
     * @param imgCode 图片验证码
     */
    void getMessageCode(String phone, String imgCode) {
        // Phone and image code are joined into the URL exactly as given, the phone as a path
        // segment and the image code as the code query value; for phone 12345678901 and code ab12
        // the path ends in RegisterSendSms/12345678901?code=ab12.
        String url = "https://www.server.example/t-gj-tzy-mobile/mobile/RegisterSendSms/" + phone + "?code=" + imgCode;
        GetBuilder getBuilder = OkHttpUtils.get()
                .url(url);
        goRequest(getBuilder, new GsonCallback<HttpDataResponse<MessageCode>>() {
            @Override
            public void onGsonResponse(HttpDataResponse<MessageCode> bean) {
                if (bean.getType().equals("error")) {
                    viewer.onError(bean.getMessage(), bean.getCode());
                } else {
                    // A success response must carry data, since its msgCode is read and handed to
                    // the activity, which stores it for the later comparison.
                    viewer.onGetMessageCode(bean.getMessage(),bean.getData().msgCode);
                }
            }

            @Override
            public void onError(String e) {
                viewer.onError(e, null);
            }
        });
    }
}
