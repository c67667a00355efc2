/*
 * Read-only model of the login answer. There are no setters and no constructor that takes values,
 * so the fields are filled from outside and only read through the getters. Callers take the
 * session token, uid, role modules and profile fields from it. An absent uid reads as 0 and absent
 * strings as null.
 */
package com.vellarex.tzy_dk.entity;

/**
 * The logged-in user, as returned by login and quick login.
 */
public class User {
    /**
     * 会话令牌, carried by later calls
     */
    private String sessionToken;
    private int uid;
    /**
     * 角色模块, e.g. "RWXD,RWJS"; saved as pre_user_role and matched by the home modules
     */
    private String moduleName;
    /**
     * 所属组织
     */
    private String organization;
    /**
     * 级别
     */
    private String categoryLevel;
    /**
     * 头像地址
     */
    private String imageurl;
    private String nickName;

    public String getSessionToken() {
        return sessionToken;
    }

    public int getUid() {
        return uid;
    }

    public String getModuleName() {
        return moduleName;
    }

    public String getOrganization() {
        return organization;
    }

    public String getCategoryLevel() {
        return categoryLevel;
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getNickName() {
        return nickName;
    }
}
