package com.vellarex.tzy_dk.entity;

/**
 * 用户绑定的第三方平台
 */
public class UserPlatform {
}
