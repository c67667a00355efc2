/*
 * Fetches the contact groups for a comma-separated string of receiver ids with a GET request and
 * keeps a loading dialog up around the call. On success it can first tick the users whose ids
 * appear in selectIds, then gives the viewer the groups and, right after, a flat user list with
 * duplicates removed. A response whose type is "error" and a transport failure both go to
 * viewer.onError; only the first passes a code.
 */
package com.vellarex.framework.ui.contact;

import android.text.TextUtils;

import com.vellarex.framework.R;
import com.vellarex.framework.base.BasePresenter;
import com.vellarex.framework.callback.GsonCallback;
import com.vellarex.framework.entity.ContactGroup;
import com.vellarex.framework.net.HttpDataResponse;
import com.vellarex.framework.utils.ResourceUtil;
import com.wangjie.androidbucket.mvp.ABNoneInteractorImpl;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Request;

public class ContactPresenter extends BasePresenter<ContactViewer, ABNoneInteractorImpl> {

    private final String TAG = getClass().getSimpleName();

    public ContactPresenter() {

    }
    void getData(String receiveIds,String selectIds) {
        // Only receiveIds goes to the server; selectIds is used solely inside the callback to
        // pre-tick users.
        goRequest(OkHttpUtils.get().url("http://contacts.example/t-gj-tzy-mobile/mobile/contact/list")
                .addParams("receiveIds", receiveIds), new GsonCallback<HttpDataResponse<List<ContactGroup>> >() {

                    @Override
                    public void onBefore(Request request, int id) {
                        super.onBefore(request, id);
                        viewer.showLoadingDialog(ResourceUtil.getString(R.string.text_loading));
                    }

                    @Override
                    public void onAfter(int id) {
                        super.onAfter(id);
                        viewer.cancelLoadingDialog();
                    }


                    @Override
                    public void onGsonResponse(HttpDataResponse<List<ContactGroup>> response) {
                        // The type string decides the branch: "error" reports the server's message
                        // and code, and any other value is treated as data.
                        if (response.getType().equals("error")) {
                            viewer.onError(response.getMessage(), response.getCode());
                        } else {
                            List<ContactGroup> groupList = response.getData();
                            // With no selectIds, every check flag stays as parsed from the
                            // response.
                            if (!TextUtils.isEmpty(selectIds)){

                                // Each user whose id is listed is ticked, and the group counts
                                // those ticks. With selectIds "3,7", a group with members 3 and 7
                                // ends up checked, while a group with 3 and 5 ends up unchecked.
                                for (int i=0;i<groupList.size();i++){
                                    ContactGroup group = groupList.get(i);
                                    List<ContactGroup.User> users = group.getGroupMember();
                                    int checkedSize = 0;
                                    for (int j=0;j<users.size();j++){
                                        ContactGroup.User user = users.get(j);
                                        if(isSelect(user.getUserId()+"",selectIds)){
                                            user.setCheck(true);
                                            checkedSize++;
                                        }

                                    }
                                    // A group with no members also ends up checked, because 0
                                    // equals 0.
                                    if(checkedSize==users.size()){
                                        group.setChecked(true);
                                    }else{
                                        group.setChecked(false);
                                    }

                                }

                            }
                            // The order matters to the viewer: the groups must be in place before
                            // the user list arrives, since the screen refreshes its adapter on the
                            // second call.
                            viewer.onGetData(groupList);
                            viewer.onGetUsers(getUsers(groupList));
                        }
                    }


                    @Override
                    public void onError(String msg) {
                        viewer.onError(msg, null);
                    }
                });
    }


    /**
     * 如果发现重复了
     */
    private boolean isExist(int recordId, List<ContactGroup.User> resultList) {
        boolean isExisted = false;
        if (resultList == null || resultList.size() <= 0) {
            return isExisted;
        }
        for (ContactGroup.User user : resultList) {
            if (user.getUserId() == recordId) {
                isExisted = true;
                break;
            } else {
                isExisted = false;
            }
        }
        return isExisted;
    }

    /**
     * Flattens all groups into one list, keeping only the first User seen for each userId, in
     * group and member order. A user who sits in groups A and B shows up once, as A's object.
     */
    private List<ContactGroup.User> getUsers(List<ContactGroup>list) {
        List<ContactGroup.User> resultUserList = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            ContactGroup group = list.get(i);
            List<ContactGroup.User> users = group.getGroupMember();
            for (int j=0;j<users.size();j++){
                ContactGroup.User user = users.get(j);
                if (!isExist(user.getUserId(),resultUserList)) {
                    resultUserList.add(user);
                }
            }
        }
        return resultUserList;
    }
    /**
     * Splits receivedIds on commas and compares each piece exactly with id, so "3,7" matches "7".
     * A null or blank receivedIds always gives false.
     */
    private boolean isSelect(String id, String receivedIds) {
        boolean isSelect = false;
        if (null != receivedIds && receivedIds.trim().length() > 0) {
            String[] ids = receivedIds.split(",");
            if (null != ids && ids.length > 0) {
                for (String recievedId : ids) {
                    if (id.equals(recievedId)) {
                        isSelect = true;
                        break;
                    } else {
                        isSelect = false;
                    }
                }
            }
        }
        return isSelect;
    }

}
