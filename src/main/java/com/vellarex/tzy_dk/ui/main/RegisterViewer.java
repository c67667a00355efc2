/*
 * Registration contract. Each request, registering an account or asking for an SMS code, has a
 * callback that receives the server's message.
 */
package com.vellarex.tzy_dk.ui.main;

import com.vellarex.framework.base.IBaseViewer;

public interface RegisterViewer extends IBaseViewer{
    void register(String userName,String password);
    void onRegister(String message);
    void getMessageCode(String phone, String imgCode);
    void onGetMessageCode(String message, String msgCode);
}
