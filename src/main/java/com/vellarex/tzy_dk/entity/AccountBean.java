/*
 * Plain holder of public fields for one posted account; the int fields use 0 to mean the value is
 * left out.
 */
package com.vellarex.tzy_dk.entity;

/**
 * A personal account on a website, sent to addAccount.
 */
public class AccountBean {
    public String nickname;
    /**
     * 个人主页地址
     */
    public String url;
    public String websiteId;
    /**
     * 站点账号类型，0为不传
     */
    public int type;
    /**
     * 单位类型：1政府机关 2高校 3企业 4其他，0为不传
     */
    public int category;
    /**
     * 粉丝量，0为不传
     */
    public int fans;
}
