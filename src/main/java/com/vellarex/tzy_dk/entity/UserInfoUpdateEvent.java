/*
 * Groups a nickname, organisation name and post name into one plain value object with public
 * fields.
 */
package com.vellarex.tzy_dk.entity;

public class UserInfoUpdateEvent {

    public String nickName;
    public String orgName;
    public String postName;
}
