/*
 * Operations the login presenter needs from its screen: reading the trimmed credentials,
 * validating them, starting the login and receiving the logged-in user.
 */
package com.vellarex.tzy_dk.ui.fragments.login;

import com.vellarex.framework.base.IBaseViewer;
import com.vellarex.tzy_dk.entity.User;

public interface LoginViewer extends IBaseViewer {
    public String getUsername();

    public String getPassword();

    public boolean validateForm();

    public void login(String version);

    public void onLogin(User user);
}
