/*
 * Read-only model of one entry in the user's number list, read only through getters.
 */
package com.vellarex.tzy_dk.entity;

/**
 * One number the user is employed on (getUserNumberList).
 */
public class UserPermissionBean {
    /**
     * Id of the user's employment record on the number
     */
    private int id;
    /**
     * Identifies the number itself, unlike id, which identifies the user's employment record on
     * it.
     */
    private int numberId;
    private String numberName;
    /**
     * 1 = 团长号(指挥号), otherwise 矩阵号
     */
    private int type;
    private String icon;

    public int getId() {
        return id;
    }

    public int getNumberId() {
        return numberId;
    }

    public String getNumberName() {
        return numberName;
    }

    public int getType() {
        return type;
    }

    public String getIcon() {
        return icon;
    }
}
