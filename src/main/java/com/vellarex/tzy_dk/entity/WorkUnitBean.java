/*
 * Read-only model of the work unit answer, read only through getters. An absent value reads as
 * null for the strings and as 0 for type. Because type starts at 1, a 0 means it was not filled.
 */
package com.vellarex.tzy_dk.entity;

/**
 * The user's work unit (getUserWorkUnit); the same keys are posted by updateUserWorkUnit.
 */
public class WorkUnitBean {
    /**
     * 单位简称
     */
    private String shortName;
    /**
     * 单位全称
     */
    private String fullName;
    /**
     * 单位类型, 1 起
     */
    private int type;
    /**
     * 门牌号
     */
    private String houseNumber;
    private String phone;
    /**
     * 地区编码
     */
    private String areacode;
    private String address;

    public String getShortName() {
        return shortName;
    }

    public String getFullName() {
        return fullName;
    }

    public int getType() {
        return type;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public String getPhone() {
        return phone;
    }

    public String getAreacode() {
        return areacode;
    }

    public String getAddress() {
        return address;
    }
}
