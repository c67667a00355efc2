/*
 * Contract for the password screen: form validation, submitting a change, and receiving the
 * server's message.
 */
package com.vellarex.tzy_dk.ui.setting.password;

import com.vellarex.framework.base.IBaseViewer;

public interface PasswordViewer extends IBaseViewer {

    boolean validateForm();

    void changPassword(String oldPwd, String newPwd);

    void onChangePassword(String message);
}
