/*
 * Event with a login flag and an optional user; the one-argument constructor leaves user null, so
 * a logout event carries no user.
 */
package com.vellarex.tzy_dk.entity;

/**
 * Posted on login (true) and logout (false).
 */
public class LoginEvent {
    private boolean login;
    private User user;

    public LoginEvent(boolean login) {
        this.login = login;
    }

    public LoginEvent(boolean login, User user) {
        this(login);
        this.user = user;
    }

    public boolean isLogin() {
        return login;
    }

    /**
     * The logged-in user; null unless it was set.
     */
    public User getUser() {
        return user;
    }
}
