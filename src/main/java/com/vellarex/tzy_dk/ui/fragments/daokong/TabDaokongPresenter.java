/*
 * Supplies the warning tab's data: a module list chosen locally from role codes found in a string,
 * and warning pages fetched over HTTP one page number at a time. Results go back to the viewer set
 * through setViewer, either synchronously through onGetModuleData or through onGetWarnPageData and
 * onError from the request callbacks.
 */
package com.vellarex.tzy_dk.ui.fragments.daokong;

import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.PageInfoBean;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.utils.ResourceUtil;
import com.vellarex.tzy_dk.R;
import com.vellarex.tzy_dk.entity.HomeGuideModule;
import com.vellarex.tzy_dk.entity.HomePageBean;
import com.vellarex.tzy_dk.entity.Warn;
import com.vellarex.tzy_dk.ui.daokong.media.MediaListActivity;
import com.vellarex.tzy_dk.ui.daokong.taskcent.TaskcentListActivity;
import com.vellarex.tzy_dk.ui.daokong.taskreceive.TaskreceiveActivity;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class TabDaokongPresenter extends BasePresenter<TabDaokongViewer, ABNoneInteractorImpl> {

    /**
     * Each code found anywhere in role adds one module, always in this fixed order. No match gives
     * an empty list, and role must not be null. Example: a role containing only the second and
     * third codes yields two modules.
     */
    void getModuleData(String role) {
        HomePageBean mHomePageBean = new HomePageBean();
        List<HomeGuideModule> moduleList = new ArrayList<>();
        if (role.contains("RWXD")) {
            moduleList.add(new HomeGuideModule(ResourceUtil.getString(R.string.text_module_task), R.mipmap.ic_yuq, TaskcentListActivity.class));
        }
        if (role.contains("RWJS")) {
            moduleList.add(new HomeGuideModule(ResourceUtil.getString(R.string.text_task_received), R.mipmap.icon_taskjieshou, TaskreceiveActivity.class));
        }
        if (role.contains("MTRW")) {
            moduleList.add(new HomeGuideModule(ResourceUtil.getString(R.string.text_task_media), R.mipmap.icon_media, MediaListActivity.class));
        }
        viewer.onGetModuleData(moduleList);
    }

    /**
     * The page number is appended as the last path segment of the list URL.
     */
    void getWarnPageList(int pageNo) {
        String url = "http://app.example/t-gj-tzy-mobile/mobile/warning/pageList/" + pageNo;
        OkHttpRequestBuilder builder = OkHttpUtils.get().url(url);

        goRequest(builder, new GsonCallback<HttpDataResponse<PageInfoBean<Warn>>>(){

            @Override
            public void onGsonResponse(HttpDataResponse<PageInfoBean<Warn>> response) {
                // Only a type of exactly "success" counts as data; any other type is passed on as
                // an error with the server's message and code.
                if (response.getType().equals("success")) {
                    viewer.onGetWarnPageData(response.getData());
                } else {
                    viewer.onError(response.getMessage(), response.getCode());
                }
            }

            @Override
            public void onError(String error) {
                // Transport or parse failures have no server code, so null is passed.
                viewer.onError(error, null);
            }
        });
    }
}
