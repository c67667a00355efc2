/*
 * One area entry with its id, name, code and level.
 */
package com.vellarex.tzy_dk.entity;

public class TribeAreas {
    public int id;            // 区域id
    public String name;         // 区域名称
    public String code;
    public int level;
}
